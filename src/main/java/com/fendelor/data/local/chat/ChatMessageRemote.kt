/*
 * Holds a list of remote message contents and a next pointer, both null when absent.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageRemote(
    @SerialName("ntcr")
    val nextPointer: Long? = null,
    @SerialName("cntlst")
    val contentList: List<MessageContentDataRemote>? = null,
)
