package com.fendelor.home.screens.user

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * No page is stored; pagerState.currentPage is read each time this runs.
 */
internal class ScrollToCurrentPageEffect(val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage)
    }
}
