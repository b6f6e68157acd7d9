/*
 * Decodes a user profile from serialized input whose short wire keys map to readable properties,
 * each optional with a null default, and turns it into the local profile model through toLocal.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.UserProfileDataLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDataRemote (
    @SerialName("uid") val userId: Long? = null,
    @SerialName("nm") val name: String? = null,
    @SerialName("avt") val avatar: String? = null,
    @SerialName("dob") val dob: String? = null,
    @SerialName("msg") val memberSince: String? = null,
    @SerialName("shlnk") val shareLink: String? = null,
    @SerialName("lng") val language: String? = null
) {
    /**
     * Absent values become defaults, so input without "uid" yields userId -1 and missing text
     * fields become empty strings.
     */
    fun toLocal(): UserProfileDataLocal {
        return UserProfileDataLocal (
            userId = this.userId ?: -1,
            name = this.name ?: "",
            avatar = this.avatar ?: "",
            dateOfBirth = this.dob ?: "",
            memberSince = this.memberSince ?: "",
            shareLink = this.shareLink?: "",
            language = this.language ?: ""
        )
    }
}
