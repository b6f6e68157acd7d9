/*
 * Socket payload with one timer value, null when its key is absent.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ChatTimer(
    @SerialName("t")
    val timer: Long? = null
) : SocketData
