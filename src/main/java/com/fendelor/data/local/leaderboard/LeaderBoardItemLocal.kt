/*
 * Describes one leaderboard row; rank, talk time and reward are kept as strings, not numbers.
 */
package com.fendelor.data.local.leaderboard

data class LeaderBoardItemLocal(
    val leaderBoardItemId: String,
    val leaderBoardItemRank: String,
    val leaderBoardItemAvatar: String,
    val leaderBoardItemName: String,
    val leaderBoardItemTalkTime: String,
    val leaderBoardItemReward: String
)
