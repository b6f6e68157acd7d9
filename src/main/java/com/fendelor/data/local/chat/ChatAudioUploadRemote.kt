/*
 * Deserializes the url key into an optional cdnUrl, null when absent.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatAudioUploadRemote(
    @SerialName("url")
    val cdnUrl: String? = null
)
