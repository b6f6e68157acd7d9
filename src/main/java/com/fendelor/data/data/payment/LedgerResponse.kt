/*
 * Turns a LedgerEntry into a display-ready LedgerEntryWithFormattedTime. It formats the timestamp
 * with the caller's formatters, derives the duration, amount text, tint and option code, and
 * replaces null text fields with empty strings.
 */
package com.fendelor.data.data.payment

import java.text.SimpleDateFormat
import java.util.Date

fun LedgerEntry.toLedgerEntryWithFormattedTime(
    dateFormatter: SimpleDateFormat,
    timeFormatter: SimpleDateFormat,
    currencySymbol: String
): LedgerEntryWithFormattedTime {
    // A null timestamp is formatted as epoch instant 0 rather than failing.
    val timestampMillis = timestamp ?: 0L
    val date = Date(timestampMillis)
    val formattedDate = dateFormatter.format(date)
    val formattedTime = timeFormatter.format(date)
    // A null, zero or negative duration gives "0 min"; otherwise the duration divided by 60 is
    // shown with "mins".
    val durationFormatted = when {
        duration != null && duration > 0 -> "${duration / 60} mins"
        else -> "0 min"
    }

    // Only SUCCESS gets a signed amount: symbol "₹" and amount "50" give "+₹50" for CREDIT and
    // "-₹50" otherwise. Other statuses show the status text, and a null status shows the amount
    // followed by "min".
    val amountText = transactionStatus?.let {
        when (it) {
            "SUCCESS" -> {
                if (transactionType == "CREDIT") "+$currencySymbol$transactionAmount" else "-$currencySymbol$transactionAmount"
            }
            else -> it
        }
    } ?: "$transactionAmount min"

    val statusTint:Long = when (transactionStatus) {
        "SUCCESS" -> when (transactionType) {
            "CREDIT" -> 0xFF26BF26    // Green
            else -> 0xFF3D3D3D       // Gray
        }
        "FAILED" -> 0xFFFF4747       // Red
        else -> 0xFFFFB422          // Orange
    }

    // The option code depends only on the type and on whether an invoice exists.
    val iconRes = when {
        transactionType == "CREDIT" && invoice != null -> 2
        transactionType == "CREDIT" && invoice == null -> 0
        else -> 3
    }

    return LedgerEntryWithFormattedTime(
        transactionId = transactionId ?: "",
        title = title ?: "",
        invoice = invoice ?: "",
        transactionAmount = transactionAmount ?: "",
        transactionType = transactionType ?: "",
        transactionStatus = transactionStatus,
        timestamp = timestamp ?: 0L,
        message = message,
        duration = durationFormatted,
        dateString = formattedDate,
        timeString = formattedTime,
        displayAmount = amountText,
        option = iconRes,
        color = statusTint,
        )
}
