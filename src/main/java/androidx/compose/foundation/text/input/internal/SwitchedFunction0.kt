/*
 * Runs one of twenty-nine small zero-argument actions, chosen by a selector, over the two values
 * captured when the instance was built. The actions span Compose runtime bookkeeping, navigation,
 * payment and call screens, HTTP helpers, serialization descriptors and a Koin instance factory.
 * Each case casts firstArg and secondArg to the types it expects, so the creator must pair each
 * selector with matching arguments or invoke throws ClassCastException. Most cases return Unit.
 * The rest return a value: a list, a string, a paging source, a descriptor or a map.
 */
package androidx.compose.foundation.text.input.internal

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.SlotTableKt
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.fendelor.audiocall.screens.user.UserScreenActions
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.audiocall.viewmodel.user.UserRandomCallConnectingViewModel
import com.fendelor.chat.screens.user.ChatActionHandler
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.SpecialPack
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.pagingSource.HostLedgerPagingSource
import com.fendelor.home.navigation.HomeNavGraphBuilder
import com.fendelor.navigation.routes.AppRatingRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackState
import com.fendelor.payment.viewmodel.HostLedgerAction
import com.fendelor.payment.viewmodel.HostPaymentDetailAction
import com.fendelor.payment.viewmodel.HostTransactionViewModel
import com.fendelor.payment.viewmodel.KycUiModel
import com.fendelor.payment.viewmodel.PaymentStatusViewModel
import com.fendelor.payout.viewmodel.KycVerificationAction
import com.fendelor.payout.viewmodel.KycVerificationViewModel
import com.fendelor.utilities.Log
import com.lorrilin.neuronet.NeuronetSdk
import io.ktor.client.engine.cio.CIOEngine
import io.ktor.http.Url
import kotlin.jvm.internal.Ref
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonNamesMapKt
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.SingleInstanceFactory

/**
 * Holds no state besides its constructor values, so each invoke repeats the chosen action with the
 * same two arguments.
 */
