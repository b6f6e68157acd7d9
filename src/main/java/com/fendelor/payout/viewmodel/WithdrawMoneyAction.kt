package com.fendelor.payout.viewmodel

/**
 * Every input the withdraw money screen can send; WithdrawMoneyViewModel.handleAction handles each
 * one.
 */
sealed class WithdrawMoneyAction {

    data class OnUpiIdChanged(val upiId: String) : WithdrawMoneyAction()

    data class OnWithdrawalAmountChanged(val amount: String) : WithdrawMoneyAction()

    /**
     * The route arguments. The view model reads kycStatus, totalTalktime and availableBalance;
     * the screen's reader also passes accountId, amount, selectedUpi and kycSource.
     */
    data class ReadArguments(
        val kycStatus: String = "",
        val totalTalktime: Double? = null,
        val availableBalance: Double = 0.0,
        val accountId: String = "",
        val amount: Double? = null,
        val selectedUpi: String = "",
        val kycSource: String = "",
    ) : WithdrawMoneyAction()

    data object OnSubmitRequest : WithdrawMoneyAction()
    data object OnTncClicked : WithdrawMoneyAction()
    data object OnKnowMoreClicked : WithdrawMoneyAction()
    data object OnBackPressed : WithdrawMoneyAction()
    data object ShowUpiNotLinkedDialog : WithdrawMoneyAction()
    data object HideUpiNotLinkedDialog : WithdrawMoneyAction()
    data object OnChangeUpi : WithdrawMoneyAction()
    data object OnContinueWithUnlinkedUpi : WithdrawMoneyAction()
    data object HideTdsApplicableDialog : WithdrawMoneyAction()
    data object OnSkipTds : WithdrawMoneyAction()
    data object OnCompleteKyc : WithdrawMoneyAction()
    data object ShowWithdrawConfirmDialog : WithdrawMoneyAction()
    data object HideWithdrawConfirmDialog : WithdrawMoneyAction()
    data object OnGoBackWithdrawDialog : WithdrawMoneyAction()
    data object OnConfirmWithdrawRequest : WithdrawMoneyAction()
    data object HideRequestSubmittedScreen : WithdrawMoneyAction()
    data object ShowCreditBreakdownDialog : WithdrawMoneyAction()
    data object HideCreditBreakdownDialog : WithdrawMoneyAction()
    data object OnVerifyUpiClick : WithdrawMoneyAction()
    data object OnDisabledWithdrawFieldClick : WithdrawMoneyAction()
    data object OnDisabledUpiFieldClick : WithdrawMoneyAction()
}
