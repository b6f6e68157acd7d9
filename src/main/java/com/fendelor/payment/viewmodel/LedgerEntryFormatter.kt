/*
 * Builds the display form of one ledger entry from the date and time formats plus the currency
 * symbol fetched from the view model.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime
import com.fendelor.data.data.payment.toLedgerEntryWithFormattedTime
import java.text.SimpleDateFormat

class LedgerEntryFormatter(
    private val viewModel: UserTransactionsViewModel,
    private val dateFormat: SimpleDateFormat,
    private val timeFormat: SimpleDateFormat
) {
    suspend fun format(ledgerEntry: LedgerEntry): LedgerEntryWithFormattedTime {
        // If getSymbol throws or returns null, the symbol becomes empty and the entry is still
        // formatted.
        val currencyIndicator = runCatching { viewModel.currencyFormatter.getSymbol().orEmpty() }.getOrElse { "" }
        return ledgerEntry.toLedgerEntryWithFormattedTime(
            dateFormat,
            timeFormat,
            currencyIndicator
        )
    }
}
