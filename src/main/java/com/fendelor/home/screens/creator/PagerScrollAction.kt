/*
 * Suspends while the pager animates to the fixed page captured at construction.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.pager.PagerState

private class PagerScrollAction(private val pagerState: PagerState, private val page: Int) {
    suspend operator fun invoke() { pagerState.animateScrollToPage(page) }
}
