/*
 * Socket payload with three optional fields stored under short serialized keys; any field missing
 * from decoded input defaults to null.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingPong(
  @SerialName("isOnl")
  val isOnline: String? = null,
  @SerialName("callId")
  val callId: Long? = null,
  @SerialName("sId")
  val sessionId: Long? = null,
) : SocketData
