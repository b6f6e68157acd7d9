package com.fendelor.payment.viewmodel

import android.content.Context
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.domain.repository.payment.PaymentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * currencyFormatter is internal so LedgerEntryFormatter can read the symbol. The view model starts
 * from a default TransactionsState.
 */
@HiltViewModel
class UserTransactionsViewModel @Inject constructor(
    private val context: Context,
    private val paymentRepository: PaymentRepository,
    private val freshDeskManager: FreshDeskManager,
    internal val currencyFormatter: CurrencyFormatter
) : BaseViewModel<TransactionsState, TransactionsSideEffect>() {

    override fun createInitialState(): TransactionsState = TransactionsState()
}
