/*
 * Side effects the user and host ledger screens emit for navigation, toasts and dialogs. The
 * interface is not sealed, so a when over it needs an else branch.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payout.CreditBreakdownEntries

/** One-off effects of the user and host ledger screens. */
interface TransactionsSideEffect {
    data object NavigateBack : TransactionsSideEffect
    data object NavigateToSupport : TransactionsSideEffect
    data object NavigateToRandomCall : TransactionsSideEffect
    data object NavigateToTrainingStepOne : TransactionsSideEffect
    data object NavigateToCall : TransactionsSideEffect
    data object NavigateToKycScreen : TransactionsSideEffect
    data class ShowToast(val message: String) : TransactionsSideEffect
    data class NavigateToPayouts(val kycStatus: String) : TransactionsSideEffect
    data class NavigateToAudioVerification(val language: String) : TransactionsSideEffect
    data class NavigateToBalanceBreakdownScreen(val kycStatus: String) : TransactionsSideEffect
    /**
     * The redeemable balance is a Double here, while StartKyc carries it as a String.
     */
    data class NavigateToHostWithdrawScreen(
        val redeemableBalance: Double,
        val kycStatus: String,
        val totalTalktime: String
    ) : TransactionsSideEffect
    data class StartKyc(val totalTalktime: String, val redeemableBalance: String) : TransactionsSideEffect
    data class ShowCreditBreakdownDialog(val entries: CreditBreakdownEntries) : TransactionsSideEffect
}
