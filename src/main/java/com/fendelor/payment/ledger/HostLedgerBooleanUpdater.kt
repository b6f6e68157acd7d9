package com.fendelor.payment.ledger

import com.fendelor.payment.viewmodel.HostTransactionViewModel

/**
 * Writes the received flag into shouldRefresh. The copy keeps every other state field.
 */
class HostLedgerBooleanUpdater(private val viewModel: HostTransactionViewModel) : (Boolean) -> Unit {
    /**
     * Invokes the updateState method on the ViewModel.
     * @param value The new value for the shouldRefresh flag.
     */
    override fun invoke(value: Boolean) {
        viewModel.updateState {
            it.copy(shouldRefresh = value)
        }
    }
}
