/*
 * Decodes a leaderboard payload from the keys tit, th and crs, where missing keys decode as null,
 * and maps it to LeaderBoardLocal.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.LeaderBoardLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LeaderBoard(
    @SerialName("tit")
    val headerTitle : String? = null,
    @SerialName("th")
    val headerTexts : List<String>? = null,
    @SerialName("crs")
    val leaderBoardItems : List<LeaderBoardItem>? = null
) {
    /**
     * A missing title becomes "" and missing lists become empty lists; rows are converted one by
     * one in their original order.
     */
    fun toLocal(): LeaderBoardLocal {
        return LeaderBoardLocal(
            headerTitle = headerTitle ?: "",
            headerTexts = headerTexts ?: listOf(),
            leaderBoardItems = leaderBoardItems?.map { it.toLocal() } ?: listOf()
        )
    }
}
