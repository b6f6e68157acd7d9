/*
 * Holds saved UPI entries as plain strings; the list has no default.
 */
package com.fendelor.data.local.payment

data class SavedUpiLocal(
    val savedUpiList: List<String>
)
