/*
 * Serializable record of BIN details: card type, subtype, extended type, brand, bank and country,
 * plus boolean flags for tokenize, mandate and direct OTP support.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

@Serializable
data class CardBinInfo(
    val binDigit: String,
    val cardType: String,
    val tokenizeSupport: Boolean,
    val mandateSupport: Boolean,
    val directOtpSupport: Boolean,
    val extendedCardType: String,
    val country: String,
    val cardSubType: String,
    val brand: String,
    val bank: String
)
