/*
 * Packs fifteen unrelated callbacks into one Function1. The integer a selects a branch of invoke,
 * and that branch casts the four captured objects b_3, c, d and e and the single call argument to
 * the types it needs. The branches step animation frames, apply mouse-wheel scroll deltas, wire
 * lazy-layout prefetching and text input sessions, and derive payment, profile, ledger, coupon and
 * verification UI state. Others read HttpURLConnection responses and channel bytes, or register
 * the whole navigation graph through the private helper a. Captured Ref objects are mutated across
 * calls, so one instance carries state between frames or reads and is shared with whoever created
 * it. Callers must pair each selector with captures in exactly the order its branch casts them,
 * otherwise the first cast throws ClassCastException.
 */
package androidx.compose.animation.core

import android.app.Activity

import androidx.compose.foundation.gestures.MouseWheelScrollableKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.`LazyLayoutKt$LazyLayout$2$invoke$lambda$5$lambda$4$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$36$lambda$35$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.f0
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.DialogNavigatorDestinationBuilder
import androidx.navigation.compose.NavGraphBuilderKt
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.fendelor.audiocall.navigation.CallDurationDialogContent
import com.fendelor.audiocall.navigation.CallGraphBuilder
import com.fendelor.audiocall.navigation.NavigationAction
import com.fendelor.audiocall.navigation.RouteDialogContent
import com.fendelor.audiocall.navigation.RouteScreenContent
import com.fendelor.audiocall.screens.user.UserScreenContent
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.home.composable.profile.user.`ComposableSingletons$UserProfileMainScreenKt`
import com.fendelor.home.composable.profile.user.ProfileHeaderContent
import com.fendelor.home.composable.profile.user.ProfileSectionContent
import com.fendelor.home.composable.profile.user.`UserProfileMainScreenKt$UserProfileMainScreen$lambda$45$lambda$43$lambda$42$$inlined$items$default$3`
import com.fendelor.home.composable.profile.user.`UserProfileMainScreenKt$UserProfileMainScreen$lambda$45$lambda$43$lambda$42$$inlined$items$default$4`
import com.fendelor.home.navigation.HomeDialogContent
import com.fendelor.home.navigation.HomeGraphBuilder
import com.fendelor.home.navigation.HomeScreenContent
import com.fendelor.home.screens.creator.onboarding.`CreatorOnBoardingRouteScreenKt$PlayerView$lambda$111$lambda$108$lambda$107$$inlined$onDispose$1`
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.onboarding.navigation.OnboardingGraphBuilder
import com.fendelor.payment.ledger.`ComposableSingletons$UserLedgerKt`
import com.fendelor.payment.ledger.LedgerItemContent
import com.fendelor.payment.navigation.`ComposableSingletons$PaymentNavigationsKt`
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.fendelor.payout.navigation.`ComposableSingletons$PayoutNavigationsKt`
import com.fendelor.payout.viewmodel.KycVerificationState
import com.fendelor.payout.viewmodel.KycVerificationViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.CallRedirection
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.ChatRequestRedirection
import com.fendelor.utilities.common.notification.CreatorLeaderboardRedirection
import com.fendelor.utilities.common.notification.RechargeSummaryRedirection

import io.ktor.client.plugins.HttpTimeoutKt
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpRequestKt
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.ResponseAdapter
import io.ktor.http.HeadersImpl
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.RawSourceChannel

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.io.asSource

import okio.BufferedSource

import payout.KycStatusContent
import payout.PayoutScreenContent

/**
 * Holds the branch selector a and four untyped captures. Every field is read-only, so all changing
 * state lives inside the captured objects themselves, such as Refs, MutableState values and view
 * models. The primary constructor is private, so instances come only from the two secondary
 * constructors at the end of the class.
 */
class a_2 private constructor(
    val a: Int,
    val b_3: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?
) : Function1<Any?, Any?> {

    /**
     * Most branches return Unit, including the frame, scroll, profile, ledger, coupon, navigation
     * and byte-read ones. The prefetch, text-field and lifecycle branches return a dispose object
     * built from their captures. The UPI and verification branches return a new state value
     * without storing it, and the HTTP branch returns the HttpResponseData it assembled.
     */
    override operator fun invoke(o: Any?): Any? {

        return when (a) {
            0 -> {

                // Selector 0 runs once per animation frame. The invoke argument is the frame's
                // AnimationScope, and the captures are the Animatable, its AnimationState, an
                // optional per-frame callback and a BooleanRef shared with the code that built
                // this object.
                val animatable = b_3 as Animatable<Any?, AnimationVector>
                val anim = c as AnimationState<Any?, AnimationVector>
                val lambda = d as Function1<Animatable<Any?, AnimationVector>, Unit>?
                val animHadFrameFinished = e as Ref.BooleanRef
                val scope = o as AnimationScope<Any?, AnimationVector>

                val internalState = animatable.c
                // SuspendAnimationKt.k runs before the clamp, so scope.e.value is read only after
                // that call has finished.
                SuspendAnimationKt.k(scope, internalState)

                // Clamp the current frame value to the animatable's bounds
                val clamped = Animatable.a(animatable, scope.e.value)
                // When Animatable.a changes the frame value, for example returning 1.0 for a frame
                // value of 1.2, the clamped value is written into both state holders so they
                // agree. The callback then sees that value, and only after it runs is the
                // animation cancelled. The shared BooleanRef is set to true only on this path, so
                // after the run it records whether any frame was clamped.
                if (clamped != scope.e.value) {
                    internalState.b.value = clamped
                    anim.b.value = clamped
                    lambda?.invoke(animatable)
                    scope.cancelAnimation()
                    animHadFrameFinished.element = true
                } else {
                    // Unclamped frames still pass through the callback, so it runs once per frame
                    // on both paths, and here the animation keeps going.
                    lambda?.invoke(animatable)
                }
                Unit
            }

            // animations
            1 -> {

                // Selector 1 advances every animation held by an InfiniteTransition for one frame,
                // with the new frame time as the Long argument. If the captured MutableState holds
                // a State, that State's value replaces the frame time used for play time. The raw
                // newTime is still what a restart stores.
                val isRunning = b_3 as MutableState<State<Long>?>

                val transition = c as InfiniteTransition

                val startFrameTimeNanos = d as Ref.FloatRef

                val scope = e as CoroutineScope

                val newTime = o as Long

                val frameTimeNanos = isRunning.value?.value ?: newTime
                val animations = transition.a

                // A restart happens when transition.c still holds Long.MIN_VALUE, or when the
                // float in the shared FloatRef no longer equals SuspendAnimationKt.j of the
                // scope's coroutine context. A restart stores newTime in transition.c and marks
                // every animation with h = true so each takes a new offset on its next step. It
                // also records the current j value, so the same value does not trigger a second
                // restart.
                if (transition.c == Long.MIN_VALUE ||
                    startFrameTimeNanos.element != SuspendAnimationKt.j(scope.coroutineContext)
                ) {
                    transition.c = newTime
                    val content = animations.a
                    for (i in 0 until animations.c) {
                        (content[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>).h = true
                    }
                    startFrameTimeNanos.element = SuspendAnimationKt.j(scope.coroutineContext)
                }
                // The FloatRef value is the divisor for play time, so zero takes its own branch
                // instead of a division.
                val durationScale1 = startFrameTimeNanos.element
                // With a divisor of zero, every animation is set straight to the value read from
                // f.c and marked with h. transition.b and transition.d are left unchanged on this
                // path.
                if (durationScale1 == 0f) {
                    val content = animations.a
                    for (i in 0 until animations.c) {
                        val animation = content[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        animation.d.value = animation.f.c
                        animation.h = true
                    }
                } else {
                    // Play time is the frame time minus transition.c, divided by the FloatRef
                    // value and truncated toward zero. For example, a frame time of 5000, a
                    // transition.c of 1000 and a divisor of 2.0 give 2000.
                    val playTimeNanos =
                        ((frameTimeNanos - transition.c) / durationScale1).toLong()
                    val content = animations.a
                    var allFinished = true
                    for (i in 0 until animations.c) {
                        val animation = content[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>

                        // Only animations whose g is false are stepped, and any such animation
                        // sets transition.b to false.
                        if (!animation.g) {
                            transition.b.value = false
                            // An animation marked with h records the current play time in i and
                            // clears the mark. Its elapsed time therefore starts from 0 on this
                            // frame instead of from the transition's start.
                            if (animation.h) {
                                animation.h = false
                                animation.i = playTimeNanos
                            }
                            // Elapsed time is measured from the animation's own offset. With a
                            // play time of 2000 and an i of 1500, the animation is sampled at 500,
                            // and f.c(500) decides whether g now marks it finished.
                            val elapsed = playTimeNanos - animation.i
                            animation.d.value = animation.f.f(elapsed)
                            animation.g = animation.f.c(elapsed)
                        }

                        // Animations finished on earlier frames still take part in this check, so
                        // allFinished stays true only when g is true for every animation.
                        if (!animation.g) {
                            allFinished = false
                        }
                    }
                    // After a stepped frame, transition.d is true exactly while at least one
                    // animation is still unfinished.
                    transition.d.value = !allFinished
                }
                Unit
            }

            // nested scroll
            2 -> {

                // This lambda cancels animation whenever we get the result that we did consume all
                // the available delta for this dispatching loop. If not - just update last applied
                val startCancelAnimationFrameOffset = b_3 as Ref.FloatRef
                // Selector 2 runs on each frame of a mouse-wheel scroll animation. The FloatRef
                // accumulates the part of the animated value already applied, and it is shared
                // with the code that created this object.
                val scrollingLogic = c as MouseWheelScrollingLogic
                val nestedScrollScope = d as NestedScrollScope
                val performScroll = e as androidx.compose.foundation.gestures.k
                val animationScope = o as AnimationScope<Any?, AnimationVector>

                // Only the difference since the last applied offset is sent on. For example, an
                // animated value of 30 after 10 was already applied gives a delta of 20.
                val deltaToConsume =
                    (animationScope.e.value as Number).toFloat() - startCancelAnimationFrameOffset.element
                // When MouseWheelScrollableKt.a accepts the delta itself, nothing is passed to the
                // scrolling logic and the offset stays as it is. The performScroll check below
                // still runs in that case.
                if (!MouseWheelScrollableKt.a(deltaToConsume)) {
                    // scrollingLogic.c receives the nested scroll scope and the delta, and its
                    // result is subtracted from the delta. When MouseWheelScrollableKt.a rejects
                    // that remainder, the animation is cancelled and the frame returns early. In
                    // that case the offset is not advanced and performScroll is not called.
                    if (!MouseWheelScrollableKt.a(
                            deltaToConsume - scrollingLogic.c(nestedScrollScope, deltaToConsume)
                        )
                    ) {
                        animationScope.cancelAnimation()
                        return Unit
                    }
                    // Otherwise the whole delta counts as applied, even when scrollingLogic.c
                    // returned a different amount, so the next frame only sends the newly animated
                    // part.
                    startCancelAnimationFrameOffset.element += deltaToConsume
                }
                // performScroll receives the accumulated offset, not this frame's delta, and a
                // true result ends the animation. A result that is not a Boolean fails the cast.
                if (performScroll.invoke(startCancelAnimationFrameOffset.element) as Boolean) {
                    animationScope.cancelAnimation()
                }
                Unit
            }

            // Layouts
            3 -> {

                // Selector 3 ignores the invoke argument. It builds a PrefetchHandleProvider from
                // the item content factory, the subcompose layout state and the prefetch
                // scheduler, and stores it in the prefetch state's d.
                val state = b_3 as LazyLayoutPrefetchState

                val itemContentFactory = c as LazyLayoutItemContentFactory

                val subcomposeLayoutState = d as SubcomposeLayoutState

                val prefetchScheduler = e as PrefetchScheduler

                state.d = PrefetchHandleProvider(
                    itemContentFactory,
                    subcomposeLayoutState,
                    prefetchScheduler
                )
                // This dispose object is the branch's result, and it receives only the prefetch
                // state, not the provider.
                `LazyLayoutKt$LazyLayout$2$invoke$lambda$5$lambda$4$$inlined$onDispose$1`(state)
            }

            // Text fields
            4 -> {

                // Selector 4 starts a platform text input session for the legacy text field and
                // ignores the invoke argument.
                val stateThis = b_3 as LegacyTextFieldState
                val service = c as TextInputService
                val state = d as TextFieldValue
                val imeOptions = e as ImeOptions

                // When stateThis.b() is false, no session is started and only the dispose object
                // below is returned.
                if (stateThis.b()) {

                    // The ref starts empty and is handed to f0 before the session exists. It is
                    // filled in further down, so whatever f0 builds around it can reach the
                    // session only after that point.
                    val sessionRef = Ref.ObjectRef<TextInputSession>()
                    val textFieldValue = f0(
                        stateThis.d,
                        stateThis.v,
                        sessionRef,
                        4
                    )

                    // startInput runs on the platform service before the TextInputSession object
                    // is created. It receives the current TextFieldValue, the IME options, the
                    // object from f0 and stateThis.w.
                    val platformService = service.a
                    platformService.startInput(
                        state,
                        imeOptions,
                        textFieldValue,
                        stateThis.w
                    )
                    val session = TextInputSession(service, platformService)
                    // The new session ends up in three places: service.b through set, the shared
                    // ref, and stateThis.e.
                    service.b.set(session)
                    sessionRef.element = session

                    stateThis.e = session

                }

                // The dispose object is built with no arguments, so it keeps no reference to the
                // session or the state from this call.
                `CoreTextFieldKt$CoreTextField$lambda$36$lambda$35$$inlined$onDispose$1`()
            }

            5 -> {

                val lowerBound = b_3 as MutableFloatState
                val upperBound = c as MutableFloatState
                val pos = d as Ref.FloatRef
                val rawOffset = e as Ref.FloatRef
                val resolvedOffset = o as Float

                val newPosition = lowerBound.floatValue + resolvedOffset
                lowerBound.floatValue = upperBound.floatValue + newPosition
                upperBound.floatValue = 0f
                lowerBound.floatValue.coerceIn(pos.element, rawOffset.element)
                throw NullPointerException()
            }

            // To add UPI details
            6 -> {

                // Selector 6 maps a previous UserCallState plus a payment init response to a new
                // state with the chosen UPI target. The vpa, deeplink scheme and source app
                // strings are copied unchanged.
                val vpa = b_3 as String
                val deeplinkScheme = c as String
                val sourceApps = d as String
                val response = e as PaymentInitResponse
                val prevState: UserCallState = o as UserCallState
                // A null app list from the response becomes an empty list, so upiEnabledApps is
                // never null in the returned state.
                val selectedUpiId = response.enabledUpiApps ?: emptyList()

                // The response's collect flag is consulted only when the payment reports India as
                // its country. Any other country forces true, and a null flag for India falls back
                // to false. For example, a non-India payment whose response says false still gets
                // true.
                val collectDisabled = if (prevState.newCallPayment.isCountryIndia()) {
                    response.isUpiCollectDisabled() ?: false
                } else {
                    true
                }

                // A null QR flag from the response becomes false.
                val qrEnabled = response.isQrEnabled() ?: false

                val payment = prevState.newCallPayment
                // The result is built with copy from prevState and its payment. prevState itself
                // is not modified here, so the returned value is this branch's only output.
                prevState.copy(
                    newCallPayment = payment.copy(
                        selectedVpa = vpa,
                        selectedDeeplinkScheme = deeplinkScheme,
                        selectedSourceApp = sourceApps,
                        upiEnabledApps = selectedUpiId,
                        upiCollectDisabled = collectDisabled,
                        qrEnabled = qrEnabled
                    )
                )
            }

            // User Profile Main Screen
            7 -> {

                // Selector 7 fills the profile LazyList. The argument is the LazyListScope, and
                // the captures are the profile state, the profile view model, the app state and
                // the app view model.
                val loadingState = b_3 as State<UserProfileState>
                val onProfileIntent = c as UserProfileMainViewModel
                val state = d as State<ConnectoState>
                val onAppState = e as ConnectoViewModel
                val scope = o as LazyListScope

                // The loading state picks the content. -2 and -1 each add one section built from
                // the profile view model, as variants 0 and 1, and 0 adds a prebuilt singleton
                // item. 1 adds the full profile, and any other value adds nothing.
                when (loadingState.value.loadingState) {
                    -2 -> scope.e(
                        ComposableLambdaImpl(142421833, ProfileSectionContent(onProfileIntent, 0), true)
                    )

                    -1 -> scope.e(
                        ComposableLambdaImpl(-1813725080, ProfileSectionContent(onProfileIntent, 1), true)
                    )

                    0 -> scope.e(`ComposableSingletons$UserProfileMainScreenKt`.a)

                    // The loaded profile adds a header that is given the State object itself
                    // rather than the value read here.
                    1 -> {

                        scope.e(
                            ComposableLambdaImpl(2098568746, ProfileHeaderContent(loadingState, onProfileIntent), true)
                        )

                        // The app-level section, built from the app view model, is added only when
                        // customAppUpdateType is 0.
                        if (state.value.customAppUpdateType == 0) {
                            scope.e(
                                ComposableLambdaImpl(-1053850939, ProfileSectionContent(onAppState, 2), true)
                            )
                        }

                        // The option list is read once here, so its size sets the item count until
                        // this block runs again. The key argument is null, so items are keyed by
                        // position, and the content-type and item lambdas both capture this same
                        // list.
                        val optionList = loadingState.value.optionList
                        scope.items(
                            optionList.size,
                            null,
                            `UserProfileMainScreenKt$UserProfileMainScreen$lambda$45$lambda$43$lambda$42$$inlined$items$default$3`(optionList),
                            ComposableLambdaImpl(
                                802480018,
                                `UserProfileMainScreenKt$UserProfileMainScreen$lambda$45$lambda$43$lambda$42$$inlined$items$default$4`(
                                    optionList,
                                    onProfileIntent,
                                    loadingState
                                ),
                                true
                            )
                        )
                    }
                }
                Unit
            }

            // On boarding
            8 -> {
                // Selector 8 ignores the invoke argument. It builds a lifecycle observer from the
                // onboarding view model, passes it to the owner's lifecycle, and returns a dispose
                // object.
                val owner = b_3 as LifecycleOwner
                val viewModel = c as CreatorOnBoardingViewmodel
                val exoPlayer = d as Activity
                val videoData = e as VideoPlayerData

                // androidx.compose.ui.platform.k is built with the view model and variant 4. That
                // one instance is both passed to owner.lifecycle.a and handed to the dispose
                // object, so the object holds the exact observer that was added.
                val creatorOnboardingLifecycleObserver = androidx.compose.ui.platform.k(viewModel, 4)
                owner.lifecycle.a(creatorOnboardingLifecycleObserver)

                `CreatorOnBoardingRouteScreenKt$PlayerView$lambda$111$lambda$108$lambda$107$$inlined$onDispose$1`(
                    exoPlayer,
                    viewModel,
                    videoData,
                    owner,
                    creatorOnboardingLifecycleObserver
                )
            }

            // Navigation graph
            9 -> {
                // Selector 9 builds the navigation graph, and its argument must be the
                // NavGraphBuilder.
                a(o)
            }

            // User ledger
            10 -> {
                // Selector 10 comes from the four-argument constructor below. It lays out one
                // ledger item per paged item, with the LazyListScope as its argument.
                val nextPageItems = b_3 as LazyPagingItems<*>
                val separator = c as Function3<*, *, *, *>
                val getSubtitle = d as Function1<*, *>
                val showMoreLedgerClick = e as Function1<*, *>

                val scope = o as LazyListScope

                // The item count comes from itemCount at this moment. Each item lambda gets the
                // paging items, subtitle function, separator and click handler in that order,
                // which differs from the capture order.
                scope.items(
                    nextPageItems.itemCount,
                    itemContent = ComposableLambdaImpl(
                        -1446038213,
                        LedgerItemContent(nextPageItems, getSubtitle, separator, showMoreLedgerClick),
                        true
                    )
                )

                // A footer from the ledger's singleton lambda is appended after all current items,
                // but only while loadState.c is LoadState.Loading.
                if (nextPageItems.loadState.c is LoadState.Loading) {
                    scope.e(`ComposableSingletons$UserLedgerKt`.a)
                }
                Unit
            }

            // View coupons
            11 -> {
                // Selector 11 handles a tap on the coupon entry: it logs a view_coupon event,
                // clears the coupon message and posts navigation to the coupon screen. The
                // argument is the coupon code, and capture c carries the amount; both may be null.
                val onAvailableCouponClick = c as String?
                val paymentMethodsViewModel = b_3 as UserPaymentMethodsViewModel
                val origin = d as String
                val collectCoinGift = e as MutableState<UserPaymentMethodsViewModel.UserPaymentMethodsState>
                val coupon = o as String?

                val skuCode = collectCoinGift.value.skuCode
                // A null coupon code or amount becomes an empty string in the side effect.
                val couponId = coupon ?: ""
                val amount = onAvailableCouponClick ?: ""

                val paymentMethodUIState = paymentMethodsViewModel.uiState

                // All logged fields come from the view model's uiState, and the display plan id
                // falls back to the plan id. isTappedFromBeginning is true only when an applied
                // coupon with a non-empty code exists.
                paymentMethodsViewModel.logPaymentMethodsEvent(
                    "view_coupon",
                    origin,
                    paymentMethodUIState.value.skuCode,
                    paymentMethodUIState.value.packDetails.planId,
                    paymentMethodUIState.value.packDetails.sku,
                    paymentMethodUIState.value.packDetails.displayPlanId
                        ?: paymentMethodUIState.value.packDetails.planId,
                    "",
                    isRecommended = paymentMethodUIState.value.isRecommended,
                    isFirstRecharge = paymentMethodUIState.value.isFirstRecharge,
                    couponCode = paymentMethodUIState.value.appliedCoupon?.couponCode ?: "",
                    isTappedFromBeginning = !paymentMethodUIState.value.appliedCoupon?.couponCode.isNullOrEmpty()
                )

                // This runs before postSideEffect, so by the time navigation is posted the coupon
                // message already holds an empty string.
                paymentMethodsViewModel.setCouponMessage("")

                // The skuCode passed here is read from the captured MutableState, while the one
                // logged above is read from uiState. The two can differ when those states are not
                // in step.
                paymentMethodsViewModel.postSideEffect(
                    PaymentSideEffect.NavigateToAvailableCouponScreen(
                        origin,
                        skuCode,
                        couponId,
                        amount,
                        paymentMethodUIState.value.packDetails.planId,
                        paymentMethodUIState.value.packDetails.sku,
                        paymentMethodUIState.value.packDetails.sku,
                        paymentMethodUIState.value.previousCouponCode ?: ""
                    )
                )
                Unit
            }

            // KYC verification state
            12 -> {

                // Selector 12 ignores the invoke argument. It returns the view model's current
                // KycVerificationState with the verification type, origin and generic error
                // message replaced. uiState is only read, so the new state exists only as this
                // call's result.
                val viewModel = b_3 as KycVerificationViewModel
                val sendFrames = c as String
                val origin = d as String
                val errorMessage = e as String

                (viewModel.uiState.value as KycVerificationState).copy(
                    verificationType = sendFrames,
                    origin = origin,
                    genericErrorMessage = errorMessage
                )
            }

            // HttpURLConnection response
            13 -> {
                // Selector 13 turns an opened HttpURLConnection, passed as the argument, into
                // HttpResponseData. The captures are the call context, the request, the request
                // body and the request start time.
                val config = b_3 as CoroutineContext
                val request = c as HttpRequestData
                val requestData = d as OutgoingContent
                val callContext = e as GMTDate
                val engineRequest = o as HttpURLConnection

                val statusCode = engineRequest.responseCode
                val statusText = engineRequest.responseMessage
                // A present status message is kept as it is. Without one, the code is looked up in
                // HttpStatusCode.q, and a code missing there gets a new status with the text
                // Unknown Status Code, so some status is always produced.
                val responseStatus = when {
                    statusText != null -> HttpStatusCode(statusCode, statusText)
                    else -> HttpStatusCode.q[statusCode] ?: HttpStatusCode(statusCode, "Unknown Status Code")
                }

                // For the two codes held by HttpStatusCode.j and HttpStatusCode.f, the body is
                // empty and neither stream is opened.
                val bodyBytes =
                    if (statusCode in listOf(
                            HttpStatusCode.j.value,
                            HttpStatusCode.f.value
                        )
                    ) {
                        ByteReadChannel.Empty
                    } else {
                        // HttpURLConnection throws IOException from inputStream for error
                        // statuses, so the error stream is used instead. That stream may be null,
                        // for instance when the server sent no body.
                        val responseStream = try {
                            engineRequest.inputStream
                        } catch (_: IOException) {
                            engineRequest.errorStream
                        }?.let {
                            // A stream that is already a BufferedInputStream is reused, and any
                            // other stream is wrapped with an 8192-byte buffer.
                            when (it) {
                                is BufferedInputStream -> it
                                else -> BufferedInputStream(it, 8192)
                            }
                        }
                        // Only a non-null stream becomes a channel, read through asSource in the
                        // captured call context. A null stream yields an empty channel.
                        when (responseStream) {
                            is BufferedInputStream -> RawSourceChannel(responseStream.asSource(), config)

                            else -> ByteReadChannel.Empty
                        }
                    }

                // HttpURLConnection lists the status line under a null key. That key maps to "",
                // which the blank filter then drops. The remaining keys are lowercased with the
                // root locale, so header lookups are case-insensitive on the stored names.
                val ktorHeaders =
                    engineRequest.headerFields
                        .mapKeys { (key, _) -> key?.lowercase(Locale.ROOT) ?: "" }
                        .filterKeys { key -> key.isNotBlank() }

                // The ktor headers are built from the filtered and lowercased map above.
                val headers = HeadersImpl(ktorHeaders)
                // The request's attribute map is queried with the key HttpRequestKt.a. When an
                // adapter is present it may replace the body; when it is absent or adapt returns
                // null, the raw channel is used. requestTime is the captured GMTDate, and
                // callContext is the same context the body channel was built with.
                val adapter = request.f.f(HttpRequestKt.a) as ResponseAdapter?

                HttpResponseData(
                    statusCode = responseStatus,
                    requestTime = callContext,
                    headers = headers,
                    version = HttpProtocolVersion.f,
                    body = adapter?.adapt(request, responseStatus, headers, bodyBytes, requestData, config)
                        ?: bodyBytes,
                    callContext = config
                )

            }

            // Channel read
            else -> {
                // The last branch handles any selector above 13. It reads from the BufferedSource
                // into the argument ByteBuffer and stores the count in the shared IntRef, so the
                // caller takes the result from the ref, not from the return value.
                val bytesRead = b_3 as Ref.IntRef
                val inputStream = c as BufferedSource
                val requestData = d as HttpRequestData
                val coroutineContext = e as CoroutineContext
                val byteBuffer = o as ByteBuffer

                // The stored count is exactly what BufferedSource.read returns for this buffer.
                bytesRead.element = try {
                    inputStream.read(byteBuffer)
                } catch (cause: Throwable) {
                    // On failure, the coroutine job's cancellation exception is preferred over the
                    // read error. runCatching covers a context with no Job and a job still active,
                    // for which getCancellationException throws; in both cases the original error
                    // is used.
                    val realCause = runCatching { coroutineContext.job.getCancellationException() }
                        .getOrNull() ?: cause
                    // A SocketTimeoutException, whether it came from the read or from the job, is
                    // wrapped by HttpTimeoutKt.b together with the request data. Any other error
                    // is rethrown as it is.
                    throw if (realCause is SocketTimeoutException)
                        HttpTimeoutKt.b(requestData, realCause)
                    else realCause
                }
                Unit
            }
        }

    }

    /**
     * General constructor: the selector comes last, and the four objects fill b_3, c, d and e in
     * the order given.
     */
    constructor(
        o1: Any?,
        o2: Any?,
        o3: Any?,
        o4: Any?,
        i: Int
    ) : this(
        a = i,
        b_3 = o1,
        c = o2,
        d = o3,
        e = o4
    )

    /**
     * Sets selector 10. The second parameter is stored in d and the third in c, so c holds the
     * Function3 and d the Function1, matching how branch 10 casts them.
     */
    constructor(
        firstArg: LazyPagingItems<*>,
        thirdArg: Function1<*, *>,
        secondArg: Function3<*, *, *, *>,
        fourthArg: Function1<*, *>
    ) : this(
        a = 10,
        b_3 = firstArg,
        c = secondArg,
        d = thirdArg,
        e = fourthArg
    )

    /**
     * Registers every top-level route group on the NavGraphBuilder: nested graphs for home,
     * onboarding, calls, profile, payments, KYC, withdrawals and chat, plus standalone dialogs and
     * string routes. Each group's start destination is read once here from defaultScreen and
     * notificationData. defaultScreen from the captured MutableState drives the creator home,
     * onboarding and user chat starts, while the view model's uiState drives the others.
     */
    private fun a(o: Any?) {

        val connectoViewModel = b_3 as ConnectoViewModel

        val navController = c as NavHostController

        val onBoardingOnBackPress = d as Function0<Unit>

        val onBoardingState =
            e as MutableState<ConnectoState>

        val builder = o as NavGraphBuilder

        // This value from the MutableState decides the creator home start below, whereas the user
        // home start reads defaultScreen from the view model.
        val defaultScreen = onBoardingState.value.defaultScreen

        val stateFlow = connectoViewModel.uiState

        // User home
        val homeDefaultScreen = stateFlow.value.defaultScreen
        // Only 10 and 16 are forwarded to the home screen route, and any other value becomes -1;
        // for example, 12 gives HomeScreen(-1).
        val startRoute = when (homeDefaultScreen) {
            10 -> HomeRoutes.UserHome.HomeScreen(10)
            16 -> HomeRoutes.UserHome.HomeScreen(16)
            else -> HomeRoutes.UserHome.HomeScreen(-1)
        }

        // Log Route
        Log.Companion.d(
            "HomeNavigations",
            "getStartDestination: $startRoute -> $homeDefaultScreen $startRoute"
        )

        // The user home group is added as a nested graph keyed by the UserHome class, with
        // HomeGraphBuilder variant 1 adding its screens.
        NavGraphBuilderKt.a(
            builder,
            startRoute,
            HomeRoutes.UserHome::class,
            emptyMap(),
            emptyList(),
            HomeGraphBuilder(navController, 1)
        )
        // The navigator provider is taken once. It is reused for every destination added directly
        // to this builder and as the parent provider of each nested NavGraphBuilder below.
        val provider = builder.provider

        // Creator home
        val notificationData = stateFlow.value.notificationData
        // 18 opens the leaderboard only when the notification is a CreatorLeaderboardRedirection;
        // null texts become empty strings and the origin is notification. 18 without that
        // redirection, and any unlisted value, give the creator home screen, while 20 gives
        // onboarding.
        val creatorStartRoute: Any = when (defaultScreen) {
            18 -> if (notificationData is CreatorLeaderboardRedirection) {
                HomeRoutes.CreatorHome.CreatorLeaderBoard(
                    "notification",
                    notificationData.progressBarText ?: "",
                    notificationData.progressTitle ?: ""
                )
            } else {
                HomeRoutes.CreatorHome.HomeScreen
            }
            20 -> HomeRoutes.CreatorHome.OnBoardingScreen("onboarding")
            else -> HomeRoutes.CreatorHome.HomeScreen
        }

        // Same shape as the user home group, but with HomeGraphBuilder variant 0.
        NavGraphBuilderKt.a(
            builder,
            creatorStartRoute,
            HomeRoutes.CreatorHome::class,
            emptyMap(),
            emptyList(),
            HomeGraphBuilder(navController, 0)
        )

        // Onboarding
        val defaultOnboardingScreen = onBoardingState.value.defaultScreen

        Log.Companion.d(
            "OnboardingNavigation",
            "getDefaultScreen: $defaultOnboardingScreen"
        )

        // 5 starts at gender selection, 19 at language selection with its default arguments, and
        // anything else at login.
        val onboardingStartDestination: Any = when (defaultOnboardingScreen) {
            5 -> {

                OnboardingRoutes.OnboardingBaseRoute.GenderSelectionScreen
            }
            19 -> {
                OnboardingRoutes.OnboardingBaseRoute.LanguageSelection()
            }
            else -> {
                OnboardingRoutes.OnboardingBaseRoute.LoginScreen
            }
        }

        // The onboarding builder is the only group builder given the back-press callback.
        NavGraphBuilderKt.a(
            builder,
            onboardingStartDestination,
            OnboardingRoutes.OnboardingBaseRoute::class,
            emptyMap(),
            emptyList(),
            OnboardingGraphBuilder(navController, onBoardingOnBackPress)
        )

        // Creator Call screen
        NavGraphBuilderKt.a(
            builder,
            CallRoutes.CreatorRoute.CreatorCallScreenRoute,
            CallRoutes.CreatorRoute::class,
            emptyMap(),
            emptyList(),
            CallGraphBuilder(navController, 1)
        )

        // User Call screen
        val callState = stateFlow.value
        // isInCall decides whether the notification screens for selectors 6 and 7 give way to the
        // active call route.
        val isAdmin = connectoViewModel.isInCall()

        // For example, defaultScreen 6 while not in a call, with a CallRedirection whose callId is
        // 42, starts at the waiting route for 42. A null callId gives -1, and a missing
        // redirection gives random-call connecting. 4 always starts at the call route, 7 does so
        // only while in a call, and every other value goes to random-call connecting.
        val startCallRoute: Any = when (callState.defaultScreen) {
            4 -> CallRoutes.UserRoute.UserCallRoute()
            6 -> {
                if (isAdmin) {
                    CallRoutes.UserRoute.UserCallRoute()
                } else {
                    val data = callState.notificationData as? CallRedirection
                    if (data != null) {
                        CallRoutes.UserRoute.UserCallWaitingRoute(
                            callId = data.callId?.toLong() ?: -1L,
                            callPurpose = "notification"
                        )
                    } else {
                        CallRoutes.UserRoute.UserRandomCallConnecting("notification")
                    }
                }
            }
            7 -> {
                if (isAdmin) {
                    CallRoutes.UserRoute.UserCallRoute()
                } else {
                    CallRoutes.UserRoute.UserRandomCallConnecting("notification")
                }
            }
            else -> {
                CallRoutes.UserRoute.UserRandomCallConnecting("notification")
            }
        }
        // The user call group uses CallGraphBuilder variant 0, while the creator call group above
        // uses variant 1 with a constant start.
        NavGraphBuilderKt.a(
            builder,
            startCallRoute,
            CallRoutes.UserRoute::class,
            emptyMap(),
            emptyList(),
            CallGraphBuilder(navController, 0)
        )

        // Call Duration screen
        val dailogPropertiesNew = DialogProperties(3)
        // A dialog destination on the root builder, whose content receives both the app view model
        // and the nav controller.
        builder.destination(
            DialogNavigatorDestinationBuilder(
                provider.getNavigator(DialogNavigator::class.java),
                CallRoutes.ShowCallDuration::class,
                emptyMap(),
                dailogPropertiesNew,
                ComposableLambdaImpl(2089654051, CallDurationDialogContent(connectoViewModel, navController), true)
            )
        )

        // User Profile Screen
        val userProfileGraph = NavGraphBuilder(
            provider,
            ProfileRoutes.User.Main("Home"),
            ProfileRoutes.User::class,
            emptyMap()
        )
        // Destinations of a nested graph take their navigators from that graph's own provider.
        val userProfileProvider = userProfileGraph.provider
        userProfileGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userProfileProvider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.User.Main::class,
                emptyMap(),
                ComposableLambdaImpl(-67382838, HomeScreenContent(navController, 11), true)
            )
        )
        userProfileGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userProfileProvider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.User.CallHistory::class,
                emptyMap(),
                ComposableLambdaImpl(-1053318797, HomeScreenContent(navController, 16), true)
            )
        )
        // The nested graph is added to the root only after both of its destinations.
        // builder.destination builds it at this call, so destinations added afterwards would not
        // be in it.
        builder.destination(userProfileGraph)

        // Creator Profile Screen
        val creatorProfileGraph = NavGraphBuilder(
            provider,
            ProfileRoutes.Creator.Main("home"),
            ProfileRoutes.Creator::class,
            emptyMap()
        )
        val creatorProfileProvider = creatorProfileGraph.provider
        creatorProfileGraph.destination(
            ComposeNavigatorDestinationBuilder(
                creatorProfileProvider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.Creator.Main::class,
                emptyMap(),
                ComposableLambdaImpl(-610659829, HomeScreenContent(navController, 15), true)
            )
        )
        creatorProfileGraph.destination(
            ComposeNavigatorDestinationBuilder(
                creatorProfileProvider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.Creator.CallHistory::class,
                emptyMap(),
                ComposableLambdaImpl(652522946, HomeScreenContent(navController, 0), true)
            )
        )
        // Same pattern as the user profile graph, with the creator Main route as start and
        // HomeScreenContent variants 15 and 0.
        builder.destination(creatorProfileGraph)

        // This destination and the next three are registered by route string instead of by route
        // class, through the material navigation helper.
        androidx.compose.material.navigation.NavGraphBuilderKt.a(
            builder,
            "AppUpdate",
            ComposableLambdaImpl(1321848701, HomeScreenContent(navController, 1), true)
        )

        // The {data} placeholder makes data a route argument taken from the query string.
        androidx.compose.material.navigation.NavGraphBuilderKt.a(
            builder,
            "AppRating?data={data}",
            ComposableLambdaImpl(-973530892, HomeScreenContent(navController, 18), true)
        )

        androidx.compose.material.navigation.NavGraphBuilderKt.a(
            builder,
            "AppRatingRoutes?data={data}",
            ComposableLambdaImpl(1417976309, HomeScreenContent(navController, 19), true)
        )

        androidx.compose.material.navigation.NavGraphBuilderKt.a(
            builder,
            "RatingSubmitted",
            ComposableLambdaImpl(-485483786, HomeScreenContent(navController, 2), true)
        )

        // The logout and account-deletion confirmations are dialog destinations on the root
        // builder and share HomeDialogContent, as variants 0 and 1.
        builder.destination(
            DialogNavigatorDestinationBuilder(
                provider.getNavigator(DialogNavigator::class.java),
                ProfileRoutes.LogoutConfirmation::class,
                emptyMap(),
                DialogProperties(3),
                ComposableLambdaImpl(97759971, HomeDialogContent(navController, 0), true)
            )
        )

        builder.destination(
            DialogNavigatorDestinationBuilder(
                provider.getNavigator(DialogNavigator::class.java),
                ProfileRoutes.DeleteAccountConfirmation::class,
                emptyMap(),
                DialogProperties(3),
                ComposableLambdaImpl(-501761318, HomeDialogContent(navController, 1), true)
            )
        )

        // The settings, edit profile, web browser, language and interests screens are single
        // destinations on the root builder, not inside either profile graph.
        builder.destination(
            ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.Settings::class,
                emptyMap(),
                ComposableLambdaImpl(1532707840, HomeScreenContent(navController, 20), true)
            )
        )

        builder.destination(
            ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.EditProfile::class,
                emptyMap(),
                ComposableLambdaImpl(-201361225, HomeScreenContent(navController, 12), true)
            )
        )

        builder.destination(
            ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.WebBrowser::class,
                emptyMap(),
                ComposableLambdaImpl(-2104821320, HomeScreenContent(navController, 13), true)
            )
        )

        builder.destination(
            ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.EditLanguage::class,
                emptyMap(),
                ComposableLambdaImpl(286685881, HomeScreenContent(navController, 14), true)
            )
        )

        builder.destination(
            ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                ProfileRoutes.Creator.EditInterests::class,
                emptyMap(),
                ComposableLambdaImpl(-1616774214, HomeScreenContent(navController, 17), true)
            )
        )

        // Host payments
        val stateHost = stateFlow.value
        // 12 starts at payouts, while 11 and every other value start at the ledger with origin
        // bottom_nav.
        val hostPaymentStartRoute: Any = when (stateHost.defaultScreen) {
            11 -> PaymentRoutes.Host.HostLedger("bottom_nav")
            12 -> PaymentRoutes.Host.HostPayouts()
            else -> PaymentRoutes.Host.HostLedger("bottom_nav")
        }

        // Logs the chosen route together with the raw defaultScreen value.
        Log.Companion.d(
            "PaymentNavigations",
            "getHostPaymentStartDestination: $hostPaymentStartRoute ${stateHost.defaultScreen}"
        )
        // Both start routes chosen above, HostLedger and HostPayouts, are among the three screens
        // registered in this graph; the third is the payment detail screen.
        val hostPaymentGraph = NavGraphBuilder(
            provider,
            hostPaymentStartRoute,
            PaymentRoutes.Host::class,
            emptyMap()
        )
        val hostPaymentProvider = hostPaymentGraph.provider
        hostPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                hostPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.Host.HostLedger::class,
                emptyMap(),
                ComposableLambdaImpl(-1344524229, RouteScreenContent(navController, 20), true)
            )
        )
        hostPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                hostPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.Host.HostPayouts::class,
                emptyMap(),
                ComposableLambdaImpl(-946947662, RouteScreenContent(navController, 21), true)
            )
        )
        hostPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                hostPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.Host.HostPaymentDetail::class,
                emptyMap(),
                ComposableLambdaImpl(-1307407373, RouteScreenContent(navController, 12), true)
            )
        )
        builder.destination(hostPaymentGraph)

        // User payments
        val paymentState = stateFlow.value
        // 8 with a RechargeSummaryRedirection starts at payment methods for that recharge pack,
        // with a null pack becoming an empty string. 8 without one, and any unlisted value, start
        // at the pack list with origin Home, while 9 starts at the pack list with origin
        // notification.
        val paymentStartDestination: Any = when (paymentState.defaultScreen) {
            8 -> {
                val redirection = paymentState.notificationData as? RechargeSummaryRedirection
                if (redirection != null) {
                    PaymentRoutes.User.PaymentMethods(
                        redirection.rechargePack ?: "",
                        "notification",
                        "HomeScreen"
                    )
                } else {
                    PaymentRoutes.User.PaymentPack("Home")
                }
            }
            9 -> {
                PaymentRoutes.User.PaymentPack("notification")
            }
            else -> PaymentRoutes.User.PaymentPack("Home")
        }

        val userPaymentGraph = NavGraphBuilder(
            provider,
            paymentStartDestination,
            PaymentRoutes.User::class,
            emptyMap()
        )
        val userPaymentProvider = userPaymentGraph.provider
        // Both possible starts, PaymentPack and PaymentMethods, are registered in this graph. The
        // seven composed screens use RouteScreenContent variants 11 and 13 through 19 in
        // registration order.
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.PaymentPack::class,
                emptyMap(),
                ComposableLambdaImpl(-1583301768, RouteScreenContent(navController, 11), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.PaymentMethods::class,
                emptyMap(),
                ComposableLambdaImpl(-1185725201, RouteScreenContent(navController, 13), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.AddUpi::class,
                emptyMap(),
                ComposableLambdaImpl(-1546184912, RouteScreenContent(navController, 14), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.AddNewCard::class,
                emptyMap(),
                ComposableLambdaImpl(-1906644623, RouteScreenContent(navController, 15), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.UserLedger::class,
                emptyMap(),
                ComposableLambdaImpl(2027862962, RouteScreenContent(navController, 16), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.PaymentSuccess::class,
                emptyMap(),
                ComposableLambdaImpl(1667403251, RouteScreenContent(navController, 17), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.PaymentFailed::class,
                emptyMap(),
                ComposableLambdaImpl(1306943540, RouteScreenContent(navController, 18), true)
            )
        )
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.PaymentPending::class,
                emptyMap(),
                ComposableLambdaImpl(946483829, RouteScreenContent(navController, 19), true)
            )
        )
        // The coupon screen uses a prebuilt singleton composable instead of a new
        // ComposableLambdaImpl, so it captures no nav controller.
        userPaymentGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userPaymentProvider.getNavigator(ComposeNavigator::class.java),
                PaymentRoutes.User.AvailableCoupon::class,
                emptyMap(),
                `ComposableSingletons$PaymentNavigationsKt`.a
            )
        )
        builder.destination(userPaymentGraph)

        // KYC
        val kycNavigation = NavigationAction(navController, 6)
        // The KYC start is constant and does not depend on any app state.
        val kycStartDestination = PayoutRoutes.KycRoutes.KycDetails("default")

        val kycGraph = NavGraphBuilder(
            provider,
            kycStartDestination,
            PayoutRoutes.KycRoutes::class,
            emptyMap()
        )
        val kycProvider = kycGraph.provider
        // The details screen is the only KYC screen given the app view model as well as the nav
        // controller.
        kycGraph.destination(
            ComposeNavigatorDestinationBuilder(
                kycProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.KycRoutes.KycDetails::class,
                emptyMap(),
                ComposableLambdaImpl(1186298798, UserScreenContent(1, navController, connectoViewModel), true)
            )
        )
        kycGraph.destination(
            ComposeNavigatorDestinationBuilder(
                kycProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.KycRoutes.KycVerification::class,
                emptyMap(),
                ComposableLambdaImpl(1856511461, PayoutScreenContent(navController, 1), true)
            )
        )
        kycGraph.destination(
            ComposeNavigatorDestinationBuilder(
                kycProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.KycRoutes.KycProcessing::class,
                emptyMap(),
                `ComposableSingletons$PayoutNavigationsKt`.a
            )
        )
        // The success, pending and failed screens share one NavigationAction instance, built with
        // variant 6, and differ only by status variants 0, 1 and 2.
        kycGraph.destination(
            ComposeNavigatorDestinationBuilder(
                kycProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.KycRoutes.KycSuccess::class,
                emptyMap(),
                ComposableLambdaImpl(131669223, KycStatusContent(kycNavigation, 0), true)
            )
        )
        kycGraph.destination(
            ComposeNavigatorDestinationBuilder(
                kycProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.KycRoutes.KycPending::class,
                emptyMap(),
                ComposableLambdaImpl(1416731752, KycStatusContent(kycNavigation, 1), true)
            )
        )
        kycGraph.destination(
            ComposeNavigatorDestinationBuilder(
                kycProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.KycRoutes.KycFailed::class,
                emptyMap(),
                ComposableLambdaImpl(-1593173015, KycStatusContent(kycNavigation, 2), true)
            )
        )
        // The credit breakdown string route goes into the KYC graph, not the root. It is added
        // before the graph is passed to builder.destination, so it is included.
        androidx.compose.material.navigation.NavGraphBuilderKt.a(
            kycGraph,
            "CreditBreakdown?data={data}",
            ComposableLambdaImpl(-1733866581, PayoutScreenContent(navController, 2), true)
        )
        builder.destination(kycGraph)

        // Withdraw money
        val withdrawMoneyStartDestination =
            PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen("notification", null, "", "")
        // The withdrawal start is constant: the withdraw screen with origin notification, a null
        // argument and two empty strings.
        val withdrawMoneyGraph = NavGraphBuilder(
            provider,
            withdrawMoneyStartDestination,
            PayoutRoutes.WithdrawMoney::class,
            emptyMap()
        )
        val withdrawMoneyProvider = withdrawMoneyGraph.provider
        // The withdraw screen and balance breakdown use RouteScreenContent variants 28 and 29. The
        // failure screen uses PayoutScreenContent variant 0, and the success screen uses a
        // singleton composable.
        withdrawMoneyGraph.destination(
            ComposeNavigatorDestinationBuilder(
                withdrawMoneyProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen::class,
                emptyMap(),
                ComposableLambdaImpl(-1887868993, RouteScreenContent(navController, 28), true)
            )
        )
        withdrawMoneyGraph.destination(
            ComposeNavigatorDestinationBuilder(
                withdrawMoneyProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown::class,
                emptyMap(),
                ComposableLambdaImpl(1409582632, RouteScreenContent(navController, 29), true)
            )
        )
        withdrawMoneyGraph.destination(
            ComposeNavigatorDestinationBuilder(
                withdrawMoneyProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.WithdrawMoney.WithdrawFailed::class,
                emptyMap(),
                ComposableLambdaImpl(-631092473, PayoutScreenContent(navController, 0), true)
            )
        )
        withdrawMoneyGraph.destination(
            ComposeNavigatorDestinationBuilder(
                withdrawMoneyProvider.getNavigator(ComposeNavigator::class.java),
                PayoutRoutes.WithdrawMoney.WithdrawSuccess::class,
                emptyMap(),
                `ComposableSingletons$PayoutNavigationsKt`.b
            )
        )
        builder.destination(withdrawMoneyGraph)

        // User Chat
        val chatDefaultScreen = onBoardingState.value.defaultScreen
        // The chat start reads defaultScreen from the captured MutableState but the notification
        // payload from the view model.
        val chatNotificationData = stateFlow.value.notificationData
        androidx.media3.common.util.b.t(chatDefaultScreen, "getChatStartDestination: ", "HomeNavigations")
        // 13 and 14 open the chat-connection check when a ChatRedirection is present, with a null
        // message, caller id and flag becoming "", 0 and false. 15 opens random chat, and 17 opens
        // the connecting screen when the ChatRequestRedirection carries a callRequestId. Every
        // other case opens Chat with home, an empty string and 0L; for example, 17 with
        // callRequestId 7 starts at UserChatConnecting for 7 with type notification.
        val chatStartDestination: Any = when (chatDefaultScreen) {

            13,
            14 -> {
                val redirection = chatNotificationData as? ChatRedirection
                if (redirection != null) {
                    ChatRoutes.User.CheckChatConnection(
                        "home",
                        redirection.message ?: "",
                        redirection.callerId ?: 0L,
                        redirection.fromOtherUserCallScreen ?: false
                    )
                } else {
                    ChatRoutes.User.Chat("home", "", 0L)
                }
            }
            15 -> {
                ChatRoutes.User.RandomChat(-1L, "home", "", "", "")
            }
            17 -> {
                val redirection = chatNotificationData as? ChatRequestRedirection
                val callRequestId = redirection?.callRequestId
                if (callRequestId != null) {
                    ChatRoutes.User.UserChatConnecting(
                        type = "notification",
                        callRequestId = callRequestId.toLong()
                    )
                } else {
                    ChatRoutes.User.Chat("home", "", 0L)
                }
            }
            else -> {
                ChatRoutes.User.Chat("home", "", 0L)
            }
        }

        val userChatGraph = NavGraphBuilder(
            provider,
            chatStartDestination,
            ChatRoutes.User::class,
            emptyMap()
        )
        val userChatProvider = userChatGraph.provider
        // Every start route chosen above is one of the four screen classes registered here, which
        // use RouteScreenContent variants 24 to 27.
        userChatGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userChatProvider.getNavigator(ComposeNavigator::class.java),
                ChatRoutes.User.Chat::class,
                emptyMap(),
                ComposableLambdaImpl(-897395728, RouteScreenContent(navController, 24), true)
            )
        )
        userChatGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userChatProvider.getNavigator(ComposeNavigator::class.java),
                ChatRoutes.User.UserChatConnecting::class,
                emptyMap(),
                ComposableLambdaImpl(-499819161, RouteScreenContent(navController, 25), true)
            )
        )
        userChatGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userChatProvider.getNavigator(ComposeNavigator::class.java),
                ChatRoutes.User.RandomChat::class,
                emptyMap(),
                ComposableLambdaImpl(-860278872, RouteScreenContent(navController, 26), true)
            )
        )
        userChatGraph.destination(
            ComposeNavigatorDestinationBuilder(
                userChatProvider.getNavigator(ComposeNavigator::class.java),
                ChatRoutes.User.CheckChatConnection::class,
                emptyMap(),
                ComposableLambdaImpl(-1220738583, RouteScreenContent(navController, 27), true)
            )
        )
        // The delete confirmation dialog belongs to the user chat graph, so it takes its
        // DialogNavigator from that graph's provider.
        userChatGraph.destination(
            DialogNavigatorDestinationBuilder(
                userChatProvider.getNavigator(DialogNavigator::class.java),
                ChatRoutes.User.DeleteConfirmation::class,
                emptyMap(),
                DialogProperties(3),
                ComposableLambdaImpl(371789459, RouteDialogContent(navController, 7), true)
            )
        )
        builder.destination(userChatGraph)

        // Creator Chat
        val creatorChatGraph = NavGraphBuilder(
            provider,
            ChatRoutes.Creator.Chat(-1L, "", "", null),
            ChatRoutes.Creator::class,
            emptyMap()
        )
        // The creator chat graph starts at a constant Chat route built from -1L, two empty strings
        // and null. Its provider supplies navigators for the chat screen, the end-confirmation
        // dialog and the lobby.
        val creatorChatProvider = creatorChatGraph.provider
        creatorChatGraph.destination(
            ComposeNavigatorDestinationBuilder(
                creatorChatProvider.getNavigator(ComposeNavigator::class.java),
                ChatRoutes.Creator.Chat::class,
                emptyMap(),
                ComposableLambdaImpl(1490944677, RouteScreenContent(navController, 22), true)
            )
        )
        creatorChatGraph.destination(
            DialogNavigatorDestinationBuilder(
                creatorChatProvider.getNavigator(DialogNavigator::class.java),
                ChatRoutes.Creator.CreatorChatEndConfirmation::class,
                emptyMap(),
                DialogProperties(3),
                ComposableLambdaImpl(-1285710622, RouteDialogContent(navController, 6), true)
            )
        )
        creatorChatGraph.destination(
            ComposeNavigatorDestinationBuilder(
                creatorChatProvider.getNavigator(ComposeNavigator::class.java),
                ChatRoutes.Creator.ChatLobby::class,
                emptyMap(),
                ComposableLambdaImpl(-1751337330, RouteScreenContent(navController, 23), true)
            )
        )
        builder.destination(creatorChatGraph)

        val dailogProperties = DialogProperties(3)

        // This end-confirmation dialog sits on the root builder, outside both chat graphs, and
        // uses RouteDialogContent variant 5; the dialogs inside the chat graphs use variants 6 and
        // 7.
        builder.destination(
            DialogNavigatorDestinationBuilder(
                provider.getNavigator(DialogNavigator::class.java),
                ChatRoutes.ChatEndConfirmation::class,
                emptyMap(),
                dailogProperties,
                ComposableLambdaImpl(-1059857147, RouteDialogContent(navController, 5), true)
            )
        )

    }
}
