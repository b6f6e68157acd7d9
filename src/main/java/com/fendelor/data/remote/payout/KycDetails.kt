/*
 * Holds an optional PAN and name, both null unless given.
 */
package com.fendelor.data.remote.payout

data class KycDetails(
    val pan: String? = null,
    val name: String? = null,
)
