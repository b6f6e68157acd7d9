/*
 * Serializable holder for an optional TDS amount and percentage, each defaulting to null when
 * absent.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class TdsDetails(
    val tdsAmount: Double? = null,
    val tdsPercentage: Double? = null,
)
