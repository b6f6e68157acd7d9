/*
 * Bundles a host feed's tutorials, banners and announcements, plus a leaderboard that defaults to
 * null.
 */
package com.fendelor.data.local.home

data class HostFeedLocal(
    val tutorialList: TutorialBaseLocal,
    val bannerList: BannerBaseLocal,
    val announcements: AnnouncementsLocal,
    val fullScreenLeaderBoard: FullScreenLeaderBoardLocal? = null
)
