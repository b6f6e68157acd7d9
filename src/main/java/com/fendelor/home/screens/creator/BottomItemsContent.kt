/*
 * Renders one leaderboard row for a lazy-list index. It builds change flags from the incoming
 * value plus composer checks on scope and index, then either draws LeaderBoardItemRow for
 * items[index] or calls composer.F.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.fendelor.data.local.leaderboard.LeaderBoardItemLocal

private class BottomItemsContent(private val items: List<LeaderBoardItemLocal>) :
    (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and index parameters
        var dirty = changed
        // composer.M(scope) is consulted only when the low bits of changed are all clear; its
        // result picks 4 or 2.
        if ((changed and 6) == 0) {
            dirty = (if (composer.M(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // An index outside items throws IndexOutOfBoundsException at the lookup below.
        if (composer.q(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.N(-1892097989)
            LeaderBoardItemRow(item, composer, 0)
            composer.H()
        } else {
            composer.F()
        }
    }
}
