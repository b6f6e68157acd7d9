/*
 * Runs one of many small one-argument functions, chosen by the constructor's caseIndex. Most take
 * a UserPaymentPacksState and return a copy with popup, coach-mark or free-cash fields changed, so
 * an instance can serve as a state reducer. Other cases read a coupon code, set up back-stack
 * popping or size grid items. Callers cast an instance to the function type they need, so the
 * argument must match the chosen case or the cast inside throws.
 */
package com.fendelor.payment.viewmodel

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.local.payment.AvailableCouponLocal
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.wallet.defaultPacks

/**
 * caseIndex is fixed at construction, so one instance always runs the same body, and another
 * behaviour needs a new instance, as case 15 builds one for case 16.
 */
class PaymentStateReducer3(val caseIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Every branch returns, so the code after this when runs only for an index outside 0 to
        // 28.
        when (caseIndex) {
            // copy keeps every field not named here unchanged.
            0 -> return (p0 as UserPaymentMethodsViewModel.UserPaymentMethodsState).copy(
                isLoading = true
            )
            1 -> {
                // Cases 1, 4 and 27 only cast their argument and return Unit;
                // UserPaymentPacksCallback passes case 1 as its welcome-pack handler.
                val it = p0 as WelcomePackDto
                return Unit
            }
            2 -> return (p0 as UserPaymentPacksState).copy(
                shouldShowCoachMark = false,
                coachMarkData = null
            )
            // UserPaymentPacksCallback applies case 3 to open the free-cash popup; cases 5 and 7
            // close it, and 7 also closes the activation popup.
            3 -> return (p0 as UserPaymentPacksState).copy(
                showFreeCashPopUp = true
            )
            4 -> {
                val it = p0 as String
                return Unit
            }
            5 -> return (p0 as UserPaymentPacksState).copy(
                showFreeCashPopUp = false
            )
            6 -> return (p0 as UserPaymentPacksState).copy(
                popUpId = 3,
                popUpMessage = null
            )
            7 -> return (p0 as UserPaymentPacksState).copy(
                showFreeCashPopUp = false,
                showActivationPopUp = false
            )
            // Cases 8 to 11 only set claimFreeCashAccountId, and 9 and 11 both set -2.
            8 -> return (p0 as UserPaymentPacksState).copy(
                claimFreeCashAccountId = 0
            )
            9 -> return (p0 as UserPaymentPacksState).copy(
                claimFreeCashAccountId = -2
            )
            10 -> return (p0 as UserPaymentPacksState).copy(
                claimFreeCashAccountId = -1
            )
            11 -> return (p0 as UserPaymentPacksState).copy(
                claimFreeCashAccountId = -2
            )
            // Returns the coupon's code rather than a state.
            12 -> return (p0 as AvailableCouponLocal).couponCode
            13 -> return (p0 as UserPaymentPacksState).copy(
                popUpId = 4
            )
            14 -> return (p0 as UserPaymentPacksState).copy(
                popUpId = 4
            )
            15 -> {
                val builder = p0 as NavOptionsBuilder
                // The lambda is a new instance with index 16, which sets inclusive, so the
                // PaymentMethods destination is popped as well as everything above it.
                builder.popUpTo<PaymentRoutes.User.PaymentMethods>(
                    PaymentStateReducer3(16) as PopUpToBuilder.() -> Unit
                )
                return Unit
            }
            16 -> {
                val builder = p0 as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            17 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                // Cases 17 to 25 all give the item a span of 2, whatever the scope.
                return GridItemSpan(2)
            }
            18 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            19 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            20 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            21 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            22 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            23 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            24 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            25 -> {
                val packs = defaultPacks
                val scope = p0 as LazyGridItemSpanScope
                return GridItemSpan(2)
            }
            26 -> {
                val action = p0 as PaymentPacksAction
                val packs = defaultPacks
                return Unit
            }
            27 -> {
                val it = p0 as String
                val packs = defaultPacks
                return Unit
            }
            28 -> {
                (p0 as PopUpToBuilder).inclusive = true
                return Unit
            }
        }
        (p0 as PopUpToBuilder).inclusive = true
        return Unit
    }
}
