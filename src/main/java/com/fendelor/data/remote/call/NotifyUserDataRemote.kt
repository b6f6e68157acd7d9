/*
 * Decodes user fields from JSON under the short keys uid, fn and avt, then converts them into the
 * local user model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.NotifyUserDataLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotifyUserDataRemote(
    @SerialName("uid")
    val userId: Long? = null,
    @SerialName("fn")
    val userName: String? = null,
    @SerialName("avt")
    val avatar: String? = null,
) {
    /**
     * A field missing from the payload stays null, so here it becomes 0 or empty text.
     */
    fun toLocal(): NotifyUserDataLocal {
        return NotifyUserDataLocal(
            userId = userId ?: 0L,
            userName = userName ?: "",
            avatar = avatar ?: "",
        )
    }
}
