/*
 * Adapts an index-only callback for the sub-tab list: it looks up items[index], passes the index
 * and item to itemContent, and returns its result.
 */
package com.fendelor.home.screens.creator

import com.fendelor.chat.composables.ChatScreenLambda2
import com.fendelor.data.local.leaderboard.CampaignSubTabDetailsLocal

private class SubTabIndexedItems(
    private val itemContent: ChatScreenLambda2,
    private val items: List<CampaignSubTabDetailsLocal>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        val index = p1
        return itemContent(index, items[index])
    }
}
