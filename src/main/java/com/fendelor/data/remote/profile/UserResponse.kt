/*
 * Decodes a user profile sent with short JSON keys and maps it into two app models. toLocal builds
 * the full local record, and toUserDataMini builds a compact identity with only id, avatar and
 * name. Both mappings replace nulls with fixed fallbacks, so the targets never receive null.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.profile.UserLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A declared default applies only when its key is absent. An explicit JSON null keeps the nullable
 * fields null, which is why the mappers below still need fallbacks.
 */
@Serializable
data class UserResponse (
                          @SerialName("uid") val userId: Long? = -1,
                          @SerialName("usrn") val username: String? = "",
                          @SerialName("nm") val name: String? = "",
                          @SerialName("dob") val dateOfBirth: String? = "",
                          @SerialName("gnd") val gender: String= "",
                          @SerialName("mob")val mobile: String = "",
                          @SerialName("avt") val avatar: String? = "",
                          @SerialName("isvf") val isVerified: String? = "PENDING",
                          @SerialName("rol") val role: String? = "GUEST",
                          @SerialName("onlEn") val enableOnline: Boolean? = null,
                          @SerialName("onlEnCh") val enableChat: Boolean? = null,
                          @SerialName("priLangId") val primarylanguage: String? = null,
                          @SerialName("blkRes") val blockedReason: String? = null

) {
    /**
     * Nulls become -1 for the id, false for the flags and "" for the strings. For example, a
     * missing "isvf" key gives "PENDING", but "isvf": null gives "".
     */
    fun toLocal() = UserLocal(
        userId = userId ?: -1L,
        username = username ?: "",
        name = name ?: "",
        dateOfBirth = dateOfBirth ?: "",
        gender = gender,
        mobile = mobile,
        avatar = avatar ?: "",
        isVerified = isVerified ?: "",
        role = role ?: "",
        enableOnline = enableOnline ?: false,
        enableChat  = enableChat ?: false,
        primaryLanguage = primarylanguage ?: "",
        blockedReason = blockedReason ?: ""
    )

    /**
     * This uses the same id, avatar and name fallbacks as toLocal.
     */
    fun toUserDataMini() = UserDataMini(
        userId = userId ?: -1L,
        avatar = avatar ?: "",
        name = name ?: ""
    )
}
