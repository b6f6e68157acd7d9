/*
 * Groups a payment card's number, expiry month and year, CVV and card type as plain strings.
 */
package com.fendelor.data.data.payment

data class CardInfo(
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String,
    val cardType: String,
)
