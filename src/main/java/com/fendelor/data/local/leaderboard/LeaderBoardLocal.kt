/*
 * Holds a leaderboard's header title, its header texts and its list of item rows.
 */
package com.fendelor.data.local.leaderboard

data class LeaderBoardLocal(
    val headerTitle: String,
    val headerTexts: List<String>,
    val leaderBoardItems: List<LeaderBoardItemLocal>
)
