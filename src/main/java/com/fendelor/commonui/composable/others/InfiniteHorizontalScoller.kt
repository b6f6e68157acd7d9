/*
 * Shows a horizontal lazy row that scrolls itself without end and draws each index through
 * itemContent. One coroutine moves the shared list state by scrollDelta pixels about every 16 ms
 * and jumps back to the middle item near either end. A second coroutine sets the starting item.
 */
package com.fendelor.commonui.composable.others

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun InfiniteScrollingLazyRow(
    itemCount: Int,
    modifier: Modifier = Modifier,
    scrollDelta: Float = 1f,
    itemContent: @Composable LazyItemScope.(index: Int) -> Unit
) {
    val state = rememberLazyListState()

    // Keeps the row moving and jumps back to the middle before either end is reached
    LaunchedEffect(Unit) {
        while (isActive) {
            try {
                state.scrollBy(scrollDelta)
                // The margin is minOf(10, itemCount / 10). With 50 items it is 5, so an index
                // below 5 or above 45 jumps to 25. Under 10 items it is 0, and no jump happens.
                if (state.firstVisibleItemIndex < minOf(10, itemCount / 10) || state.firstVisibleItemIndex > itemCount - minOf(10, itemCount / 10)) {
                    state.scrollToItem(itemCount / 2, 0)
                }
            } catch (e: Exception) {
                // A failed step is skipped; scrolling goes on with the next one
            }
            delay(16)
        }
    }

    LaunchedEffect(Unit) {
        if (itemCount > 0) {
            state.scrollToItem(1 % itemCount, 0)
        }
    }

    LazyRow(
        state = state,
        modifier = modifier
    ) {
        items(itemCount) { index ->
            itemContent(index)
        }
    }
}
