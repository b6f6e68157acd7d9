/*
 * Runs many small callbacks through one Function1 class. Each instance holds three captured values
 * and an integer tag. invoke casts the captured values and its single argument to the types that
 * the tag's case expects, then runs that case. The cases cover scroll and fling steps, drag
 * velocity reporting, event handlers that update view models and send analytics, lazy list and
 * grid builders, reducers that return copied state, an HTTP header lookup and a blocking buffer
 * write. Captured values of the wrong type for their tag fail with ClassCastException at the first
 * cast.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.input.internal.s_2
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Velocity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import app.transform.StateUpdater

import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.chat.composables.ChatScreenLambda2
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.user.ChatStateUpdater
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityItemsIndexed
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.state.LoginState
import com.fendelor.data.state.NickNameState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.home.screens.creator.`ComposableSingletons$CreatorHomeChatScreenKt`
import com.fendelor.home.screens.creator.CreatorHomeErrorItemRenderer
import com.fendelor.home.screens.creator.CreatorHomeItemRenderer
import com.fendelor.home.screens.creator.CreatorHomePagerContent
import com.fendelor.home.screens.creator.BannerItemContentLambda
import com.fendelor.home.screens.creator.LeaderBoardSubTabItem
import com.fendelor.home.screens.creator.TutorialItemContent
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import com.fendelor.home.viewmodel.user.HomeStateUpdater
import com.fendelor.onboarding.screen.AudioVerificationPauseObserver
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.onboarding.viewModel.LoginViewModel
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel
import com.fendelor.onboarding.viewModel.OtpViewModel
import com.fendelor.payment.ledger.`ComposableSingletons$HostPayoutLedgerKt`
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackState
import com.fendelor.payment.utils.WelcomePackUseCase
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel
import com.fendelor.utilities.Log
import com.galdafen.model.PaymentMethodType

import io.ktor.http.content.OutgoingContent
import io.ktor.network.util.Timeout

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

// Shared lambda body: [a] selects the case, [b], [c] and [d] hold the captured values.
class d(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val a: Int
) : Function1<Any?, Any?> {

    /**
     * Builds a case 0 instance. It stores node, job and scope in b, c and d; animationState is
     * taken but not kept.
     */
    constructor(
        node: ContentInViewNode,
        animationState: UpdatableAnimationState,
        job: Job,
        scope: NestedScrollScope
    ) : this(node, job, scope, 0)

    /**
     * Builds a case 19 instance, the header lookup, keeping the content and the two lookup
     * functions in b, c and d.
     */
    constructor(
        content: OutgoingContent,
        headerLookup: (String) -> String?,
        allHeadersLookup: (String) -> List<String>?
    ) : this(content, headerLookup, allHeadersLookup, 19)

    /**
     * Builds a case 1 instance, keeping both float refs and the scroll scope; behavior is not
     * kept.
     */
    constructor(
        ref: Ref.FloatRef,
        scope: ScrollScope,
        ref1: Ref.FloatRef,
        behavior: DefaultFlingBehavior
    ) : this(ref, scope, ref1, 1)

    /**
     * Dispatches on the tag a. Cases that only act return Unit. Case 11 returns the dispose
     * result, cases 15 and 18 return a new state object and case 19 returns a header string, so
     * callers must know which case they hold to use the result.
     */
    override fun invoke(value: Any?): Any? {
        when (this.a) {
            0 -> {
                val node = this.b as ContentInViewNode
                val job = this.c as Job
                val scope = this.d as NestedScrollScope
                val delta = value as Float

                // node.q flips the sign of the delta, and the same sign converts the result back.
                // For example, with delta 20 and node.q false, virtualDelta is -20.
                val direction = if (node.q) 1f else -1f
                val virtualDelta = delta * direction
                val logic = node.p
                // The delta passes through node.p's j and g, is consumed by the nested scroll
                // scope, and is mapped back through g and i, so scrollDelta ends up in the same
                // units as virtualDelta.
                val scrollDelta = logic.i(logic.g(scope.a(logic.g(logic.j(virtualDelta)))))
                // Cancels the running job when less was consumed than asked. Continuing the
                // example, a scrollDelta of -12 gives 12 < 20, so the job is cancelled with a
                // message that shows both numbers.
                if (abs(scrollDelta * direction) < abs(delta)) {
                    job.cancel(
                        "Scroll animation cancelled because scroll was not consumed " +
                                "(${scrollDelta * direction} < $delta)",
                        null
                    )
                }
                return Unit
            }
            1 -> {
                val ref = this.b as Ref.FloatRef
                val scope = this.c as ScrollScope
                val ref1 = this.d as Ref.FloatRef
                val animScope = value as AnimationScope<Float, AnimationVector1D>

                // Only the change since the last frame is scrolled: ref keeps the animation value
                // already applied. If the value moves from 10 to 25, 15 is passed to scope.d.
                val considerationDelta = animScope.e.value - ref.element
                val j = scope.d(considerationDelta)
                // ref must be updated on every frame, even when little is consumed, or the next
                // frame would scroll the same distance again.
                ref.element = animScope.e.value
                // ref1 receives a value derived from the animation scope on each frame, so after
                // the animation ends the caller can read the last one.
                ref1.element = animScope.a.b().invoke(animScope.f)
                // If the consumed amount differs from the requested one by more than half a pixel
                // unit, animScope.a() is called. For example, 15 requested and 14 consumed differ
                // by 1 and trigger it, while 14.7 consumed does not.
                if (abs(considerationDelta - j) > 0.5f) {
                    animScope.a()
                }
                return Unit
            }
            2 -> {
                val tracker = this.b as VelocityTracker
                val yTracker = tracker.b
                val xTracker = tracker.a
                val scope = this.c as PointerInputScope
                val node = this.d as DragGestureNode
                val change = value as PointerInputChange

                // The final pointer change is added to the tracker before the velocity is read, so
                // the release event counts toward the result.
                VelocityTrackerKt.a(tracker, change, Offset.Zero)
                val e = scope.viewConfiguration.e()
                val limit = Velocity(e, e)

                // The maximum velocity from the view configuration must be positive on both axes;
                // otherwise InlineClassHelperKt.b is called with the offending value.
                if (!(limit.x > 0f && limit.y > 0f)) {
                    InlineClassHelperKt.b("maximumVelocity should be a positive value. You specified=$limit")
                }

                // Each axis tracker computes its velocity with that axis' limit passed in.
                val velocity = Velocity(xTracker.b(limit.x), yTracker.b(limit.y))

                // Both axis trackers and tracker.c are reset only after the velocity is computed,
                // so the next gesture does not reuse this one's samples.
                xTracker.d.fill(null)
                xTracker.e = 0
                yTracker.d.fill(null)
                yTracker.e = 0
                tracker.c = 0L

                // With no channel in node.u, the stop event is dropped and nothing is sent.
                val channel = node.u
                if (channel != null) {
                    // A NaN velocity component is sent as 0, so receivers of DragStopped never see
                    // NaN.
                    val safeX = if (java.lang.Float.isNaN(velocity.x)) 0f else velocity.x
                    val safeY = if (java.lang.Float.isNaN(velocity.y)) 0f else velocity.y
                    channel.q(DragEvent.DragStopped(Velocity(safeX, safeY)))
                }
                return Unit
            }
            3 -> {
                // Runs the captured action and ignores the tap offset.
                val s = this.b as s_2
                val offset = value as Offset
                s.invoke()
                return Unit
            }
            4 -> {
                val state = this.c as TextFieldSelectionState
                val offset = value as Offset
                throw NullPointerException()
            }
            5 -> {
                val function = this.b as Function1<Any?, Any?>
                val model = this.c as UserCallViewModel
                val state = this.d as UserCallState
                val index = value as Int

                // The caller's callback runs before the analytics event, so the selection takes
                // effect even if building the event throws.
                function.invoke(index)
                // specialPack is dereferenced with !!, so this case requires a non-null special
                // pack in the state and throws NullPointerException without one.
                model.sendSpecialPackPaymentEvent(
                    filterName = state.eventData.filterName,
                    creatorId = state.eventData.creatorId,
                    callId = state.callId,
                    callRate = state.eventData.callRate,
                    creatorPosId = state.eventData.creatorPosId,
                    creatorStatus = state.eventData.creatorStatus,
                    pageSource = state.eventData.pageSource,
                    planId = state.specialPack!!.skuCode,
                    perMinutePrice = state.specialPack!!.price,
                    perMinuteDiscountedPrice = state.specialPack!!.discountedPrice,
                    actualPackAmount = state.specialPack!!.price,
                    action = "select",
                    paymentMode = "upi_id",
                    upiApp = (state.newCallPayment.availableUpiApps.getOrNull(index) as PaymentMethodType.UpiApp?)?.appName ?: ""
                )
                return Unit
            }
            6 -> {
                val function = this.b as Function2<String, String, Any?>
                val model = this.c as UserCallViewModel
                val state = this.d as UserCallState
                val text = value as String

                // Forwards the entered text tagged "special_recharge_pack", then logs an "add_upi"
                // event with the same non-null specialPack requirement as case 5.
                function.invoke(text, "special_recharge_pack")
                UserCallEventBridge.callWithDefaults(
                    client = model,
                    filterName = state.eventData.filterName,
                    creatorId = state.eventData.creatorId,
                    callId = state.callId,
                    callRate = state.eventData.callRate,
                    creatorPosId = state.eventData.creatorPosId,
                    creatorStatus = state.eventData.creatorStatus,
                    pageSource = state.eventData.pageSource,
                    planId = state.specialPack!!.skuCode,
                    perMinutePrice = state.specialPack!!.price,
                    perMinuteDiscountedPrice = state.specialPack!!.discountedPrice,
                    actualPackAmount = state.specialPack!!.price,
                    action = "add_upi",
                    paymentMode = "upi_id"
                )
                return Unit
            }
            7 -> {
                val state = this.b as PaginationState
                val model = this.c as ChatViewModel
                val function = this.d as Function1<Any?, Any?>
                val loading = value as Boolean

                // Only APPEND and REFRESH update the chat view model, using updater codes 10 and
                // 11. Any other pagination state skips the update.
                when (state) {
                    PaginationState.APPEND -> model.updateState(StateUpdater(loading, 10))
                    PaginationState.REFRESH -> model.updateState(StateUpdater(loading, 11))
                    else -> {}
                }
                // The callback is always called with the loading flag, whether or not the view
                // model was updated.
                function.invoke(value)
                return Unit
            }
            8 -> {
                val state = this.b as MutableState<List<Any?>>
                val test = this.c as String
                val function = this.d as Function1<Any?, Any?>
                val lazyGridScope = value as LazyGridScope
                // The list is read from the state once. Each grid item is rendered by
                // AppInactivityItemsIndexed with the shared string and callback.
                val list = state.value

                lazyGridScope.items(list) { item ->
                    AppInactivityItemsIndexed(item, test, function)
                }
                return Unit
            }
            9 -> {
                val state = this.b as MutableState<CreatorHomeChatScreenViewModel.State>
                val model = this.c as CreatorHomeChatScreenViewModel
                val model1 = this.d as ConnectoViewModel
                val lazyListScope = value as LazyListScope
                val currentState = state.value

                // Each loadingState adds different items: -2 and -1 add an error renderer with
                // modes 1 and 0, 0 adds three fixed items, and 1 adds the full content. Any other
                // value adds nothing. Items appear in the order they are added.
                when (currentState.loadingState) {
                    -2 -> {
                        lazyListScope.e(
                            ComposableLambdaImpl(-852478571, CreatorHomeErrorItemRenderer(model, 1), true)
                        )
                    }
                    -1 -> {
                        lazyListScope.e(
                            ComposableLambdaImpl(2021698422, CreatorHomeErrorItemRenderer(model, 0), true)
                        )
                    }
                    0 -> {
                        lazyListScope.e(`ComposableSingletons$CreatorHomeChatScreenKt`.homeChatLambda1)
                        lazyListScope.e(`ComposableSingletons$CreatorHomeChatScreenKt`.homeChatLambda2)
                        lazyListScope.e(`ComposableSingletons$CreatorHomeChatScreenKt`.homeChatLambda3)
                    }
                    1 -> {
                        Log.d("TAG", "CreatorChatRouteScreen: " + currentState.verificationStatus)

                        // When going online is disabled, verificationStatus picks the header item:
                        // 1 shows one item, 2 shows one only if showVerifiedOnce is set, and 3
                        // shows error renderer mode 2. When going online is enabled, only
                        // showVerifiedOnce adds an item.
                        if (!currentState.chatGoOnlineEnabled) {
                            when (currentState.verificationStatus) {
                                1 -> lazyListScope.e(`ComposableSingletons$CreatorHomeChatScreenKt`.homeChatLambda5)
                                2 -> if (currentState.showVerifiedOnce) {
                                    lazyListScope.e(`ComposableSingletons$CreatorHomeChatScreenKt`.homeChatLambda6)
                                }
                                3 -> lazyListScope.e(
                                    ComposableLambdaImpl(1339319539, CreatorHomeErrorItemRenderer(model, 2), true)
                                )
                            }
                        } else if (currentState.showVerifiedOnce) {
                            lazyListScope.e(`ComposableSingletons$CreatorHomeChatScreenKt`.homeChatLambda4)
                        }

                        // The tutorial, banner and announcement sections are each added only when
                        // their list is non-empty. The main item renderer between them is always
                        // added.
                        if (currentState.tutorialList.tutorialLocalList.isNotEmpty()) {
                            lazyListScope.e(
                                ComposableLambdaImpl(-1731902295, TutorialItemContent(0, state), true)
                            )
                        }

                        lazyListScope.e(
                            ComposableLambdaImpl(600908119, CreatorHomeItemRenderer(state, model), true)
                        )

                        if (currentState.bannerList.redirectionUrls.isNotEmpty()) {
                            lazyListScope.e(
                                ComposableLambdaImpl(1154854250, BannerItemContentLambda(model1, state, 0), true)
                            )
                        }

                        if (currentState.announcements.announcementsList.isNotEmpty()) {
                            lazyListScope.e(
                                ComposableLambdaImpl(-253356501, CreatorHomeItemRenderer(model, state), true)
                            )
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val list = this.b as List<*>
                val test = this.c as String
                val function = this.d as Function1<Any?, Any?>
                val lazyListScope = value as LazyListScope

                // Items are keyed with ChatScreenLambda2(17), and each is rendered with its index,
                // the shared string and the callback.
                val key = ChatScreenLambda2(17)

                lazyListScope.itemsIndexed(list, key = key) { index, item ->
                    LeaderBoardSubTabItem(index, item, test, function)
                }
                return Unit
            }
            11 -> {
                val owner = this.b as LifecycleOwner
                val model = this.c as AudioVerificationViewModel
                val state = this.d as MutableState<Any?>
                val disposableEffectScope = value as DisposableEffectScope

                // The same observer instance is registered through lifecycle.a and removed in
                // onDispose, so leaving the composition removes exactly what was added.
                val observer = AudioVerificationPauseObserver(model, state)
                owner.lifecycle.a(observer)
                return disposableEffectScope.onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }
            12 -> {
                val model = this.b as NickNameScreenViewModel
                val state = this.c as MutableState<NickNameState>
                val state1 = this.d as MutableState<TextFieldValue>
                val textFieldValue = value as TextFieldValue

                // Edits are ignored while the nickname state is loading, so the field keeps its
                // old value.
                if ((state.value as NickNameState).isLoading) {
                    return Unit
                }

                val newText = textFieldValue.a.b
                val oldText = (state1.value as TextFieldValue).a.b

                // A change is accepted only if the text grows by at most one character. Typing
                // "abcd" over "abc" is accepted, but pasting "abcdef" over "abc" is ignored.
                if (
                    (newText.length < oldText.length || newText.length - oldText.length <= 1)
                ) {
                    // The accepted text is cut to 15 characters both in the field and in what is
                    // validated, so both always agree.
                    state1.value = textFieldValue.copy(newText.take(15))
                    model.validateNickName(newText.take(15))
                }
                return Unit
            }
            13 -> {
                val function = this.b as Function2<String, String, Any?>
                val test = this.c as String
                val source = this.d as String
                val keyboardActionScope = value as KeyboardActionScope

                // The keyboard action forwards the two captured strings and ignores the action
                // scope.
                function.invoke(test, source)
                return Unit
            }
            14 -> {
                val model = this.b as ConnectoViewModel
                val model1 = this.c as OtpViewModel
                val controller = this.d as NavHostController
                val test = value as String

                // Order matters here: the shared state update with code 25 runs first, then the
                // OTP action is reported as "manual" with the entered code, and only then is
                // controller.w() called.
                model.updateState(ChatStateUpdater(25))
                model1.onOtpScreenAction("manual", test)
                controller.w()
                return Unit
            }
            15 -> {
                val model = this.b as LoginViewModel
                val list = this.c as List<*>
                val local = this.d as CountryInfoLocal?
                val state = value as LoginState

                // Only countries whose minimum phone length is not above the maximum are kept. An
                // empty input gives an empty list.
                val filtered = ArrayList<CountryInfoLocal>()
                for (item in list) {
                    val local1 = item as CountryInfoLocal
                    if (local1.phoneLimit.min <= local1.phoneLimit.max) {
                        filtered.add(local1)
                    }
                }

                // Returns a new LoginState rather than changing the given one. The captured
                // country replaces showCountryCode only when it is non-null, and loginStep is set
                // to 1.
                return state.copy(
                    countryList = filtered,
                    showCountryCode = local ?: state.showCountryCode,
                    loginStep = 1
                )
            }
            16 -> {
                val items = this.b as LazyPagingItems<Any?>
                val function = this.c as Function2<Any?, Any?, Any?>
                val function1 = this.d as Function1<Any?, Any?>
                val lazyListScope = value as LazyListScope

                // One item is declared per entry in the paging items, and each row is drawn by
                // CreatorHomePagerContent with both callbacks.
                val totalCount = items.b()
                lazyListScope.b(
                    totalCount,
                    itemContent = ComposableLambdaImpl(
                        220780199,
                        CreatorHomePagerContent(items, function, function1, 2),
                        true
                    )
                )

                // A single trailing item is added after the rows: one for Loading and another for
                // Error. Any other load state adds nothing.
                when (items.c().c) {
                    is LoadState.Loading -> lazyListScope.e(`ComposableSingletons$HostPayoutLedgerKt`.HostPayoutLedgerLambda1)
                    is LoadState.Error -> lazyListScope.e(`ComposableSingletons$HostPayoutLedgerKt`.HostPayoutLedgerLambda2)
                    else -> {}
                }
                return Unit
            }
            17 -> {
                val handler = this.b as WelcomePackHandler
                val balance = this.c as HostDataForLowBalance
                val updater = this.d as HomeStateUpdater
                val dto = value as WelcomePackDto

                Log.d("WelcomePackHandler", "fetchWelcomePack: success, transitioning to Success state")
                // The current payment state is read from the use case's flow at the moment of
                // success and may be null.
                val paymentState = handler.useCase.paymentStateFlow.value as WelcomePackUseCase.WelcomePackPaymentState?
                handler.transitionToState(
                    WelcomePackState.Success(
                        dto = dto,
                        balance = balance,
                        paymentState = paymentState,
                        isExpired = dto.timeRemaining <= 0L
                    )
                )
                // The home state updater receives the dto only after the handler has moved to
                // Success.
                updater.invoke(dto)
                return Unit
            }
            18 -> {
                val model = this.b as WithdrawMoneyViewModel
                val amount = this.c as String
                val buttonState = this.d as String
                val state = value as WithdrawMoneyViewModel.WithdrawMoneyState

                // The result is built from the view model's current uiState, with the captured
                // button state and amount replacing the old ones.
                return (model.uiState.value as WithdrawMoneyViewModel.WithdrawMoneyState).copy(
                    submitButtonState = buttonState,
                    withdrawalAmount = amount
                )
            }
            19 -> {
                val content = this.b as OutgoingContent
                val headerLookup = this.c as (String) -> String?
                val allHeadersLookup = this.d as (String) -> List<String>?
                val headerName = value as String

                // Content-Length and Content-Type come from content.a() and content.b() as
                // strings, or an empty string when those are null.
                when (headerName) {
                    "Content-Length" -> {
                        val contentLength = content.a() ?: return ""
                        return contentLength.toString()
                    }
                    "Content-Type" -> {
                        val contentType = content.b() ?: return ""
                        return contentType.toString()
                    }
                    "User-Agent" -> {
                        // User-Agent is taken from the content's own headers first, then from the
                        // header lookup, and finally defaults to "ktor-client".
                        val userAgent = content.c().a("User-Agent")
                        if (userAgent != null) {
                            return userAgent
                        }
                        return headerLookup.invoke("User-Agent") ?: "ktor-client"
                    }
                    else -> {
                        // Other headers use the content's values, then the all-headers lookup,
                        // joined with ";". Values ["a", "b"] give "a;b", and no values give an
                        // empty string.
                        return (
                                content.c().c(headerName)
                                    ?: allHeadersLookup.invoke(headerName)
                                    ?: emptyList()
                                ).joinToString(";")
                    }
                }
            }
            else -> {
                val timeout = this.b as Timeout?
                val ref = this.c as Ref.IntRef
                val channel = this.d as WritableByteChannel
                val buffer = value as ByteBuffer

                // Writes until the buffer is empty. The inner loop stops when a write returns 0,
                // and the outer loop then tries again, so this blocks until all bytes are written
                // or a write throws.
                while (buffer.hasRemaining()) {
                    if (timeout == null) {
                        do {
                            // ref.element holds the byte count of the latest write, which the
                            // caller can read through the shared Ref.
                            ref.element = channel.write(buffer)
                        } while (buffer.hasRemaining() && ref.element > 0)
                    } else {
                        // With a timeout, timeout.a() runs before each round of writes, and
                        // timeout.b() is in finally, so it runs even when a write throws.
                        timeout.a()
                        try {
                            do {
                                ref.element = channel.write(buffer)
                            } while (buffer.hasRemaining() && ref.element > 0)
                        } finally {
                            timeout.b()
                        }
                    }
                }
                // Returns Unit only after every remaining byte of the buffer has been written.
                return Unit
            }
        }
    }
}
