/*
 * Animates the pager to the page fixed at construction, suspending until the scroll animation
 * ends.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageEffect(val pagerState: PagerState, val page: Int) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}
