/*
 * Serializable card metadata whose fields all default to null, so JSON without those keys still
 * decodes.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardMetaData(
    val rank: Int? = null,
    val header: String? = null,
    @SerialName("sH") val subHeader: String? = null,
    @SerialName("cPMD") val cardPlaceholders: CardPlaceholders? = null
)
