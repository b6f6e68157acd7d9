/*
 * Shows a list of items in a horizontal pager with a page indicator below it. It can advance one
 * page after a fixed delay, wrapping from the last page back to the first. Carousel forwards every
 * argument to ImageCarousel unchanged.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.delay

@Composable
fun ImageCarousel(
    modifier: Modifier = Modifier,
    list: ImmutableList<Any>,
    autoScroll: Boolean = true,
    autoScrollDelay: Long = 4000L,
    child: @Composable PagerScope.(item: Any) -> Unit
) {

    // An empty list draws nothing and returns before any state is remembered. This also keeps the
    // modulo in the auto-scroll step from dividing by zero.
    if (list.isEmpty()) return

    // The page count is recomputed only when a different list instance is passed.
    val pageCount = remember(list) { list.size }

    val pagerState = rememberPagerState(
        pageCount = { pageCount }
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = modifier
        ) { page ->

            child(list[page])
        }

        // The indicator reads the pager's current page, so it follows both swipes and auto-scroll.
        PagerIndicator(pageCount, pagerState.currentPage)
    }
    // Restarts on every page change, so each page waits the full delay before advancing
    LaunchedEffect(autoScroll, pagerState.currentPage) {
        // When autoScroll is false the effect still starts but does nothing.
        if (autoScroll) {
            delay(autoScrollDelay)
            // With 3 pages, page 2 advances to (2 + 1) % 3 = 0, back to the first page.
            val nextPage = (pagerState.currentPage + 1) % pageCount
            pagerState.animateScrollToPage(nextPage)
        }
    }
}

/** The name screens call [ImageCarousel] by. */
@Composable
fun Carousel(
    modifier: Modifier = Modifier,
    list: ImmutableList<Any>,
    autoScroll: Boolean = true,
    autoScrollDelay: Long = 4000L,
    child: @Composable PagerScope.(item: Any) -> Unit
) = ImageCarousel(modifier, list, autoScroll, autoScrollDelay, child)
