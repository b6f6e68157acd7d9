/*
 * Plain value tying binDigit to a type and bank; none nullable.
 */
package com.fendelor.data.data.payment

data class CardBin(
    val binDigit: String,
    val type: String,
    val bank: String
)
