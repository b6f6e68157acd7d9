/*
 * Holds one payment card's details as plain strings, serializable with kotlinx.serialization.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

/**
 * Every field is required and non-null, since none has a default.
 */
@Serializable
data class CardInfo(
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String,
    val cardType: String
)