class SwitchedFunction0(
    val selector: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function0<Any?> {
    /**
     * Selectors 0 to 27 pick their own case, and any other value, negative ones included, runs the
     * final else branch.
     */
    override operator fun invoke(): Any? = when (selector) {
        0 -> {
            val selectionState = firstArg as TextFieldSelectionState
            val node = secondArg as TextFieldDecoratorModifierNode
            // The call on focusableNode only happens when a on the selection state is false and n
            // on the node's B is true.
            if (!selectionState.a) {
                val focusableNode = node.B
                if (focusableNode.n) {
                    focusableNode.v.K(7)
                }
            }
            Unit
        }

        1 -> {
            // Declared as Navigator<*> so the navigator's b() is reached through the base type.
            val navigator: Navigator<*> = firstArg as BottomSheetNavigator
            val entryState = secondArg as MutableState<*>
            val navigatorState = navigator.b()
            // A null entry in the state makes the !! on the next line throw NullPointerException
            // rather than skip the call.
            val entry = entryState.value as NavBackStackEntry?
            navigatorState.d(entry!!, false)
            Unit
        }

        2 -> {
            // The smart cast from this line lets the argument list below read a, g and b straight
            // off the reference.
            secondArg as MovableContentStateReference

            (firstArg as ComposerImpl).i0(
                secondArg.a,
                secondArg.g,
                secondArg.b,
                true
            )
            Unit
        }

        3 -> {
            // Walks the scatter set's backing arrays directly, b holding the elements and a the
            // packed metadata words, passing every occupied element to the composition.
            val set = firstArg as MutableScatterSet<*>
            val composition = secondArg as ControlledComposition
            val elements = set.b
            val metadata = set.a
            // A metadata array of size 1 or less gives a negative lastIndex, and the loop is
            // skipped entirely.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    // Each Long word packs eight one-byte control slots, read from the lowest byte
                    // upward by shifting right eight bits per slot.
                    var slot = metadata[index]
                    // Skip metadata words whose eight slots are all empty or deleted
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For index below lastIndex the shifted value is 0, giving 8. At index ==
                        // lastIndex, (0).inv() is -1, whose ushr 31 is 1, giving 7. That shorter
                        // count then ends the loop.
                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A control byte below 128 has its high bit clear and marks a slot
                            // that holds an element.
                            if ((slot and 0xffL) < 128L) {
                                // Element position is the word index times eight plus the byte
                                // position, so byte 3 of word 2 maps to elements[19].
                                composition.t(elements[(index shl 3) + j])
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            Unit
        }

        4 -> {
            // Finds where secondArg lives in the composer's slot table, then returns the
            // composer's k0() list followed by a stack built from that location.
            val composer = (firstArg as CompositionErrorContextImpl).a
            val slotTable = composer.c
            // When C is false no search is made and the result is an empty list.
            if (!composer.C) {
                emptyList<Any?>()
            } else {
                var location: ObjectLocation? = null
                // The reader must be closed by c() in the finally block, even when the search
                // breaks early or throws.
                val reader = slotTable.openReader()
                try {
                    var group = 0
                    // Groups are scanned in index order, and the first match wins, checking the
                    // group's node before its slots.
                    search@ while (group < slotTable.b) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // A match counts either when the object is the node itself or when it
                            // is held in field a of a RememberObserverHolder.
                            if (node === secondArg || (node as? RememberObserverHolder)?.a === secondArg) {
                                // A null slot index records that the object was found as the
                                // group's node rather than in one of its slots.
                                location = ObjectLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val slotStart = SlotTableKt.d(groups, group)
                        val nextGroup = group + 1
                        // The group's slots run up to the next group's slot start, or to the end of the slots
                        val slotCount =
                            (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - slotStart
                        for (slotIndex in 0 until slotCount) {
                            val slot = reader.h(group, slotIndex)
                            if (slot === secondArg || (slot as? RememberObserverHolder)?.a === secondArg) {
                                location = ObjectLocation(group, slotIndex)
                                break@search
                            }
                        }
                        group++
                    }
                } finally {
                    // Closing here happens before the second reader is opened below, so the two
                    // readers are never open at once.
                    reader.c()
                }
                val found = location
                if (found != null) {
                    // C is checked again, and a false value gives an empty stack, so the result is
                    // then k0() alone.
                    val stack: Collection<Any?> = if (!composer.C) {
                        emptyList()
                    } else {
                        val stackReader = slotTable.openReader()
                        try {
                            ComposeStackTraceBuilderKt.c(stackReader, found.a, found.b)
                        } finally {
                            stackReader.c()
                        }
                    }
                    // With no match the whole result is an empty list, even though the composer's
                    // k0() would otherwise lead it.
                    composer.k0() + stack
                } else {
                    emptyList<Any?>()
                }
            }
        }

        5 -> {
            val index = firstArg as MutableIntState
            val items = secondArg as Array<*>
            // Advances cyclically through the array's positions, so with 3 items a value of 2
            // becomes (2 + 1) % 3 = 0. An empty array makes the modulo throw ArithmeticException.
            index.i((index.f() + 1) % items.size)
            Unit
        }

        6 -> {
            val viewModel = firstArg as UserCallViewModel
            val uiState = (secondArg as MutableState<*>).value as UserCallState
            // An explicitly selected grid pack wins, and otherwise the pack at the selected index
            // is used. getOrNull yields null for an out-of-range index, and then nothing below
            // runs.
            val selectedRechargePack =
                uiState.gridSelectedPack ?: uiState.gridRechargePacks.getOrNull(
                    uiState.gridSelectedRechargePackIndex
                )
            RuntimeConstants.isSaleEnabled()

            selectedRechargePack?.let {
                Log.d(
                    "UserCallViewModel",
                    """
                |recharge: $selectedRechargePack,
            """.trimMargin()
                )
                val rechargeBottomSheetSource =
                    (viewModel._state.value as UserCallState).rechargeBottomSheetSource
                // Maps the sheet's source code to a page label: 1 and 2 get their own labels, and
                // every other value, including 0, falls to the low-balance label.
                val paymentPageSource = when (rechargeBottomSheetSource) {
                    1 -> "add_talktime_kebab"

                    2 -> "add_talktime_in_call"

                    else -> "low_balance_cta_click"
                }
                // This update runs before the report, so pageSource and creatorId below come from
                // the state after UserScreenActions(19) is applied, while uiState stays the
                // earlier snapshot.
                viewModel.updateState(UserScreenActions(19))
                // REPORTS
                val callId = viewModel.getCallIdAsString()
                val pageSource = (viewModel._state.value as UserCallState).eventData.pageSource
                val callTime = (viewModel.callManager.getCallState().value as CallManagerState).timeInSec
                // Reads only the explicitly selected grid pack, so a pack chosen by index reports
                // an empty package id even though its sku is used for navigation.
                val packageId = uiState.gridSelectedPack?.skuCode.orEmpty()
                val creatorId = (viewModel._state.value as UserCallState).creatorData.userId.toString()
                viewModel.reportSearch(
                    callId,
                    callTime,
                    pageSource,
                    packageId,
                    paymentPageSource,
                    creatorId
                )
                // isFromAbTest is true only when the grid-selected pack in the current state has a
                // non-empty sale offer percentage, and is false when no pack is selected there.
                viewModel.postSideEffect(
                    UserCallSideEffect.NavigateToRecharge(
                        selectedRechargePack.skuCode,
                        paymentPageSource,
                        "UserCallRoute",
                        isSaleEnabled = RuntimeConstants.isSaleEnabled(),
                        isFromAbTest = !(viewModel._state.value as UserCallState).gridSelectedPack?.saleOfferPercentage.isNullOrEmpty()
                    ),
                )
            }
            Unit
        }

        7 -> {
            firstArg as UserRandomCallConnectingViewModel
            firstArg.requestRandomCall(secondArg as String)
            Unit
        }

        8 -> {
            firstArg as (String?) -> Unit
            secondArg as SpecialPack
            firstArg.invoke(secondArg.skuCode)
            Unit
        }

        9 -> {
            val navController = firstArg as NavHostController
            val viewModel = secondArg as ConnectoViewModel
            // When m() returns null, the start screen is chosen from the stored value: 1 opens
            // user home, 0 opens creator home, and anything else, null included, opens login.
            // Otherwise w() is called.
            if (navController.m() == null) {
                when (viewModel.getDataStoreManager().getData(1, 1) as Int?) {
                    1 -> navController.navigate(
                        HomeRoutes.UserHome.HomeScreen(-1),
                        HomeNavGraphBuilder(navController, 3)
                    )

                    0 -> navController.navigate(
                        HomeRoutes.CreatorHome.HomeScreen,
                        HomeNavGraphBuilder(navController, 4)
                    )

                    else -> navController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.LoginScreen,
                        HomeNavGraphBuilder(navController, 5)
                    )
                }
            } else {
                navController.w()
            }
            Unit
        }

        10 -> {
            val navController = firstArg as NavHostController
            val args = secondArg as AppRatingRoutes.AppRatingGlad.AppGladArguments?
            when {
                // A non-null m() always takes w() first. Only when it is null do user arguments
                // open user home, and otherwise, including null arguments, nothing happens.
                navController.m() != null -> navController.w()
                args?.isUser == true -> navController.navigate(
                    HomeRoutes.UserHome.HomeScreen(-1),
                    HomeNavGraphBuilder(navController, 2)
                )
            }
            Unit
        }

        11 -> {
            firstArg as SoftwareKeyboardController?
            secondArg as (HostPaymentDetailAction) -> Unit
            // A null controller just skips b(), and the submit action is still sent.
            firstArg?.b()
            secondArg.invoke(HostPaymentDetailAction.Submit)
            Unit
        }

        12 -> {
            firstArg as (String, Any?) -> Unit
            secondArg as HostLedgerEntryFormatted
            // The callback gets the text built by k from the label, a colon separator and the
            // value, along with the entry's toast field.
            firstArg.invoke(
                androidx.compose.foundation.text.modifiers.a_2.k(
                    secondArg.idToShow.label,
                    ": ",
                    secondArg.idToShow.value
                ),
                secondArg.idToShow.toast,
            )
            Unit
        }

        13 -> {
            firstArg as (HostLedgerAction) -> Unit
            secondArg as KycUiModel
            firstArg.invoke(HostLedgerAction.OnKycButtonClick(secondArg))
            Unit
        }

        14 -> {
            firstArg as PaymentStatusViewModel
            secondArg as PaymentRoutes.User.PaymentPending
            Log.d("PaymentStatusScreen", "PaymentPendingFullScreen: back press")
            // The first argument differs per screen: 2 for pending, 1 for failed and 0 for success
            // in the two cases below.
            firstArg.onBackPress(
                2,
                secondArg.navigateBackTo,
                secondArg.skuCode
            )
            Unit
        }

        15 -> {
            firstArg as PaymentStatusViewModel
            secondArg as PaymentRoutes.User.PaymentFailed
            Log.d("PaymentStatusScreen", "PaymentFailedFullScreen: back press")
            firstArg.onBackPress(
                1,
                secondArg.navigateBackTo,
                secondArg.skuCode
            )
            Unit
        }

        16 -> {
            firstArg as PaymentStatusViewModel
            secondArg as PaymentRoutes.User.PaymentSuccess
            Log.d("PaymentStatusScreen", "PaymentSuccessFullScreen: back press")
            firstArg.onBackPress(
                0,
                secondArg.navigateBackTo,
                secondArg.skuCode
            )
            Unit
        }

        17 -> {
            firstArg as WelcomePackHandler
            secondArg as ChatActionHandler

            Log.d("WelcomePackHandler", "fetchWelcomePack: error, transitioning to Error state")
            // The handler moves to the Error state first, and only then is the chat action handler
            // invoked.
            firstArg.transitionToState(WelcomePackState.Error())
            secondArg.invoke()
            Unit
        }

        18 -> {
            firstArg as HostTransactionViewModel
            secondArg as String
            // Builds a new paging source on every invoke, bound to the view model's repository and
            // the given filter string.
            HostLedgerPagingSource(
                paymentRepository = firstArg.paymentRepository,
                filter = secondArg
            )
        }

        19 -> {
            firstArg as SoftwareKeyboardController?
            secondArg as KycVerificationViewModel
            firstArg?.b()
            secondArg.onAction(KycVerificationAction.OnVerifyAndSubmit)
            Unit
        }

        20 -> {
            val eventName = firstArg as String
            val payload = secondArg as LinkedHashMap<*, *>
            // Forwards the event name and payload map unchanged to the tracking SDK's trackEvent.
            NeuronetSdk.requireNeuronet().trackEvent(
                eventName,
                payload
            )
            Unit
        }

        // Drops the engine's endpoint entry keyed by the given string.
        21 -> {
            (firstArg as CIOEngine).endpoints.remove(secondArg as String)
            Unit
        }

        22 -> {
            firstArg as ArrayList<*>
            val fullUrl = (secondArg as Url).urlString

            // Returns the URL's path without query or fragment, or an empty string when the list
            // is empty or the URL has no path.
            if (firstArg.isEmpty()) {
                ""
            } else {
                // Skips the scheme and separator, so the search for '/' starts after the host's
                // leading slashes. For https this is 5 + 3 = 8.
                val headSize = secondArg.protocol.name.length + "://".length
                val pathInFullUrl = fullUrl.indexOf('/', headSize)
                if (pathInFullUrl == -1) {
                    ""
                } else {
                    val queryInFullUrl = fullUrl.indexOfAny(charArrayOf('?', '#'), pathInFullUrl)
                    if (queryInFullUrl == -1) {
                        fullUrl.substring(pathInFullUrl)
                    } else {
                        fullUrl.substring(pathInFullUrl, queryInFullUrl)
                    }
                }
            }
        }

        23 -> {
            firstArg as Ref.IntRef
            secondArg as NumberSpanParserOperation
            "Only found ${firstArg.element} digits in a row, but need to parse ${secondArg.b()}"
        }

        24 -> {
            firstArg as String
            secondArg as SealedClassSerializer<*>
            buildSerialDescriptor(
                firstArg,
                PolymorphicKind.SEALED,
                builder = kotlinx.serialization.a_2(secondArg, 0)
            )
        }

        25 -> {
            firstArg as EnumSerializer<*>
            secondArg as String
            // A descriptor already stored in b is returned as is, and the name in secondArg is
            // then ignored.
            var descriptor: PluginGeneratedSerialDescriptor? = firstArg.b
            if (descriptor == null) {
                val values = firstArg.a
                descriptor = EnumDescriptor(secondArg, values.size)
                // Adds one non-optional element per enum constant, named after the constant, in
                // declaration order.
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
            }
            descriptor
        }

        26 -> {
            firstArg as String
            secondArg as ObjectSerializer<*>
            buildSerialDescriptor(
                firstArg,
                StructureKind.OBJECT,
                builder = io.ktor.http.c_2(secondArg, 8)
            )
        }

        27 -> {
            firstArg as SerialDescriptor
            secondArg as Json
            val builder = LinkedHashMap<String, Int>()
            JsonNamesMapKt.f(firstArg, secondArg)
            for (i in 0 until firstArg.elementsCount) {
                val annotations = firstArg.getElementAnnotations(i)
                // Only an element with exactly one JsonNames annotation contributes. When two
                // elements share an alternative name, the later index overwrites the earlier one.
                annotations.filterIsInstance<JsonNames>().singleOrNull()?.names?.forEach { name ->
                    builder[name] = i
                }
            }
            // Returns the shared empty map when no element has alternative names, and otherwise
            // the insertion-ordered builder.
            if (builder.isEmpty()) emptyMap() else builder
        }

        else -> {
            val factory = firstArg as SingleInstanceFactory<Any?>
            val context = secondArg as ResolutionContext
            // Calls a once and stores the result in b. Later invokes leave b unchanged while it is
            // non-null.
            if (factory.b == null) factory.b = factory.a(context)
            Unit
        }
    }
}
