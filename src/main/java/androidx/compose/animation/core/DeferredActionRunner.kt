/*
 * Packs several unrelated callbacks into one no-argument function object. invoke switches on
 * caseId and casts the four captured values to the types that branch expects. Cases 0 to 6 cover
 * an infinite-transition restart, inserting movable content into a composer, promoting WorkManager
 * work to the foreground, and several dialog, back-press and onboarding handlers; any other id
 * clears text and then submits. The caller must pair caseId with values of matching classes in
 * matching positions, or the branch's casts throw ClassCastException. Every branch returns Unit
 * except case 2, which returns null.
 */
package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.ChangeList
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecKt
import androidx.work.impl.utils.WakeLocks
import androidx.work.impl.utils.WorkForegroundUpdater
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.OnboardingUser
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.onboarding.viewModel.AvatarSelectionViewModel
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel
import com.fendelor.onboarding.viewModel.OnboardingStateReducer
import java.util.UUID

/**
 * Shared holder for several no-argument actions; [caseId] selects which action
 * [invoke] runs on the four captured values.
 */
class DeferredActionRunner(
     val first: Any?,
     val second: Any?,
     val third: Any?,
     val fourth: Any?,
    val caseId: Int,
) : () -> Any? {

    /**
     * Builds case 0 and reorders the arguments so targetValue lands in second and animationState
     * in third, which is the order case 0 casts them back in.
     */
    constructor(initialValue: Number, animationState: InfiniteTransition.TransitionAnimationState<Number, AnimationVector>, targetValue: Number, animationSpec: InfiniteRepeatableSpec<Number>) : this(initialValue,targetValue,animationState,animationSpec,0){}

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when(caseId){
            0->{
                val initialValue = first as Number
                val targetValue = second as Number
                val animationState = third as InfiniteTransition.TransitionAnimationState<Number, AnimationVector>
                val animationSpec = fourth as InfiniteRepeatableSpec<Number>
                // Rebuilds only when either endpoint differs from the stored a or b. equals on a
                // boxed Number also compares types, so an Int 1 against a stored Float 1.0f counts
                // as a change.
                if (!initialValue.equals(animationState.a) || !targetValue.equals(animationState.b)) {
                    animationState.a = initialValue
                    animationState.b = targetValue
                    animationState.f =
                        TargetBasedAnimation(
                            animationSpec = animationSpec,
                            typeConverter = animationState.c,
                            initialValue = initialValue,
                            targetValue = targetValue,
                            initialVelocityVector = null
                        )

                    // The outer transition's b state is set to true, g is reset and h is set, all
                    // only on this changed-endpoint path.
                    val isRunning = true
                    (animationState.`this$0`
                        .b as SnapshotMutableStateImpl<Boolean>)
                        .value = isRunning
                    animationState.g = false
                    animationState.h = true
                }
                Unit
            }
            1->{
                val composer = first as ComposerImpl
                val changeList = second as ChangeList
                val slotReader = third as SlotReader
                val reference = fourth as MovableContentStateReference
                // Temporarily redirect the writer and reader while the movable content is inserted.
                val writer = composer.M
                // Saves writer.b so the outermost finally can put it back once changeList has been
                // used.
                val oldChangeList = writer.b
                try {
                    writer.b = changeList
                    val reader = composer.G
                    // o and v are cleared for the call and restored together with G in the same
                    // finally.
                    val o = composer.o
                    val v = composer.v
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = slotReader
                        // e is forced false only around i0 and is restored first. The finally
                        // blocks unwind innermost-out, so an exception from i0 still undoes every
                        // swap.
                        val e4 = writer.e
                        try {
                            writer.e = false
                            composer.i0(reference.a, reference.g, reference.b, true)
                        } finally {
                            writer.e = e4
                        }
                    } finally {

                            composer.G = reader
                            composer.o = o
                            composer.v = v
                    }
                } finally {
                    // This runs last, after the reader, o and v are back, undoing the swaps in the
                    // reverse of the order they were made.
                    writer.b = oldChangeList
                }
                Unit
            }
            2->{
                val updater = first as WorkForegroundUpdater
                val workId = second as UUID
                val foregroundInfo = third as ForegroundInfo
                val context = fourth as Context
                val workSpecId = workId.toString()
                // Looks the spec up by the UUID's string form. A missing spec throws, and the
                // check below throws the same message when workSpec2.b.a() is true.
                val workSpec2: WorkSpec = updater.c.j(workSpecId)
                    ?: throw IllegalStateException(
                        "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    )
                check(!workSpec2.b.a()) {
                    ("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor: Processor = updater.b
                // While processor.k is held, the wrapper is moved from g to f. If g has no entry
                // for this id, nothing is moved, no wake lock is taken and no start intent is sent
                // from this block.
                synchronized(processor.k) {
                    Logger.a()
                    val remove: WorkerWrapper? = processor.g.remove(workSpecId) as WorkerWrapper?
                    if (remove != null) {
                        // The wake lock is created and acquired only when processor.a is null, so
                        // repeated promotions reuse the one already held.
                        if (processor.a == null) {
                            val wakeLock: PowerManager.WakeLock =
                                WakeLocks.b(processor.b, "ProcessorForegroundLck")
                            processor.a = wakeLock
                            wakeLock.acquire()
                        }
                        processor.f.put(workSpecId, remove)
                        val startIntent: Intent = SystemForegroundDispatcher.a(
                            processor.b, WorkSpecKt.a(remove.a),
                            foregroundInfo
                        )
                        ContextCompat.e(processor.b, startIntent)
                    }
                }
                // The notify intent is sent whether or not a wrapper was found above. It carries
                // the notification id, the service type, the notification, and both parts of the
                // generational id.
                val id: WorkGenerationalId = WorkSpecKt.a(workSpec2)
                val intent =
                    Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", id.a)
                intent.putExtra("KEY_GENERATION", id.b)
                context.startService(intent)
                null
            }
        3->{
            val onDismiss = first as (Any?, String) -> Any?
            val items = second as ArrayList<*>
            val visible = third as MutableState<Boolean>
            val selectedIndex = fourth as MutableIntState
            // visible is set to false before the lookup and onDismiss run, so it stays false even
            // if they throw. An index outside items throws IndexOutOfBoundsException.
            visible.value = false
            onDismiss.invoke(
                items[selectedIndex.f()],
                "SHOW_SETTINGS_DISMISS"
            )
            Unit
        }
        4->{
                val viewModel = first as EditLanguageViewModel
                val onBack = second as () -> Any?
                val showDialog = third as State<Boolean>
                val uiState = fourth as State<EditLanguageViewModel.State>
                // While the dialog shows, onBackPressed receives the inverse of
                // backConfirmationDialog, so true becomes false. Otherwise onBack runs and the
                // view model is not called.
                when(showDialog.value)
                {
                    true-> {
                        viewModel.onBackPressed(uiState.value.backConfirmationDialog.not())

                    }
                    false->{
                        onBack.invoke()
                    }
                }
                Unit
            }
        5->{
            val avatar = first as String?
            val avatarViewModel = second as AvatarSelectionViewModel
            val connectoViewModel = third as ConnectoViewModel
            val avatarSelection = fourth as State<AvatarSelectionState>
            // A non-null avatar takes the back path; null takes the proceed path toward language
            // selection.
            if (avatar != null) {
                // The toast is posted only when avatar differs from the selectedAvatar in
                // avatarSelection. An equal avatar skips straight to tracking and BackPress.
                if (avatar != avatarSelection.value.selectedAvatar) {
                    avatarViewModel.postSideEffect2(
                        OnboardingSideEffect.ShowToastSideEffect(
                            "Click on \"Save Changes\" to update your avatar"
                        )
                    )
                }

                // These reads use avatarViewModel.state rather than avatarSelection, so they
                // reflect the view model's value at the moment of this call.
                val avatarState = avatarViewModel.state.value as AvatarSelectionState
                avatarViewModel.trackAvatarBack(
                    avatarState.pageSource,
                    avatarState.selectedAvatar,null
                )
                avatarViewModel.postSideEffect2(
                    OnboardingSideEffect.BackPress((avatarViewModel.state.value as AvatarSelectionState).selectedAvatar)
                )
            } else {
                val state = connectoViewModel.state.value as ConnectoState
                val onboardingUser: OnboardingUser = state.onboardingUser


                avatarViewModel.postSideEffect2(
                    OnboardingSideEffect.NavigateToLanguage(
                        onboardingUser.gender,
                        onboardingUser.nickName,
                        onboardingUser.dateOfBirth,
                        (avatarViewModel.state.value as AvatarSelectionState).selectedAvatar
                    ))
                // The navigation effect is already posted before this lookup. An out-of-range
                // selectedAvatarIndex therefore throws after navigation was requested, and a
                // non-String entry throws at the cast.
                val avatarList = avatarSelection.value.avatarList

                avatarViewModel.sendAvatarSelectionEvent(
                    "proceed",
                    avatarList[avatarSelection.value.selectedAvatarIndex] as String,
                    avatarSelection.value.selectedAvatarIndex,
                    state.istrueCallerAvailable,
                    state.mobileNumber
                )
            }
            Unit
        }
            6->{
            val viewModel = first as LanguageSelectionViewModel
            val onBack = second as () -> Any?
            val isMaleSelected = third as State<Boolean>
            val uiState = fourth as State<LanguageSelectionViewModel.State>
            // The event is sent before any branching. Gender comes from isMaleSelected, and the
            // step is reported as primary only when currentStep is 0.
            viewModel.sendLanguageSelectionEvent(
                "back",
                if (isMaleSelected.value) "male" else "female",
                if (uiState.value.currentStep==0) "primary" else "secondary"
            )
            // Male always goes back. Female goes back only at step 0; at any other step, for
            // example currentStep 1, it stays and applies OnboardingStateReducer(7) instead.
            if (isMaleSelected.value) {
                onBack.invoke()
            } else {
                when(uiState.value.currentStep!=0){
                    true->{
                        viewModel.updateState(OnboardingStateReducer(7))
                    }
                    false->{
                        onBack.invoke()
                    }
                }

            }
            Unit
        }
            else->{
                    // Any caseId outside 0 to 6, such as 7 or -1, lands here.
                    val onTextChange = first as (String) -> Any?
                    val onSubmit = second as (String?, String?) -> Any?
                    val firstText = third as String?
                    val secondText = fourth as String?
                    onTextChange("")
                    // onTextChange("") runs first, but onSubmit still gets the strings captured at
                    // construction, because clearing does not change third or fourth.
                    onSubmit.invoke(firstText,secondText)
                    Unit
                }
        }
}
