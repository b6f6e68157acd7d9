/*
 * Shows a row of circular avatars that scrolls sideways behind a cutout overlay, with the centred
 * avatar at full size and its neighbours shrunk. AvatarCarouselCircular stacks three layers: a
 * tertiary strip, the pager, and a primary overlay shaped by CircularCutoutShape. PagerPageContent
 * draws each page and maps the pager's very large page count back onto the avatar list with a
 * modulo. An optional LaunchedEffect moves the pager forward on a timer and keeps its position in
 * remembered state.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import kotlinx.coroutines.delay

@Composable
fun AvatarCarouselCircular(
    modifier: Modifier,
    avatarList: List<Any>,
    selectedIndex: Int,
    size: Int,
    autoScroll: Boolean,
    scrollDelayMillis: Long
) {
    // The page count is Int.MAX_VALUE, so the pager has no reachable end; PagerPageContent wraps
    // page numbers onto the list, so page 7 of a 3-item list shows item 1.
    val pagerState = rememberPagerState(initialPage = selectedIndex, pageCount = {
        Int.MAX_VALUE
    })

    // Remembered, so the auto-scroll position survives recomposition; it starts at the selected index.
    val selectedIndexState = remember {
        mutableIntStateOf(selectedIndex)
    }

    // Height in dp shared by the carousel and all three of its layers.
    var cutoutSize = 100
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(cutoutSize.dp),
        contentAlignment = Alignment.Center
    ) {
        // This strip is drawn first, so it sits behind the pager across the middle half of the
        // width.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(cutoutSize.dp)
                .background(ComposeColor.Tertiary, shape = RectangleShape)
        )
        // The 130.dp side padding leaves room for the neighbouring pages on either side of the
        // centred one.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 130.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(cutoutSize.dp)
        ) { page ->
            PagerPageContent(pageContent = page, pagerState = pagerState, avatarList)
        }
        // This overlay is drawn last, so it covers the pager; the 100.dp given to the cutout
        // matches the avatar size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(cutoutSize.dp)
                .background(ComposeColor.Primary, shape = CircularCutoutShape(100.dp))
        )
    }

    // Moves the pager to the next avatar once per scroll delay, wrapping around at the end of the list.
    LaunchedEffect(key1 = autoScroll, key2 = avatarList.size, key3 = scrollDelayMillis) {
        // Returning here ends the effect; it starts again only when one of its three keys changes.
        if (!autoScroll) return@LaunchedEffect
        // Keeps the modulo below from dividing by zero.
        if (avatarList.isEmpty()) return@LaunchedEffect
        delay(scrollDelayMillis)
        while (true) {
            // With 3 avatars, the index runs 0, 1, 2, 0 and so on, so the pager animates back to
            // page 0 rather than moving on to page 3.
            selectedIndexState.intValue =
                (selectedIndexState.intValue + 1) % avatarList.size
            pagerState.animateScrollToPage(
                page = selectedIndexState.intValue
            )
            delay(scrollDelayMillis)
        }
    }
}

/**
 * One pager page: the avatar at [pageContent] (wrapping round [avatarList]), drawn in a circle and
 * shrunk as it moves away from the centred page.
 */
@Composable
private fun PagerPageContent(pageContent: Int, pagerState: PagerState, avatarList: List<Any>) {
    // An empty list would make the modulo below divide by zero, so nothing is drawn.
    if (avatarList.isEmpty()) return
    // Distance in pages from the centred position: with current page 4 and fraction 0.3, page 5
    // gets 0.7 and page 3 gets 1.3.
    val pageOffset =
        ((pagerState.currentPage - pageContent) + pagerState.currentPageOffsetFraction).absoluteValue
    // A distance of 0 gives scale 1, 0.5 gives 0.8, and any distance of 1 or more stays at 0.6.
    val scale = lerp(1f, 0.6f, pageOffset.coerceIn(0f, 1f))
    // graphicsLayer scales only the drawing, so each page keeps its 100.dp layout size while it
    // shrinks.
    ImageComposable(
        modifier = Modifier
            .size(100.dp)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .clip(CircleShape),
        model = avatarList[pageContent % avatarList.size],
        scale = ContentScale.Crop,
    )
}
