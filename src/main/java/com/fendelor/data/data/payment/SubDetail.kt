/*
 * Holds stage, status, UPI handle and UPI app package decoded with kotlinx.serialization; any key
 * missing from the input stays null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubDetail(
    val stage: String? = null,
    val status: String? = null,
    @SerialName("upi_handle") val upiHandle: String? = null,
    @SerialName("upi_app") val upiAppPackage: String? = null
)
