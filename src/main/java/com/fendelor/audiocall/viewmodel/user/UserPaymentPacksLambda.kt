/*
 * Builds a function object that does one of two unrelated jobs, picked by kind, which is set by
 * whichever secondary constructor created it. Constructor arguments are stored in shared untyped
 * slots (packs, count, first to fifth), and invoke casts them back according to kind. Kind 0 takes
 * a UserRatingState and returns a copy with some fields replaced. Any other kind takes a
 * LazyGridScope and passes a run of payment-pack sections to it, with some sections included only
 * when flags in UserPaymentPacksState allow.
 */
package com.fendelor.audiocall.viewmodel.user

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.call.EventData
import com.fendelor.data.state.call.UserRatingState
import com.fendelor.home.screens.creator.CreatorComposableLambda
import com.fendelor.payment.viewmodel.PaymentStateReducer3
import com.fendelor.payment.wallet.`ComposableSingletons$PaymentPacksScreenKt`
import com.fendelor.payment.wallet.FreeCashItemContent
import com.fendelor.payment.wallet.PacksActionItemContent
import com.fendelor.payment.wallet.`PaymentPacksScreenKt$UserPaymentPacksView$lambda$95$lambda$94$lambda$86$lambda$85$$inlined$itemsIndexed$default$2`
import com.fendelor.payment.wallet.`PaymentPacksScreenKt$UserPaymentPacksView$lambda$95$lambda$94$lambda$86$lambda$85$$inlined$itemsIndexed$default$3`
import com.fendelor.payment.wallet.`PaymentPacksScreenKt$UserPaymentPacksView$lambda$95$lambda$94$lambda$86$lambda$85$$inlined$itemsIndexed$default$4`
import com.fendelor.payment.wallet.PacksStateItemContent
import com.fendelor.payment.wallet.defaultPacks

/**
 * The primary constructor is private, so objects come only from the two secondary constructors.
 * Each one fills the slots in its own order, and invoke must cast them in that same order. If the
 * two disagree, a cast fails with ClassCastException.
 */
