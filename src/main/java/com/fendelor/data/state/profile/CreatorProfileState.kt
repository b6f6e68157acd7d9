/*
 * Holds, as one immutable value, everything a creator profile screen shows: identity, balance,
 * languages, ratings, call and chat counts, verification and tier, name-edit status and two
 * optional history widgets. Every property is a val with a default, so CreatorProfileState() gives
 * a blank starting state, and a change means building a new instance, for example with the
 * generated copy().
 */
package com.fendelor.data.state.profile

import androidx.compose.runtime.Stable
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.annotations.profile.AccountVerified
import com.fendelor.utilities.annotations.profile.CreatorTier
import com.fendelor.utilities.annotations.profile.EditNameState

/**
 * Stable lets Compose rely on this type's equality when deciding whether to skip recomposition;
 * both widget fields default to null, and talkTime alone starts as "0" rather than empty.
 */
@Stable
data class CreatorProfileState(
    @LoadingState val loadingState: Int = 0,
    val user: UserLocal = UserLocal(),
    val balance: Long = 0L,
    val memberSince: String = "",

    val sharingLink: String = "",

    val optionList: List<UserProfileOption> = emptyList(),
    val expertIn: String = "",
    val interests: String = "",
    val combinedLanguage: String = "",
    val primaryLanguage: String = "",
    val secondaryLanguage: String = "",
    val onlineSince: String = "",
    val rating: Float = 0f,
    val chatRating: Float = 0f,
    val callsTaken: Long = 0,
    val chatTaken: Long = 0,
    val talkTime: String = "0",

    @AccountVerified val accountVerified: Int = Int.MIN_VALUE,
    @CreatorTier val creatorTier: Int = 2,
    val callModeEnabled: Boolean = false,
    val chatModeEnabled: Boolean = false,

    val blockedReason: String = "",

    @EditNameState val changesState: Int = 0,
    val stateMessage: String = "",
    val isEditable: Boolean = true,
    val nameEditMessage: String = "",
    val editNameEndDuration: String = "",
    val pageSource: String = "",
    val badge: String = "",
    val totalEarning: String = "",
    val trainingStatus: Int = 0,
    val recentCallHistoryWidget: RecentCallHistoryWidget? = null,
    val recentTransactionWidget: RecentTransactionWidget? = null,
    val showEarningWidget: Boolean = false,
)
