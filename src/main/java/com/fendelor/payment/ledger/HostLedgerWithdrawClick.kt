package com.fendelor.payment.ledger

import com.fendelor.payment.viewmodel.HostTransactionViewModel

/**
 * Wraps the ViewModel's onWithdrawClick function as a function object.
 */
class HostLedgerWithdrawClick(private val viewModel: HostTransactionViewModel) : () -> Unit {
    /**
     * Invokes the onWithdrawClick method on the ViewModel.
     */
    override fun invoke() {
        // No data is passed, so the ViewModel acts only on its own state.
        viewModel.onWithdrawClick()
    }
}
