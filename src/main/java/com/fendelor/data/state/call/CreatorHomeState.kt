/*
 * Holds the creator home screen's data as one immutable value: call tokens and channel names,
 * verification and blocking details, tutorial, banner, announcement and leaderboard content, the
 * host feed, and loading flags. Every property is a val with a default, so a bare instance is
 * usable at once, and each change is made with copy().
 */
package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.data.local.home.AnnouncementsLocal
import com.fendelor.data.local.home.BannerBaseLocal
import com.fendelor.data.local.home.FullScreenLeaderBoardLocal
import com.fendelor.data.local.home.HostFeedLocal
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.local.home.TutorialBaseLocal
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.annotations.profile.AccountVerified

@Stable
data class CreatorHomeState(
    @LoadingState val loadingState: Int = 0,
    val rtmToken: String = "",
    val rtmChannel: String = "",
    val rtcToken: String = "",
    val channelName: String = "",
    val callId: Long = 0,
    val creatorAvatar: String? = null,
    @AccountVerified val verificationStatus: Int=Int.MIN_VALUE,
    val tutorialList : TutorialBaseLocal = TutorialBaseLocal(),
    val bannerList : BannerBaseLocal = BannerBaseLocal(),
    val showVerifiedOnce:Boolean = true,
    val callModeEnabled : Boolean = false,
    val updateApp:Boolean = true,
    val verificationString: String = "",
    val announcements: AnnouncementsLocal = AnnouncementsLocal(),
    val blockedReason: String = "",
    val appsFlyerId: String = "",
    val mixPanelId: String = "",
    val showLeaderBoard:Boolean = false,
    val fullScreenLeaderBoard: FullScreenLeaderBoardLocal? = null,
    val screen: String = "",
    val source: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val isHomeFeedLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hostHomeFeed: HostFeedLocal? = null,
    val hostMetaData: UserLocal? = null,
    val showLeaderboard: Int = 0,
    val isTrialLive: Boolean = false,
    val homeTabIndex: Int = 0,
)
