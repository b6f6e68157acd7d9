/*
 * Gives null as the content type for every index, but the items[index] read still throws when the
 * index is out of range.
 */
package com.fendelor.home.screens.creator

import com.fendelor.data.local.leaderboard.LeaderBoardItemLocal

private class BottomItemsContentType(private val items: List<LeaderBoardItemLocal>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
