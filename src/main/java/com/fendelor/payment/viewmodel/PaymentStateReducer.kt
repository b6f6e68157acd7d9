/*
 * Maps an integer selector to one fixed update, which is mostly a copy of an AddUpi,
 * AvailableCoupon, HostPaymentDetail, Transactions or UserPaymentMethods state with one or two
 * fields changed. The caller must pass the state type that its selector casts to, because a
 * mismatch throws ClassCastException. Selector 0 is the exception: it writes balance data to
 * RuntimeConstants and yields Unit.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData

/**
 * State update picked by [selector]; the input type depends on the selected case.
 */
class PaymentStateReducer(
    private val selector: Int
) : (Any) -> Any {
    override fun invoke(state: Any): Any =
        when (selector) {
            // This case only has a side effect: it pushes the balance, the welcome-pack
            // eligibility and the sale flag from BalanceData into RuntimeConstants, so its result
            // is Unit and not a state object.
            0 -> {
                val data = state as BalanceData
                RuntimeConstants.updateBalance(data.userBalance, data.isUserEligibleForWelcomePack, data.isSaleEnabled)
                Unit
            }
            // Selectors 1 and 7 make the same change, as do 3 and 4, then 8, 10 and 11, and then
            // 16 and 17.
            1 -> (state as AddUpiViewModel.AddUpiState).copy(isLoading = true)
            2 -> (state as AddUpiViewModel.AddUpiState).copy(verificationState = 1, isLoading = false)
            3 -> (state as AddUpiViewModel.AddUpiState).copy(verificationState = 1)
            4 -> (state as AddUpiViewModel.AddUpiState).copy(verificationState = 1)
            // Resets verificationState and errorCode to 0 and sets isVerifying, while selector 6
            // only clears isVerifying.
            5 -> (state as AddUpiViewModel.AddUpiState).copy(verificationState = 0, errorCode = 0, isVerifying = true)
            6 -> (state as AddUpiViewModel.AddUpiState).copy(isVerifying = false)
            7 -> (state as AddUpiViewModel.AddUpiState).copy(isLoading = true)
            8 -> (state as AddUpiViewModel.AddUpiState).copy(currentStep = 4)
            9 -> (state as AddUpiViewModel.AddUpiState).copy(currentStep = 3)
            10 -> (state as AddUpiViewModel.AddUpiState).copy(currentStep = 4)
            11 -> (state as AddUpiViewModel.AddUpiState).copy(currentStep = 4)
            12 -> (state as AddUpiViewModel.AddUpiState).copy(verificationState = 2)
            // isLoading on the coupon state is an Int, so these cases store 0, -1 and -2.
            13 -> (state as AvailableCouponViewModel.AvailableCouponState).copy(isLoading = 0)
            14 -> (state as AvailableCouponViewModel.AvailableCouponState).copy(isLoading = -1)
            15 -> (state as AvailableCouponViewModel.AvailableCouponState).copy(isLoading = -2)
            16 -> (state as HostPaymentDetailState).copy(isUpdated = false)
            17 -> (state as HostPaymentDetailState).copy(isUpdated = false)
            18 -> (state as HostPaymentDetailState).copy(isLoading = true)
            19 -> (state as HostPaymentDetailState).copy(showUpiSheet = false, showPanSheet = false)
            20 -> (state as HostPaymentDetailState).copy(isLoading = false)
            21 -> (state as HostPaymentDetailState).copy(isUpdated = true)
            22 -> (state as HostPaymentDetailState).copy(currentStep = 0)
            23 -> (state as HostPaymentDetailState).copy(isLoading = false, currentStep = 2)
            24 -> (state as TransactionsState).copy(showBottomSheet = false, bottomSheetData = null)
            // Swaps in a newly constructed CreditBreakdownEntries and ends its loading flag.
            25 -> (state as TransactionsState).copy(
                creditBreakdownEntries = CreditBreakdownEntries(),
                isCreditBreakdownLoading = false
            )
            26 -> (state as TransactionsState).copy(isLoading = false)
            27 -> (state as TransactionsState).copy(kycUiModel = KycUiModel.Failed(), showKycSheet = true)
            28 -> (state as TransactionsState).copy(isLoading = true)
            else -> {
                // Any selector outside 0 to 28, negatives included, lands here and resets two
                // fields of the nested newPaymentState while keeping the rest of it.
                val methodsState = state as UserPaymentMethodsViewModel.UserPaymentMethodsState
                methodsState.copy(
                    newPaymentState = methodsState.newPaymentState.copy(
                        isPaymentInitiated = false,
                        paymentStatus = 0
                    )
                )
            }
        }
}
