/*
 * Turns a raw host ledger entry into the display-ready HostLedgerEntryFormatted. It works out the
 * status text and colour, which id to show, the info-icon kind and the invoice option. The caller
 * supplies the date and time formatters and the communication type. Every field is resolved in one
 * pass, and the later status rules override the earlier defaults.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.data.annotations.CommunicationType
import com.fendelor.utilities.extension.formatRupees
import java.text.SimpleDateFormat
import java.util.Date

fun HostLedgerEntry.toHostLedgerEntryFormatted(
    dateFormatter: SimpleDateFormat,
    timeFormatter: SimpleDateFormat,
    @CommunicationType communicationType: String
): HostLedgerEntryFormatted {
    // A missing timestamp falls back to 0 ms, so the formatters render the epoch instead of
    // failing.
    val date = Date(timestamp ?: 0L)

    // Defaults to the server message, or an empty string; only the status branches below replace
    // it.
    var statusText = message ?: ""

    // Starts as one colour for revoked chat entries and otherwise depends on transaction type;
    // FAILED, PENDING and CANCELLED below overwrite it.
    var statusColor: Long
    val isCancelled = communicationType == "CHAT" && transactionStatus == "REVOKED"
    if (isCancelled) {
        statusColor = 0xFFFF4747
    } else {
        statusColor = when (transactionType) {
            "CREDIT" -> 0xFF3D3D3D
            else -> 0xFF26BF26
        }
    }

    // Set only for revoked entries that carry an information message
    var isPending = false
    when (transactionStatus) {
        "SUCCESS" -> {
            breakdownResponse?.creditAmount?.let {
                // creditAmount is in hundredths, so 12345 becomes 123.45 before formatting with a
                // leading plus; with no credit amount, the message text is kept.
                statusText = "+" + (it.toDouble() / 100.0).formatRupees()
            }
        }

        "FAILED" -> {
            statusText = "Failed"
            statusColor = 0xFFFF4747
        }

        "PENDING" -> {
            statusText = "Pending"
            statusColor = 0xFFFFB422
        }

        "REVOKED" -> {
            if (informationMessage != null) {
                isPending = true
            }
        }

        "CANCELLED" -> {
            statusText = "Cancelled"
            statusColor = 0xFFFF4747
        }
    }

    // The first match wins: chat id, then any call id other than -1, then transaction id,
    // otherwise None.
    val bookingIdToDisplay = when {
        !chatId.isNullOrEmpty() -> LedgerIdToShow.ChatId(chatId)
        callId != null && callId != -1L -> LedgerIdToShow.CallId(callId.toString())
        !transactionId.isNullOrEmpty() -> LedgerIdToShow.TxnId(transactionId)
        else -> LedgerIdToShow.None
    }

    val clickableType = when {
        communicationType == "CALL" && breakdownResponse != null -> 0
        communicationType == "CHAT" && transactionStatus == "REVOKED" -> 2
        communicationType == "CHAT" && transactionStatus == "SUCCESS" -> 1
        else -> -1
    }

    // For example, DEBIT with SUCCESS and an invoice gives 2, DEBIT without an invoice gives 0,
    // DEBIT with an invoice but not SUCCESS gives 3, and any non-DEBIT entry gives 3.
    val invoiceOptionType = when {
        transactionType == "DEBIT" && transactionStatus == "SUCCESS" && invoice != null -> 2
        transactionType == "DEBIT" && invoice == null -> 0
        else -> 3
    }

    return HostLedgerEntryFormatted(
        title = title ?: "",
        duration = statusText,
        dateString = dateFormatter.format(date),
        timeString = timeFormatter.format(date),
        color = statusColor,
        invoice = invoice ?: "",
        option = invoiceOptionType,
        showInfoIcon = breakdownResponse != null,
        creditBreakdownEntries = breakdownResponse?.toLocal(),
        idToShow = bookingIdToDisplay,
        showNoCreditInfoIcon = isPending,
        infoIconType = clickableType,
        informationMessage = informationMessage
    )
}
