/*
 * Decodes an optional RTM token and channel from JSON and converts them to the local model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.RTMResponseLocal
import kotlinx.serialization.Serializable

@Serializable
data class RTMResponse(
    val rtmToken: String? = null,
    val rtmChannel: String? = null,
) {
    /**
     * Missing values become empty text.
     */
    fun toLocal(): RTMResponseLocal {
        return RTMResponseLocal(
            rtmToken = rtmToken ?: "",
            rtmChannel = rtmChannel ?: "",
        )
    }
}
