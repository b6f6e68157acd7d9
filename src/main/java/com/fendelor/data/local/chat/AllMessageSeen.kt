/*
 * Serializable payload for all messages seen, holding an optional callId sent under the JSON key
 * clId.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllMessageSeen(
    @SerialName(value = "clId")
    val callId: Long? = null
) : SocketData
