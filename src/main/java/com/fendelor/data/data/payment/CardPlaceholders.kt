/*
 * Holds five optional card-form text strings decoded with kotlinx.serialization from short JSON
 * keys; any key missing from the payload leaves its field null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the SerialName keys are matched against the JSON, so properties can be renamed without
 * changing decoding.
 */
@Serializable
data class CardPlaceholders(
    @SerialName("aCT") val addNewCardHeader: String? = null,
    @SerialName("cNPH") val placeHolderCardNumberHint: String? = null,
    @SerialName("cEPH") val placeHolderCardExpiryHint: String? = null,
    @SerialName("cPH") val placeHolderCvvHint: String? = null,
    @SerialName("sCPH") val saveCardDetailsSecurelyText: String? = null
)
