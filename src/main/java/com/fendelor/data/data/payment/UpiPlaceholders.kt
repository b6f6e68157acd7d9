/*
 * Groups three optional strings read from the short JSON keys add, aT and aPH.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field stays null when its key is missing.
 */
@Serializable
data class UpiPlaceholders(
    @SerialName("add")
    val addNewUpiHeader: String? = null,
    @SerialName("aT")
    val additionalUpiText: String? = null,
    @SerialName("aPH")
    val placeHolderCustomUpiIdHint: String? = null
)
