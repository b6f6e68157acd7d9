/*
 * Decodes one leaderboard row from JSON, where every key is short and may be missing, and turns it
 * into the local storage model.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.LeaderBoardItemLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of [LeaderBoard.leaderBoardItems]; keys follow [YourRank] ("r", "img", "name", "tt", "p").
 */
@Serializable
data class LeaderBoardItem(
    @SerialName("id")
    val id: String? = null,
    @SerialName("r")
    val rank: String? = null,
    @SerialName("img")
    val avatar: String? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("tt")
    val talkTime: String? = null,
    @SerialName("p")
    val reward: String? = null
) {
    /**
     * Each missing field becomes an empty string, so the local row holds no nulls. A row that has
     * only "r":"3" gives rank "3" and empty strings for everything else.
     */
    fun toLocal() = LeaderBoardItemLocal(
        leaderBoardItemId = id ?: "",
        leaderBoardItemRank = rank ?: "",
        leaderBoardItemAvatar = avatar ?: "",
        leaderBoardItemName = name ?: "",
        leaderBoardItemTalkTime = talkTime ?: "",
        leaderBoardItemReward = reward ?: ""
    )
}
