/*
 * Pairs a sub-tab's display name with its id, both plain strings.
 */
package com.fendelor.data.local.leaderboard

data class CampaignSubTabDetailsLocal(
    val subTabName: String,
    val subTabId: String
)
