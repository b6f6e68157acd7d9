/*
 * Serializable body of an integer id plus three strings; only id keeps its property name as JSON
 * key.
 */
package com.fendelor.data.remote.apiBody

import com.fendelor.utilities.annotations.SDKType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SDKBody(
    @SDKType val id: Int,
    @SerialName("val") val value: String,
    @SerialName("advid") val adId: String,
    @SerialName("mixId") val mixpanelId: String
)
