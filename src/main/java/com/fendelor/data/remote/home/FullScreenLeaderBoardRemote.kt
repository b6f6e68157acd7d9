/*
 * Decodes leaderboard JSON and maps it to the local model, turning missing values into empty
 * strings.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.FullScreenLeaderBoardLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null when their keys are absent from the JSON.
 */
@Serializable
data class FullScreenLeaderBoardRemote(
    @SerialName("lUrl")
    val leaderBoardUrl:String?= null,
    @SerialName("lrUrl")
    val redirection: String? = null
) {

    fun toLocal():FullScreenLeaderBoardLocal{
        return FullScreenLeaderBoardLocal(
            leaderBoardUrl = this.leaderBoardUrl ?: "",
            redirection = this.redirection ?: ""
        )
    }
}
