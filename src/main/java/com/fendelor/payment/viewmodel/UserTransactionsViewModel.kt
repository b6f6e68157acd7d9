/*
 * Backs the transactions screen. It exposes the payment repository and a ledger paging source, and
 * formats single entries with the injected currency formatter. User actions become either side
 * effects posted through BaseViewModel or direct platform calls through the application context or
 * FreshDeskManager.
 */
package com.fendelor.payment.viewmodel

import android.content.Context
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.commonui.utility.extensions.copyToClipboard
import com.fendelor.commonui.utility.extensions.openUrl
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.domain.pagingSource.LedgerPagingSource
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import javax.inject.Inject

/**
 * Hilt injects all four dependencies. currencyFormatter is internal so LedgerEntryFormatter can
 * read it.
 */
@HiltViewModel
class UserTransactionsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val paymentRepository: PaymentRepository,
    private val freshDeskManager: FreshDeskManager,
    internal val currencyFormatter: CurrencyFormatter
) : BaseViewModel<TransactionsState, TransactionsSideEffect>() {

    override fun createInitialState(): TransactionsState = TransactionsState()

    /**
     * A read-only alias for the injected repository.
     */
    val repository: PaymentRepository get() = paymentRepository

    /** The user's wallet history, page by page. */
    fun createLedgerPagingSource(): LedgerPagingSource = LedgerPagingSource(paymentRepository, false)

    /**
     * Each call builds a new LedgerEntryFormatter, so callers may pass different formats per
     * entry.
     */
    suspend fun toFormattedEntry(
        entry: LedgerEntry,
        dateFormat: SimpleDateFormat,
        timeFormat: SimpleDateFormat
    ): LedgerEntryWithFormattedTime = LedgerEntryFormatter(this, dateFormat, timeFormat).format(entry)

    fun onBackPress() {
        postSideEffect(TransactionsSideEffect.NavigateBack)
    }

    fun copyToClipboard(text: String) {
        context.copyToClipboard(text)
        // The toast text is fixed and is posted right after the copy call.
        postSideEffect(TransactionsSideEffect.ShowToast("Transaction ID copied"))
    }

    /** Support about one transaction. */
    fun openFreshDesk(transactionId: String, title: String, amount: String) {
        Log.d("UserTransactionsViewModel", "openFreshDesk: $transactionId $title $amount")
        freshDeskManager.showConversations("user payment")
    }

    /**
     * Opens the same conversation as openFreshDesk, without the debug log.
     */
    fun openFreshDeskNoraml() {
        freshDeskManager.showConversations("user payment")
    }

    fun openInvoiceInExternalBrowser(invoiceUrl: String) {
        // An empty URL only shows a toast; any other string is handed to openUrl as is.
        if (invoiceUrl.isEmpty()) {
            postSideEffect(TransactionsSideEffect.ShowToast("Invoice not available"))
        } else {
            context.openUrl(invoiceUrl)
        }
    }

    /**
     * Only posts the side effect; the screen observing side effects performs the navigation.
     */
    fun goToRandomCall() {
        postSideEffect(TransactionsSideEffect.NavigateToRandomCall)
    }
}
