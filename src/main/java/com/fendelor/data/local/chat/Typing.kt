/*
 * Socket payload whose typing flag uses serialized key "istyp"; missing fields decode as null.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Typing(
    @SerialName("istyp")
    val isTyping: Boolean? = null,
    val isAudio: Boolean? = null
) : SocketData
