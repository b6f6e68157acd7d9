/*
 * Pairs a PAN number with the holder's name, as carried by KycStatusLocal.
 */
package com.fendelor.data.local.payout

data class PanDetails(
    val pan: String,
    val name: String
)
