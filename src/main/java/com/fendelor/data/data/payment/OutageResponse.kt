/*
 * Wraps the JSON "outage" array, which is required since it has no default.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutageResponse(
    @SerialName("outage")
    val outages: List<Outage>
)
