/*
 * Serializable session id holder whose property name is its key; null by default.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatGoOnlineRemote(
    val sessionId: Long? = null
)
