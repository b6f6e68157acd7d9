/*
 * Socket payload carrying one optional message id, stored under the serialized key "mId".
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageSeenMessageId(
  @SerialName("mId")
  val messageId: String? = null
) : SocketData
