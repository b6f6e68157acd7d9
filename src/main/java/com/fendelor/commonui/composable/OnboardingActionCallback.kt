package com.fendelor.commonui.composable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.ActivityCompat
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.ActionValue
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.data.state.ConnectoState
import com.fendelor.onboarding.viewModel.AvatarSelectionViewModel
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel
import com.fendelor.utilities.extension.showToast

/**
 * An action callback whose behaviour is selected by [caseIndex]:
 *
 * **Case 0:**
 * - [state] is a [MutableState<Boolean>] that is set to `false`.
 * - [onDone] is a `(Boolean) -> Unit` callback that is called with `true`.
 * - [value] is a `(Any, String) -> Unit` callback that receives the entry of [context]
 *   (an [ArrayList]) at the index held by [holder] (a [MutableIntState]) and "SHOW_SETTINGS_DISMISS".
 *
 * **Case 1 (microphone permission):**
 * - [state] is set to `false` and [onDone] is called.
 * - If a rationale should be shown for the [Activity] in [context], the permission is requested
 *   through the launcher in [holder]; otherwise the app settings are opened.
 * - [value] receives the permission and "SOFT_PERMISSION" or "OPEN_SETTINGS".
 *
 * **Case 2:**
 * - [onDone] is called.
 * - If [value] (a `String?`) is null, the [AvatarSelectionViewModel] in [holder] gets a "back"
 *   action with the avatar index from [state] and the data of the [ConnectoViewModel] in [context].
 *
 * **Case 3 (gender selection):**
 * - [holder] is a [MutableIntState] with the selected gender index.
 * - For 0 or 1 the gender is stored on the [ConnectoViewModel] in [value]; then [onDone] is
 *   called with 0, or [context] with 1.
 * - Otherwise a toast is shown on the [Context] in [state].
 *
 * **Other cases (back press):**
 * - The [LanguageSelectionViewModel] in [onDone] gets a "back" event with the gender from [state]
 *   and the step from [context].
 * - The counter in [holder] decides between showing an exit hint on the [Activity] in [value]
 *   and finishing it; the counter is then incremented.
 */
class OnboardingActionCallback(
    private val caseIndex: Int,
    private val value: Any?,
    private val onDone: Any?,
    private val state: Any?,
    private val context: Any?,
    private val holder: Any?
): () -> Unit {
    /**
     * Every field is Any?, so the casts in each branch must match caseIndex. A mismatched type
     * throws ClassCastException, and null cast to a non-null type throws as well.
     */
    override fun invoke() {
        when (caseIndex) {
            // The dialog state is cleared before the callbacks run. It is already hidden if one of
            // them throws. The list index read from holder must be in range, because ArrayList.get
            // throws otherwise.
            0 -> {
                (state as MutableState<Boolean>).value = false
                @Suppress("UNCHECKED_CAST")
                (onDone as (Boolean) -> Unit).invoke(true)
                (value as (Any, String) -> Unit).invoke((context as ArrayList<String>)[(holder as MutableIntState).intValue], "SHOW_SETTINGS_DISMISS")
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Boolean>).value = false
                (onDone as () -> Unit).invoke()
                // context must be an Activity. The system permission dialog is launched only when
                // the platform says a rationale should be shown. In every other case the user is
                // sent to the settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, "android.permission.RECORD_AUDIO")) {
                    (holder as ManagedActivityResultLauncher<String, Boolean>).launch("android.permission.RECORD_AUDIO")
                    (value as (String, String) -> Unit).invoke("android.permission.RECORD_AUDIO", "SOFT_PERMISSION")
                } else {
                    // The package URI built from this app's package name points
                    // ACTION_APPLICATION_DETAILS_SETTINGS at this app's own details page.
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null)
                        )
                    )
                    (value as (String, String) -> Unit).invoke("android.permission.RECORD_AUDIO", "OPEN_SETTINGS")
                }
            }
            2 -> {
                (onDone as () -> Unit).invoke()
                // value must be a String or null, since any other type fails the cast. The back
                // action is reported only when value is null. onDone has already run in both
                // cases.
                if (value as String? == null) {
                    (holder as AvatarSelectionViewModel)
                        .onAvatarScreenAction(
                            "back",
                            "",
                            (state as State<AvatarSelectionState>).value.selectedAvatarIndex,
                            ((context as ConnectoViewModel).state.value as ConnectoState).istrueCallerAvailable,
                            (context.state.value as ConnectoState).mobileNumber,
                        )
                }
            }
            // Only 0 and 1 are accepted. Both store the gender first and then continue through
            // different callbacks: 0 calls onDone with 0, and 1 calls context with 1.
            3 -> {
                when {
                    (holder as MutableIntState).intValue == 0 -> {
                        (value as ConnectoViewModel).onOnboardingAction(
                            ActionType.SetUserGender(
                                ActionValue.UserGender(holder.intValue)
                            )
                        )
                        (onDone as (Int) -> Unit).invoke(0)
                    }
                    holder.intValue == 1 -> {
                        (value as ConnectoViewModel).onOnboardingAction(
                            ActionType.SetUserGender(
                                ActionValue.UserGender(holder.intValue)
                            )
                        )
                        (context as (Int) -> Unit).invoke(holder.intValue)
                    }
                    else -> (state as Context).showToast("Please select gender")
                }
            }
            else -> {
                // The event helper is declared as a member extension, so it is called in the view
                // model's scope.
                with(onDone as LanguageSelectionViewModel) {
                    sendLanguageSelectionEvent(
                        "back",
                        if ((state as State<Boolean>).value) "male" else "female",
                        if ((context as State<LanguageSelectionViewModel.State>).value.currentStep == 0) "primary" else "secondary"
                    )
                }
                // The counter alternates the outcome. At 0 the hint toast shows, at 1 the activity
                // finishes, and at 2 the hint shows again. If value is null, neither happens, but
                // the counter still advances.
                if ((holder as MutableLongState).longValue % 2L == 0L) {
                    (value as Activity?)?.showToast("Press back again to exit")
                } else {
                    (value as Activity?)?.finish()
                }
                // The increment comes after the check, so the first back press (counter 0) only
                // shows the hint.
                holder.longValue = holder.longValue + 1
            }
        }
    }
}
