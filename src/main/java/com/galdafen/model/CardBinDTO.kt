/*
 * Serializable record pairing a card BIN's digits with its card type and bank.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

@Serializable
data class CardBinDTO(
    val binDigit: String,
    val type: String,
    val bank: String
)
