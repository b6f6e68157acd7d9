package com.fendelor.payment.ledger

import com.fendelor.payment.viewmodel.HostLedgerAction
import com.fendelor.payment.viewmodel.HostTransactionViewModel

/**
 * Wraps the ViewModel's handleAction function as a function object.
 */
class HostLedgerActionHandler(private val viewModel: HostTransactionViewModel) : (HostLedgerAction) -> Unit {
    /**
     * Invokes the ViewModel's handleAction method.
     * @param action The HostLedgerAction to handle.
     */
    override fun invoke(action: HostLedgerAction) {
        // Every action is forwarded unchanged, so any filtering happens inside the ViewModel.
        viewModel.handleAction(action)
    }
}
