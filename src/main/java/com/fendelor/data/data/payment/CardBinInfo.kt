/*
 * Holds details for one binDigit: three support flags plus card type, subtype, extended type,
 * country, brand and bank, all required.
 */
package com.fendelor.data.data.payment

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
