/*
 * Deserializes a payout breakdown of optional TDS, agency commission and convenience fee values,
 * each defaulting to null.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class BreakdownDetails(
    val tdsDetails: TdsDetails?=null,
    val agencyCommissionDetails: AgencyCommissionDetails?=null,
    val convenienceFee:Double?=null,
)
