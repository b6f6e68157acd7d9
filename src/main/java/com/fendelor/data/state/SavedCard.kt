/*
 * Describes a stored payment card by masked details only; brand and issuer default to empty, and
 * the other fields are required.
 */
package com.fendelor.data.state

import com.fendelor.data.data.payment.ConnectoPaymentCardType

data class SavedCard(
    val id: String,
    val cardName: String,
    val lastFourDigits: String,
    val expiryMonth: String,
    val expiryYear: String,
    val bankCode: String,
    val cardType: ConnectoPaymentCardType,
    val cardBrand: String = "",
    val cardIssuer: String = ""
)
