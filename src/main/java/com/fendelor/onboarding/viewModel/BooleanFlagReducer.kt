/*
 * Each instance is a one-argument function object. It casts the incoming state to the type that
 * caseIndex fixes and returns a copy with one boolean field taken from flag, except the last
 * branch, which returns a Boolean filter result. A caseIndex paired with a state of another type
 * makes the cast throw ClassCastException.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.data.state.OtpState
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.payment.viewmodel.AddUpiViewModel
import com.fendelor.payment.viewmodel.TransactionsState
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel

/** Update functions that apply a boolean [flag], chosen by [caseIndex]. */
class BooleanFlagReducer(@JvmField val flag: Boolean, @JvmField val caseIndex: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any {
        when (caseIndex) {
            0 -> return (state as OtpState).copy(isResendEnabled = flag)
            1 -> return (state as AddNewCardViewModel.AddNewCardState).copy(isValidationFinished = flag)
            2 -> return (state as AddNewCardViewModel.AddNewCardState).copy(dateAndCvvError = flag)
            3 -> return (state as AddNewCardViewModel.AddNewCardState).copy(isCardNumberError = flag)
            4 -> return (state as AddUpiViewModel.AddUpiState).copy(isVpaValid = flag)
            5 -> return (state as TransactionsState).copy(showProPortionAlerts = flag)
            // The negated flag goes into the nested newPaymentState, so the outer showPayouts is
            // left as it was, whereas case 7 sets the outer field directly.
            6 -> return (state as UserPaymentMethodsViewModel.UserPaymentMethodsState).copy(newPaymentState = state.newPaymentState.copy(showPayouts = !flag))
            7 -> return (state as UserPaymentMethodsViewModel.UserPaymentMethodsState).copy(showPayouts = flag)
            8 -> return (state as UserPaymentPacksState).copy(isPaymentInProgress = flag)
            // This is also inverted: flag true gives showPayouts false.
            9 -> return (state as WithdrawMoneyViewModel.WithdrawMoneyState).copy(showPayouts = !flag)
            // Cookie name filter: when flag is set, names starting with '$' are rejected.
            else -> {
                // Only the first element is read, and it must be a String. With flag false every
                // pair yields true, and with flag true a pair whose first element is "$Path"
                // yields false.
                val pair = state as Pair<*, *>
                return !flag || !(pair.first as String).startsWith("\$")
            }
        }
    }
}
