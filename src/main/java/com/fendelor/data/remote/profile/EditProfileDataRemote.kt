/*
 * Holds a profile-edit reply decoded from short JSON keys, all optional, and converts it to the
 * local profile model.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.EditProfileLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditProfileDataRemote(
    @SerialName("uid") val userId: Long? = null,
    @SerialName("nm") val name: String? = null,
    @SerialName("avt") val avatar: String? = null,
    @SerialName("dob") val dateOfBirth: String? = null
) {
    /**
     * Absent fields fall back to defaults: userId becomes -1, and name, avatar and date of birth
     * become empty strings.
     */
    fun toLocal(): EditProfileLocal = EditProfileLocal(
        userId = userId ?: -1L,
        name = name ?: "",
        avatar = avatar ?: "",
        dateOfBirth = dateOfBirth ?: ""
    )
}
