/*
 * Carries an optional rank and header texts, plus nested placeholder strings read from the cPMD
 * key.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent JSON keys decode without error.
 */
@Serializable
data class UpiMetadata(
    val rank: Int? = null,
    val header: String? = null,
    @SerialName("sH")
    val subHeader: String? = null,
    @SerialName("tRT")
    val topRightHeader: String? = null,
    @SerialName("cPMD")
    val upiPlaceholders: UpiPlaceholders? = null
)
