/*
 * Decodes the host feed's four optional JSON sections and converts them into a HostFeedLocal
 * through toLocal. A missing section is replaced by a default-constructed local object, except the
 * full-screen leaderboard.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.AnnouncementsLocal
import com.fendelor.data.local.home.BannerBaseLocal
import com.fendelor.data.local.home.HostFeedLocal
import com.fendelor.data.local.home.TutorialBaseLocal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HostFeedResponse(
    @SerialName("tuts")
    val tutorialList: TutorialBaseResponse? = null,
    @SerialName("bnr")
    val bannerList: BannerBaseReponse? = null,
    @SerialName("ldrbrds")
    val announcementlist: AnnouncementRemote? = null,
    @SerialName("fsldr")
    val fullScreenLeaderBoard: FullScreenLeaderBoardRemote? = null
){
    /**
     * A null tutorial, banner or announcement section is replaced by its default-constructed local
     * object, so those three fields are never null; a missing full-screen leaderboard stays null.
     */
    fun toLocal() = HostFeedLocal(
        tutorialList = this.tutorialList?.toLocal() ?: TutorialBaseLocal(),
        bannerList = this.bannerList?.toLocal() ?: BannerBaseLocal(),
        announcements = this.announcementlist?.toLocal() ?: AnnouncementsLocal(),
        fullScreenLeaderBoard = this.fullScreenLeaderBoard?.toLocal()
    )
}
