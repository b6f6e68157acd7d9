/*
 * Decodes a chat-partner JSON payload in which every field may be absent, then turns it into a
 * RandomChatLocal with defaults filled in, or null when key identity fields are missing.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a missing key decodes without error; userid, sessionid,
 * priLang, secLang and loc are renamed from their JSON keys.
 */
@Serializable
data class RandomChatResponse(
    @SerialName("userid") val userId: Long? = null,
    @SerialName("sessionid") val sessionId: Long? = null,
    val age: Int? = null,
    val rating: Float? = null,
    val avatar: String? = null,
    val name: String? = null,
    val rate: Double? = null,
    val currency: String? = null,
    val status: String? = null,
    val tier: Int? = null,
    val category: String? = null,
    val info: String? = null,
    val rbd: String? = null,
    @SerialName("priLang") val primaryLanguage: String? = null,
    @SerialName("secLang") val secondaryLanguage: String? = null,
    @SerialName("loc") val location: String? = null
) {
    /**
     * Returns null if userId or avatar is null, or if name is null or blank (name "  " gives
     * null). Otherwise missing values become 0, 0f, 0.0 or an empty string, except age, which
     * becomes -1.
     */
    fun toLocal() = if (userId == null || avatar == null || name.isNullOrBlank()) null else RandomChatLocal(
        userId = userId,
        sessionId = sessionId ?: 0,
        age = age ?: -1,
        rating = rating ?: 0f,
        avatar = avatar,
        name = name,
        rate = rate ?: 0.0,
        currency = currency ?: "",
        status = status ?: "",
        tier = tier ?: 0,
        category = category ?: "",
        info = info ?: "",
        rbd = rbd ?: "",
        primaryLanguage = primaryLanguage ?: "",
        secondaryLanguage = secondaryLanguage ?: "",
        location = location ?: ""
    )
}
