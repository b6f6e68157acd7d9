/*
 * Serializable metadata whose short JSON keys map to UPI and card sections, failure text, bottom
 * navigation items and a tag; every field defaults to null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaData(
    @SerialName("upi") val upiUiMetaData: UpiMetadata? = null,
    @SerialName("card") val cardUiMetaData: CardMetaData? = null,

    @SerialName("fT") val failureText: String? = null,

    @SerialName("bN") val bottomNavItems: List<BottomNavItem>? = null,
    @SerialName("bT") val bottomTag: String? = null
)
