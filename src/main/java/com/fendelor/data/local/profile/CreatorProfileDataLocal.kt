/*
 * Carries a creator's profile as one flat immutable record of display text, counters, flags and
 * annotated integer codes. It can reduce itself to a UserLocal built only from its own fields, so
 * no other setup is needed first.
 */
package com.fendelor.data.local.profile

import com.fendelor.utilities.annotations.profile.AccountVerified
import com.fendelor.utilities.annotations.profile.CreatorTier
import com.fendelor.utilities.annotations.profile.EditNameState

/**
 * toUser copies five fields and drops the rest. enableOnline goes through takeIf, which yields
 * null for any verified value other than 2, and the elvis turns that null into false. So verified
 * 1 with enableOnline true gives false, while verified 2 keeps true.
 */
data class CreatorProfileDataLocal(
    val userId: Long,
    val name: String,
    val avatar: String,
    val dateOfBirth: String,
    val memberSince: String,
    val shareLink: String,
    val lastOnline: String,
    val combinedLanguage: String,
    val primaryLanguage: String,
    val secondaryLanguage: String,
    val expertIn: String,
    val interest: String,
    @AccountVerified
    val verified: Int,
    @CreatorTier
    val creatorTier: Int,
    val rating: String,
    val chatRating: String,
    val callsTaken: Long,
    val chatTaken: Long,
    val talkTime: String,
    val enableOnline: Boolean,
    val enableChat: Boolean,
    val blockedReason: String,
    @EditNameState
    val changesState: Int,
    val stateMessage: String,
    val isEditable: Boolean,
    val nameEditMessage: String,
    val editNameEndDuration: String,
    val badge: String
) {
    // Online only counts for verified accounts (verified == 2).
    fun toUser(): UserLocal = UserLocal(
        userId = userId,
        name = name,
        dateOfBirth = dateOfBirth,
        avatar = avatar,
        enableOnline = enableOnline.takeIf { verified == 2 } ?: false
    )
}
