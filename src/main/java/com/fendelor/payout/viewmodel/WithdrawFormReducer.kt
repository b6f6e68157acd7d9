/*
 * Ignores the state argument and copies the view model's current WithdrawMoneyState. Kinds 0 and 1
 * store upiId as the UPI ID after local validation passes or fails. Kinds 2 to 4 store the same
 * upiId string as the withdrawal amount with no error, a UPI-not-verified error or a format error.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel.WithdrawMoneyState

class WithdrawFormReducer(
    private val viewModel: WithdrawMoneyViewModel,
    private val upiId: String,
    private val kind: Int,
) : (Any) -> Any {

    override fun invoke(state: Any): Any {
        val ctx = viewModel.state.value as WithdrawMoneyState
        return when (kind) {
            // A locally valid ID enables verify, while clearing the holder name, any error and the
            // verified flag so a changed ID must be verified again.
            0 -> ctx.copy(
                upiId = upiId,
                accountHolderName = "",
                upiIdError = "",
                isUpiIdValidatedLocally = true,
                isVerifyUpiEnabled = true,
                isUpiIdVerified = false,
                upiNotLinkedDialogMessage = "",
            )
            // A locally invalid ID disables verify but leaves upiIdError unchanged.
            1 -> ctx.copy(
                upiId = upiId,
                accountHolderName = "",
                isUpiIdValidatedLocally = false,
                isVerifyUpiEnabled = false,
                isUpiIdVerified = false,
                upiNotLinkedDialogMessage = "",
            )
            // A fresh amount clears the earlier breakdown and sets submitButtonState to 1 until
            // validation returns.
            2 -> ctx.copy(
                withdrawalAmount = upiId,
                amountError = "",
                submitButtonState = 1,
                tdsText = "",
                creditAmount = "",
                creditBreakdown = CreditBreakdownEntries(),
                isAmountValidating = false,
            )
            // Breakdown fields are left as they were; only the error and button change.
            3 -> ctx.copy(
                withdrawalAmount = upiId,
                amountError = "Please verify your UPI ID first",
                submitButtonState = 1,
                isAmountValidating = false,
            )
            else -> ctx.copy(
                withdrawalAmount = upiId,
                amountError = "Invalid amount format",
            )
        }
    }
}