class UserPaymentPacksLambda private constructor(
    val kind: Int,
    val packs: List<*>,
    val count: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : (Any?) -> Any? {

    // kind == 1: fills the payment packs grid
    constructor(
        state: UserPaymentPacksState,
        packs: List<*>,
        onCreatorPackClick: Function1<*, *>,
        onTrackEvent: Function1<*, *>,
        onFreeCashClaimInWalletSheet: Function1<*, *>,
        packWidthPx: Int,
        onPackClick: Function2<*, *, *>,
    ) : this(
        kind = 1,
        packs = packs,
        count = packWidthPx,
        first = state,
        second = onCreatorPackClick,
        third = onTrackEvent,
        fourth = onFreeCashClaimInWalletSheet,
        fifth = onPackClick,
    )

    // kind == 0: updates the rating state
    constructor(
        packs: List<*>,
        context: List<*>,
        screenName: EventData,
        chatId: String,
        callSessionId: String,
        creatorUserId: String,
        clearCouponSession: Int,
    ) : this(
        kind = 0,
        packs = packs,
        count = clearCouponSession,
        first = context,
        second = screenName,
        third = chatId,
        fourth = callSessionId,
        fifth = creatorUserId,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Only kind 0 takes the rating branch. Every other value, including the 1 set by the grid
        // constructor, falls into else.
        return when (kind) {
            0 -> {
                // These casts follow the kind-0 constructor: first holds context, second holds
                // screenName, third to fifth hold chatId, callSessionId and creatorUserId, and
                // count holds clearCouponSession.
                val context = first as List<*>
                val screenName = second as EventData
                val chatId = third as String
                val callSessionId = fourth as String
                val creatorUserId = fifth as String
                // p1 must be a UserRatingState. The copy keeps components 1 to 3, 6 to 10 and 16
                // from state. It sets packs and context as components 4 and 5, and screenName,
                // chatId, callSessionId, creatorUserId and count as components 11 to 15.
                val state = p1 as UserRatingState
                // The element types are erased here; List<Nothing> fits any list property.
                state.copy(
                    state.component1(),
                    state.component2(),
                    state.component3(),
                    packs as List<Nothing>,
                    context as List<Nothing>,
                    state.component6(),
                    state.component7(),
                    state.component8(),
                    state.component9(),
                    state.component10(),
                    screenName,
                    chatId,
                    callSessionId,
                    creatorUserId,
                    count,
                    state.component16(),
                )
            }
            else -> {
                // These casts follow the kind-1 constructor, where count holds packWidthPx rather
                // than a coupon value.
                val state = first as UserPaymentPacksState
                val onCreatorPackClick = second as Function1<*, *>
                val onTrackEvent = third as Function1<*, *>
                val onFreeCashClaimInWalletSheet = fourth as Function1<*, *>
                val onPackClick = fifth as Function2<*, *, *>
                // p1 must be a LazyGridScope, otherwise the cast throws.
                val scope = p1 as LazyGridScope
                val packList = defaultPacks
                // This item is added only when toggleCurrencyDto is non-null. It uses
                // PacksActionItemContent with onCreatorPackClick and selector 0.
                if (state.toggleCurrencyDto != null) {
                    val span = PaymentStateReducer3(17)
                    val content = PacksActionItemContent(state, onCreatorPackClick, 0)
                    scope.d(span, ComposableLambdaImpl(-1649754868, content, true))
                }
                // saleEnabled also hides the coupon section further down, so a sale and the coupon
                // list are never both passed to the scope.
                if (state.saleEnabled) {
                    val span = PaymentStateReducer3(22)
                    val content = PacksStateItemContent(state, 1)
                    scope.d(span, ComposableLambdaImpl(-1847256176, content, true))
                }
                // Unlike the items around it, this PacksStateItemContent (selector 2) is passed on
                // every call.
                val span = PaymentStateReducer3(23)
                val content = PacksStateItemContent(state, 2)
                scope.d(span, ComposableLambdaImpl(1946474187, content, true))
                // Both the banner flag and non-null freeCashOfferData are needed. A true flag with
                // null data adds nothing.
                if (state.showFreeCashBanner) {
                    val freeCashOfferData: FreeCashEligibilityResponse? = state.freeCashOfferData
                    if (freeCashOfferData != null) {
                        val freeCashSpan = PaymentStateReducer3(24)
                        val freeCashContent = FreeCashItemContent(freeCashOfferData, onTrackEvent, state, 2)
                        scope.d(freeCashSpan, ComposableLambdaImpl(-272146193, freeCashContent, true))
                    }
                }
                // This is always added. It uses the same PacksActionItemContent class as the
                // currency item, but with onFreeCashClaimInWalletSheet and selector 1.
                val actionSpan = PaymentStateReducer3(25)
                val actionContent = PacksActionItemContent(state, onFreeCashClaimInWalletSheet, 1)
                scope.d(actionSpan, ComposableLambdaImpl(1276701236, actionContent, true))
                // Example: three coupons with saleEnabled true skip both the coupon header and the
                // coupon list. Three coupons with saleEnabled false add both.
                if (!state.couponList.isEmpty() && !state.saleEnabled) {
                    scope.d(PaymentStateReducer3(18), `ComposableSingletons$PaymentPacksScreenKt`.couponSectionHeader)
                    val couponSpan = PaymentStateReducer3(19)
                    val couponContent = PacksStateItemContent(state, 0)
                    scope.d(couponSpan, ComposableLambdaImpl(485413569, couponContent, true))
                }
                // The pack header, the indexed pack items and the footer are passed on every call.
                // With an empty packs list, scope.a gets size 0, but the header and footer are
                // still passed.
                scope.d(PaymentStateReducer3(20), `ComposableSingletons$PaymentPacksScreenKt`.packSectionHeader)
                val packSpan = CreatorComposableLambda(14)
                val size = packs.size
                val itemSpan = `PaymentPacksScreenKt$UserPaymentPacksView$lambda$95$lambda$94$lambda$86$lambda$85$$inlined$itemsIndexed$default$2`(packSpan, packs)
                val itemContentType = `PaymentPacksScreenKt$UserPaymentPacksView$lambda$95$lambda$94$lambda$86$lambda$85$$inlined$itemsIndexed$default$3`(packs)
                // The span, content-type and content objects all receive the same packs list, so
                // each index refers to the same pack. The content object also gets count
                // (packWidthPx), state and onPackClick.
                val itemContent = `PaymentPacksScreenKt$UserPaymentPacksView$lambda$95$lambda$94$lambda$86$lambda$85$$inlined$itemsIndexed$default$4`(packs, count, state, onPackClick)
                scope.a(size, null, itemSpan, itemContentType, ComposableLambdaImpl(-1942245546, itemContent, true))
                scope.d(PaymentStateReducer3(21), `ComposableSingletons$PaymentPacksScreenKt`.packSectionFooter)
                // The grid branch returns Unit. The rating branch returns the new state.
                Unit
            }
        }
    }
}
