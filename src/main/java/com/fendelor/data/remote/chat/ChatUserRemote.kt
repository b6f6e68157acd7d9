/*
 * Maps a chat user's short JSON keys uid, nm and avt onto readable fields, each null when the key
 * is missing.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatUserRemote(
    @SerialName("uid") val userId: Long? = null,
    @SerialName("nm") val name: String? = null,
    @SerialName("avt") val avatar: String? = null
)
