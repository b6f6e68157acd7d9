/*
 * Holds a chat host's id, name, call rate and avatar.
 */
package com.fendelor.data.remote.chat

data class ChatHostMini(
    val id: Long, val name: String, val callRate: Float, val avatar: String
)
