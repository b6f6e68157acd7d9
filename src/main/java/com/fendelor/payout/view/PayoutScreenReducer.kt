/*
 * Either configures a Navigation back-stack pop or returns an updated copy of a payout screen
 * state, depending on the case number fixed at construction. invoke casts its untyped argument to
 * the type its case expects, so the wrong argument type throws ClassCastException. State cases
 * leave their input untouched and return a new copy, which the caller must store. Navigation cases
 * change the builder in place and return Unit.
 */
package com.fendelor.payout.view

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownState
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel.WithdrawMoneyState

/** Shared function object; [caseId] selects the navigation option or state update it applies. */
class PayoutScreenReducer(val caseId: Int) : (Any?) -> Any? {
    /**
     * Any caseId above 28, and any negative one, falls to the else branch, which hides the TDS
     * dialog just as case 24 does.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        // Meant as a popUpTo block, as in case 1: inclusive pops the target destination as well.
        // Case 2 is identical.
        0 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        // Removes the withdraw screen and everything above it from the back stack.
        1 -> (p1 as NavOptionsBuilder).popUpTo(PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen::class) { inclusive = true }
        2 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        // Flips the flag, so false becomes true and applying it twice restores the original. Case
        // 5 repeats this.
        3 -> (p1 as LedgerBalanceBreakdownState).let { it.copy(isCallTalktimeExpanded = !it.isCallTalktimeExpanded) }
        4 -> (p1 as LedgerBalanceBreakdownState).let { it.copy(isChatTalktimeExpanded = !it.isChatTalktimeExpanded) }
        5 -> (p1 as LedgerBalanceBreakdownState).let { it.copy(isCallTalktimeExpanded = !it.isCallTalktimeExpanded) }
        6 -> (p1 as WithdrawMoneyState).copy(isWithdrawEnabled = false)
        7 -> (p1 as WithdrawMoneyState).copy(isWithdrawEnabled = false)
        8 -> (p1 as WithdrawMoneyState).copy(isSuccessDialogVisible = false)
        // Starting verification also drops any earlier withdrawalRequiredData in the same copy.
        9 -> (p1 as WithdrawMoneyState).copy(isVerifyingUpi = true, withdrawalRequiredData = null)
        10 -> (p1 as WithdrawMoneyState).copy(upiIdError = "Please verify your upi id")
        11 -> (p1 as WithdrawMoneyState).copy(upiIdError = "Please enter a upi id")
        12 -> (p1 as WithdrawMoneyState).copy(withdrawalRequiredData = null)
        13 -> (p1 as WithdrawMoneyState).copy(isWithdrawEnabled = false, showTdsApplicableDialog = true)
        14 -> (p1 as WithdrawMoneyState).copy(creditBreakdown = null)
        // Ends verification and re-enables withdrawal in one step.
        15 -> (p1 as WithdrawMoneyState).copy(isVerifyingUpi = false, isWithdrawEnabled = true)
        16 -> (p1 as WithdrawMoneyState).copy(hasLoaded = false)
        17 -> (p1 as WithdrawMoneyState).copy(upiIdError = "UPI ID cannot be empty.")
        18 -> (p1 as WithdrawMoneyState).copy(upiIdError = "Please enter a valid UPI ID.")
        // Also clears the refreshing flag along with setting the error.
        19 -> (p1 as WithdrawMoneyState).copy(upiIdError = "Please verify your UPI ID", isRefreshing = false)
        20 -> (p1 as WithdrawMoneyState).copy(amountError = "Please enter withdrawal amount")
        21 -> (p1 as WithdrawMoneyState).copy(amountError = "Please enter a valid withdrawal amount")
        22 -> (p1 as WithdrawMoneyState).copy(creditBreakdown = null)
        23 -> (p1 as WithdrawMoneyState).copy(amountError = "Failed to validate amount")
        24 -> (p1 as WithdrawMoneyState).copy(showTdsApplicableDialog = false)
        25 -> (p1 as WithdrawMoneyState).copy(isWithdrawEnabled = false)
        26 -> (p1 as WithdrawMoneyState).copy(isUpiIdVerified = false)
        27 -> (p1 as WithdrawMoneyState).copy(isUpiIdVerified = false)
        28 -> (p1 as WithdrawMoneyState).copy(isUpiIdVerified = false)
        else -> (p1 as WithdrawMoneyState).copy(showTdsApplicableDialog = false)
    }
}
