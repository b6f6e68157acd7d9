/*
 * Holds a creator profile as the server sends it and turns it into the local profile model.
 * kotlinx.serialization decodes the JSON, keyed by the short names in @SerialName, into nullable
 * properties. The app then calls toLocal to get a model with no nulls, where lists become one
 * joined string and the change-state text becomes a number. The match on change state ignores
 * case, so "Approved" and "approved" both give 2. The verified string is handed to
 * verificationStatusCode unchanged, and this class does no other work.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.CreatorProfileDataLocal
import com.fendelor.utilities.annotations.profile.CreatorTier
import com.fendelor.utilities.extension.verificationStatusCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatorProfileDataRemote(
    @SerialName("uid")
    val userId: Long? = null,
    @SerialName("nm")
    val name: String? = null,
    @SerialName("avt")
    val avatar: String? = null,
    @SerialName("dob")
    val dob: String? = null,
    @SerialName("mmsg")
    val memberSince: String? = null,
    @SerialName("omsg")
    val onlineSince: String? = null,
    @SerialName("shlnk")
    val shareLink: String? = null,
    @SerialName("lang")
    val language: List<String>? = null,
    @SerialName("catg")
    val category: List<String>? = null,
    @SerialName("intrst")
    val interest: List<String>? = null,
    @SerialName("vrf")
    val verified: String? = null,
    @SerialName("tr")
    @CreatorTier
    val creatorTier: Int? = 2,
    @SerialName("rat")
    val rating: String? = null,
    @SerialName("chRat")
    val chatRating: String? = null,
    @SerialName("call")
    val callTaken: Long? = null,
    @SerialName("cht")
    val chatTaken: Long? = null,
    @SerialName("tlktm")
    val talkTime: String? = null,
    @SerialName("onlEn")
    val enableOnline: Boolean? = null,
    @SerialName("chEn")
    val enableChat: Boolean? = null,
    @SerialName("blkRes")
    val blockedReason: String? = null,
    @SerialName("stat")
    val changesState: String? = null,
    @SerialName("rmk")
    val stateMessage: String? = null,
    @SerialName("isedt")
    val isEditable: Boolean? = true,
    @SerialName("lckv")
    val nameEditMessage: String? = null,
    @SerialName("badge")
    val badge: String? = null
) {
    // Replaces every null with a non-null default, such as -1 for the id and "0" for ratings.
    // Lists are joined with ", ", so ["Hindi", "Tamil"] gives language "Hindi, Tamil",
    // firstLanguage "Hindi" and secondLanguage "Tamil". A one-item list gives secondLanguage "Not
    // Set". editNameEndDuration keeps the raw "lckv" text, while nameEditMessage wraps it in a sentence
    // (both empty when the server sends no lock).
    fun toLocal(): CreatorProfileDataLocal = CreatorProfileDataLocal(
        userId = userId ?: -1,
        name = name ?: "",
        avatar = avatar ?: "",
        dateOfBirth = dob ?: "",
        memberSince = memberSince ?: "",
        shareLink = shareLink ?: "",
        lastOnline = onlineSince ?: "",
        combinedLanguage = language?.joinToString() ?: "",
        primaryLanguage = language?.getOrNull(0) ?: "",
        secondaryLanguage = language?.getOrNull(1) ?: "Not Set",
        expertIn = category?.joinToString() ?: "",
        interest = interest?.joinToString() ?: "",
        verified = verified.verificationStatusCode(),
        creatorTier = creatorTier ?: 2,
        rating = rating ?: "0",
        chatRating = chatRating ?: "0",
        callsTaken = callTaken ?: 0,
        chatTaken = chatTaken ?: 0,
        talkTime = talkTime ?: "",
        enableOnline = enableOnline ?: false,
        enableChat = enableChat ?: false,
        blockedReason = blockedReason ?: "",
        // Maps the server's change state to 1 = review, 2 = approved, 3 = declined, 0 = none
        changesState = when (changesState?.lowercase()) {
            "review" -> 1
            "approved" -> 2
            "declined" -> 3
            else -> 0
        },
        stateMessage = stateMessage ?: "",
        isEditable = isEditable ?: true,
        nameEditMessage = nameEditMessage?.let { "*Nickname can only be changed once every $it." }.orEmpty(),
        editNameEndDuration = nameEditMessage ?: "",
        badge = badge ?: ""
    )
}
