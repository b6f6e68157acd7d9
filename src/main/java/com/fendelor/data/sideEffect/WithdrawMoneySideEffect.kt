/*
 * One-off events a withdraw-money flow emits for the UI to act on: a toast, a dialog, hiding the
 * keyboard, or navigating to success, KYC, TDS info or back.
 */
package com.fendelor.data.sideEffect

/**
 * Sealed, so a when expression over these events must cover every subtype listed here.
 */
sealed class WithdrawMoneySideEffect {
    data class ShowToastSideEffect(val message: String) : WithdrawMoneySideEffect()
    data class ShowUpiNotLinkedDialog(val source: String) : WithdrawMoneySideEffect()
    data class NavigateToSuccessScreen(val transactionId : String, val amount : String) : WithdrawMoneySideEffect()
    data class NavigateToKycScreen(val analyticsSource: String, val totalTalktime: String, val redeemableBalance: String) : WithdrawMoneySideEffect()
    data object NavigateToTdsInfoScreen : WithdrawMoneySideEffect()
    data object HideKeyboard : WithdrawMoneySideEffect()
    data object NavigateBack: WithdrawMoneySideEffect()
}
