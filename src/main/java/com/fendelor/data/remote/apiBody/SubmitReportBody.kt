/*
 * Report payload serialized under the keys id and desc; the description defaults to an empty
 * string.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitReportBody(
    @SerialName("id")
    val reportOptionId: Int,
    @SerialName("desc")
    val description: String = "",
)
