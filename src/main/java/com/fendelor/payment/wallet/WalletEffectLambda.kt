/*
 * Holds five callbacks, chosen by kind. Each branch casts primary and secondary to the values it
 * needs and casts arg0 to the incoming value. Kind 0 handles autofill on focus, and kind 1 reports
 * a filled string and then calls FocusRequester.b. Kind 2 passes a new AddUpiLifecycleObserver to
 * the owner's lifecycle.a, and kind 3 fills a lazy list with coupons or an empty block. Any other
 * kind sends a banner redirect action. If the captured values don't match the kind, a cast fails
 * with ClassCastException.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.LifecycleOwner
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.payment.viewmodel.AddUpiViewModel
import com.fendelor.payment.viewmodel.AvailableCouponViewModel
import com.fendelor.payment.viewmodel.PaymentPacksAction

/**
 * [Function1] callbacks for the payment screens.
 *
 * [kind] selects the callback; [primary] and [secondary] hold the captured values.
 */
class WalletEffectLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(arg0: Any?): Any? =
        when (kind) {
            0 -> {
                val autofill = primary as Autofill?
                val autofillNode = secondary as AutofillNode
                val isFocused = (arg0 as FocusState).a()
                // autofill.a is called with the node only when FocusState.a() is true and primary
                // is not null. A null Autofill or a false focus flag does nothing.
                if (isFocused && autofill != null) {
                    autofill.a(autofillNode)
                }
                Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onFilled = primary as (String, Boolean) -> Unit
                val focusRequester = secondary as FocusRequester
                // The string is reported with true before FocusRequester.b runs on the captured
                // requester.
                onFilled.invoke(arg0 as String, true)
                FocusRequester.b(focusRequester)
                Unit
            }

            2 -> {
                val lifecycleObserver = AddUpiLifecycleObserver(secondary as AddUpiViewModel)
                (primary as LifecycleOwner).lifecycle.a(lifecycleObserver)
                // This is the only branch that returns something other than Unit. It returns an
                // AddUpiDisposeEffect that holds the same owner and the observer just passed to
                // lifecycle.a.
                AddUpiDisposeEffect((primary as LifecycleOwner), lifecycleObserver)
            }

            3 -> {
                val couponState = primary as MutableState<*>
                val model = secondary as AvailableCouponViewModel
                val scope = arg0 as LazyListScope
                // An empty couponList gives one item built by WalletItemContent with kind 3, which
                // shows EmptyCouponsState. Otherwise there is one item per coupon, keyed through
                // CouponKeyLambda.
                if ((couponState.value as AvailableCouponViewModel.AvailableCouponState).couponList.isEmpty()) {
                    val emptyBlock = WalletItemContent(model, 3)
                    scope.e(ComposableLambdaImpl(1723250728, emptyBlock, true))
                } else {
                    val availableCoupons =
                        (couponState.value as AvailableCouponViewModel.AvailableCouponState).couponList
                    val content1 = CouponKeyLambda(availableCoupons)
                    val content2 = CouponItemLambda(availableCoupons, model, couponState)
                    scope.b(
                        availableCoupons.size,
                        null,
                        content1,
                        ComposableLambdaImpl(2039820996, content2, true),
                    )
                }
                Unit
            }

            else -> {
                // arg0 may be null and becomes the link. saleEnabled is read from the captured
                // packs state at the moment of the call.
                @Suppress("UNCHECKED_CAST")
                (primary as (PaymentPacksAction.RedirectOnBannerClick) -> Unit).invoke(
                    PaymentPacksAction.RedirectOnBannerClick(
                        link = arg0 as String?,
                        saleEnabled = (secondary as UserPaymentPacksState).saleEnabled,
                    )
                )
                Unit
            }
        }
}
