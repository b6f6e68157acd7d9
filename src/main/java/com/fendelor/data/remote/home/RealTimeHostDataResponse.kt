/*
 * Serializable response that pairs host data, read from the JSON key creatorDTO, with a request
 * flag that defaults to false.
 */
package com.fendelor.data.remote.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealTimeHostDataResponse(
    @SerialName("creatorDTO")
    val creatorDta: HostDataResponse? = null,
    val request: Boolean? = false
)
