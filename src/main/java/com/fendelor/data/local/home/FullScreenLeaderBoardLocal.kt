/*
 * Full-screen leaderboard URL and its redirection value, both blank strings by default.
 */
package com.fendelor.data.local.home

data class FullScreenLeaderBoardLocal(
    val leaderBoardUrl: String = "",
    val redirection: String = ""
)
