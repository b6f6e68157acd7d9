/*
 * Holds which ledger identifier a row shows; each subtype fixes its own label and the toast text
 * shown after copying it.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

// To know which id to show
@Serializable
sealed class LedgerIdToShow(open val value: String, val label: String, val toast: String) {
    data class TxnId(override val value: String) : LedgerIdToShow(value,"Txn ID","Transaction ID copied")
    data class CallId(override val value: String) : LedgerIdToShow(value,"Call ID","Call ID copied")
    data class ChatId(override val value: String) : LedgerIdToShow(value,"Chat ID","Chat ID copied")

    /**
     * Fallback whose value, label and toast are all empty.
     */
    object None : LedgerIdToShow("", "", "")
}
