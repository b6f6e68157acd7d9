/*
 * Holds a call summary read from the short serialized keys act and tc.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallSummaryResponse(
    @SerialName("act") val totalCallTime : Long? = null,
    @SerialName("tc") val numberOfCalls : Long? = null
)
