/*
 * Holds one optional string value, greenDotEnable, which defaults to null when omitted.
 */
package com.fendelor.data.local.home

data class HistoryTabDataLocal(
    val greenDotEnable: String? = null
)
