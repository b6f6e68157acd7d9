/*
 * Decodes one tax entry from the short JSON keys nm and vl; a missing key leaves its field null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaxComponents(
    @SerialName("nm") val name: String? = null,
    @SerialName("vl") val amount: String? = null
)
