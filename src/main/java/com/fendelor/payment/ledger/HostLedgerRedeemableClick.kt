package com.fendelor.payment.ledger

import com.fendelor.payment.viewmodel.HostTransactionViewModel

/**
 * Wraps the ViewModel's onRedeemableBalanceClick function as a function object.
 */
class HostLedgerRedeemableClick(private val viewModel: HostTransactionViewModel) : () -> Unit {
    /**
     * Invokes the onRedeemableBalanceClick method on the ViewModel.
     */
    override fun invoke() {
        // No data is passed, so the ViewModel acts only on its own state.
        viewModel.onRedeemableBalanceClick()
    }
}
