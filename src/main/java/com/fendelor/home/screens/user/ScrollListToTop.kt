/*
 * Jumps the lazy list to its first item without animation, suspending until done.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListState

private suspend inline fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
