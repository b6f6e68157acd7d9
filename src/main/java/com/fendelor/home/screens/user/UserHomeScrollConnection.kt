package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

class UserHomeScrollConnection(
    private val listState: LazyListState,
    private val onScrolled: (Float) -> Unit,
) : NestedScrollConnection {
    /**
     * An upward drag (negative y) while the first visible item is aligned at its top is reported
     * to onScrolled and left for the list. For example, y = -12 calls onScrolled(12f), and the list
     * still scrolls.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y < 0 && listState.firstVisibleItemScrollOffset == 0) {
            onScrolled(abs(available.y))
            return Offset.Zero
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // The default returns Offset.Zero, so leftover scroll passes on to parents.
        return super.onPostScroll(consumed, available, source)
    }
}
