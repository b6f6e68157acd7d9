/*
 * Click handler that passes only the captured sub-tab's subTabId to onSubTabSelected, not the
 * whole object.
 */
package com.fendelor.home.screens.creator

import com.fendelor.data.local.leaderboard.CampaignSubTabDetailsLocal

internal class SubTabSelectAction(
    private val onSubTabSelected: (String) -> Unit,
    private val subTab: CampaignSubTabDetailsLocal
) : () -> Unit {
    override fun invoke() = onSubTabSelected(subTab.subTabId)
}
