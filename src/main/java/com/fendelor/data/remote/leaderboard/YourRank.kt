/*
 * Decodes the user's own leaderboard entry from JSON with short keys, every field optional, and
 * converts it into the local model with default values.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.YourRankLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes without error.
 */
@Serializable
data class YourRank(

    @SerialName("tit")
    val titleText: String? = null,

    @SerialName("r")
    val rank : Long? = null,

    @SerialName("img")
    val myAvatar: String? = null,

    @SerialName("name")
    val myName: String? = null,

    @SerialName("tt")
    val totalTime: String? = null,

    @SerialName("p")
    val reward: String? = null
) {
    /**
     * Missing text becomes an empty string and a missing rank becomes -1; for example, {"r":null}
     * gives rank -1 and empty strings for the rest.
     */
    fun toLocal() = YourRankLocal(
        titleText = titleText ?: "",
        rank = rank ?: -1,
        myAvatar = myAvatar ?: "",
        myName = myName ?: "",
        totalTime = totalTime ?: "",
        reward = reward ?: ""
    )
}
