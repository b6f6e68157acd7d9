/*
 * Applies a result carried in payload to KYC, ledger breakdown or withdraw-money state, with kind
 * choosing both the state type and how payload is read. Payload is typed Any and cast per kind, so
 * a caller must pair each kind with the matching payload or a ClassCastException follows. Every
 * branch returns a copy and never mutates its input.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.local.payout.EarningsLocal
import com.fendelor.data.local.payout.KycStatusLocal
import com.fendelor.data.local.payout.UpiVerificationLocal
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel.WithdrawMoneyState
import com.fendelor.utilities.exceptions.UpiVerifyException

class ResultStateReducer(private val payload: Any, private val kind: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (kind) {
        0 -> {
            val st = state as KycVerificationState
            // A failed result yields no status and falls back to the generic message.
            val local = (payload as Result<*>).getOrNull() as KycStatusLocal?
            st.copy(
                isLoading = false,
                panError = local?.message ?: "Please try again",
            )
        }
        // Only kycStatus is taken from the ReadArguments action; the rest of the ledger state is
        // kept.
        1 -> (state as LedgerBalanceBreakdownState).copy(kycStatus = (payload as LedgerBalanceBreakdownAction.ReadArguments).kycStatus)
        2 -> (state as LedgerBalanceBreakdownState).copy(earnings = payload as EarningsLocal)
        // Kind 3 ignores the state argument and copies the view model's current state, resetting
        // TDS text, credit amount and breakdown to empty and stopping the amount spinner.
        3 -> {
            val vm = payload as WithdrawMoneyViewModel
            (vm.state.value as WithdrawMoneyState).copy(
                tdsText = "",
                creditAmount = "",
                creditBreakdown = CreditBreakdownEntries(),
                isAmountValidating = false,
            )
        }
        // The field error shows the server's message while the dialog always says "Invalid UPI
        // ID"; verify stays disabled until the ID changes.
        4 -> {
            val result = payload as UpiVerificationLocal
            (state as WithdrawMoneyState).copy(
                upiIdError = result.message,
                isVerifyUpiEnabled = false,
                isUpiIdValidating = false,
                isUpiIdVerified = false,
                upiNotLinkedDialogMessage = "Invalid UPI ID",
            )
        }
        // When the exception has no message the field falls back to "Error in verifying UPI Id",
        // while the dialog always reads "Network error".
        5 -> {
            val exception = payload as UpiVerifyException
            (state as WithdrawMoneyState).copy(
                upiIdError = exception.message ?: "Error in verifying UPI Id",
                isVerifyUpiEnabled = false,
                isUpiIdValidating = false,
                isUpiIdVerified = false,
                upiNotLinkedDialogMessage = "Network error",
            )
        }
        else -> {
            // With tdsPercentage 30 the label becomes "30% TDS charges levied on all cashouts. ",
            // trailing space included; these are the same fields set on success in
            // validateWithdrawalAmount.
            val response = payload as CreditBreakdownEntries
            (state as WithdrawMoneyState).copy(
                tdsText = "${response.tdsPercentage}% TDS charges levied on all cashouts. ",
                creditAmount = response.creditAmount,
                creditBreakdown = response,
                isAmountValidating = false,
            )
        }
    }
}
