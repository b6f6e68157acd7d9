/*
 * Holds the viewer's own rank row; every field has a default, empty strings and a rank of -1.
 */
package com.fendelor.data.local.leaderboard

data class YourRankLocal(
    val titleText: String = "",
    val rank: Long = -1,
    val myAvatar: String = "",
    val myName: String = "",
    val totalTime: String = "",
    val reward: String = "",
)
