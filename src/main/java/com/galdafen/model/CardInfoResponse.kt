/*
 * Carries card metadata such as brand, issuing bank, country, subtype and support flags as a plain
 * serializable value object.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can still decode input that omits any of
 * these fields.
 */
@Serializable
data class CardInfoResponse(
    val id: String = "",
    val type: String = "",
    val cardSubType: String = "",
    val extendedCardType: String = "",
    val checkMandateSupport: Boolean = false,
    val checkDirectOtpSupport: Boolean = false,
    val checkTokenizeSupport: Boolean = false,
    val country: String = "",
    val brand: String = "",
    val bank: String = "",
)
