/*
 * Renders a home-screen card listing online hosts in a horizontal row. It shows a shimmer row
 * while there is no data yet and nothing at all when the state reports empty or timed out.
 * OnlineNowSection reads OnlineNowSectionState, builds OnlineHostItem or ShimmerHostItem cells,
 * and sends clicks and scroll progress back through onAction. On entry it sends the cell width in
 * pixels, then watches the LazyRow layout to report when the last cell is visible. Each change of
 * ptrCounter resets the row to the start and collects the events flow to jump or animate the
 * scroll.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.withShape
import com.fendelor.data.local.home.OnlineHostLocal
import com.fendelor.home.R
import com.fendelor.home.viewmodel.user.OnlineNowAction
import com.fendelor.home.viewmodel.user.OnlineNowSectionEvent
import com.fendelor.home.viewmodel.user.OnlineNowSectionState
import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * One host cell: an avatar with a status dot and an audio badge, then the name and optional info.
 * The 64dp width plus 20dp end padding is the 84dp stride that OnlineNowSection converts to pixels
 * as itemWidth, so changing either number here means changing that sum too.
 */
@Composable
fun OnlineHostItem(
    host: OnlineHostLocal,
    onHostClick: () -> Unit,
) {
    // clickableRipple comes before padding, so the touch area also covers the 20dp end gap.
    Column(
        modifier = Modifier
            .clickableRipple(
                onClick = onHostClick
            )
            .padding(end = 20.dp)
            .width(64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Children are stacked in declaration order, so the dot and badge draw over the avatar,
        // each placed by its own align.
        Box(contentAlignment = Alignment.TopStart) {
            ImageComposable(
                modifier = Modifier
                    .size(60.dp)
                    .clip(ConnectoShapes.Round)
                    .background(color = ComposeColor.Background, shape = RectangleShape),
                imagePath = host.avatar
            )

            // Padding comes before size, so the 10dp dot is inset 4dp from the avatar's top-right
            // corner.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.TopEnd)
                    .size(10.dp)
                    .border(width = 1.dp, color = ComposeColor.White, shape = ConnectoShapes.Round)
                    .background(host.statusColor, ConnectoShapes.Round)
            )

            // Background comes before padding, so the Secondary circle fills the full 20dp while
            // the icon is inset 4dp inside it.
            ImageComposable(
                modifier = Modifier
                    .size(20.dp)
                    .background(ComposeColor.Secondary, ConnectoShapes.Round)
                    .padding(4.dp)
                    .align(Alignment.BottomEnd)
                    .clip(RoundedCornerShape(8.dp)),
                imageRes = R.drawable.app_ic_audio,
            )
        }

        // One line capped at 64dp with ellipsis keeps long names within the cell width.
        Text(
            text = host.name,
            modifier = Modifier
                .padding(top = 4.dp)
                .widthIn(max = 64.dp),
            color = ComposeColor.Black,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )

        // Info is drawn only when non-empty, so cells without info are shorter.
        if (host.info.isNotEmpty()) {
            Text(
                text = host.info,
                modifier = Modifier.padding(top = 2.dp),
                color = ComposeColor.Gray,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

// ------------------------------------------------------------------
// Placeholder shimmer item
// ------------------------------------------------------------------

@Composable
fun ShimmerHostItem(modifier: Modifier = Modifier) {
    // Placeholder cell with a 58dp circle and an 18x48dp bar; its 12dp end padding differs from
    // the real cell's 20dp.
    Column(
        modifier = Modifier.padding(end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Avatar placeholder
        Box(
            modifier = Modifier
                .size(58.dp)
                .clip(ConnectoShapes.Round)
                .withShape(ConnectoShapes.Round)
        )

        HeightSpacer(8.dp)

        // Name placeholder
        Box(
            modifier = Modifier
                .height(18.dp)
                .width(48.dp)
                .withShape(ConnectoShapes.Placeholder)
        )
    }
}

// ------------------------------------------------------------------
// Main section
// ------------------------------------------------------------------

private val sampleHost = OnlineHostLocal(
    302L,
    34,
    "4.6",
    "https://cdn.example/staticavt/creator/Avatar3.webp",
    "Hostttttttt",
    5.0f,
    0.0f,
    "INR",
    "ONLINE",
    2,
    listOf("Love"),
    "Hindi",
    "Tamil",
    "Bengaluru, KA",
    "23 Y",
    0,
    Color(0xFF24D824),
)

/**
 * Horizontal "Online Now" row.
 *
 * States:
 *  1. [OnlineNowSectionState.isEmptyOrTimedOut] → renders nothing
 *  2. [OnlineNowSectionState.onlineHostResponse] == null → shimmer placeholders
 *  3. [OnlineNowSectionState.onlineHostResponse] != null → host items
 */
@Composable
fun OnlineNowSection(
    showRandomCall: Boolean,
    uiState: OnlineNowSectionState,
    events: Flow<OnlineNowSectionEvent?>,
    onAction: (OnlineNowAction) -> Unit,
) {
    // State 1 — collapse completely.
    if (uiState.isEmptyOrTimedOut)
        // Returning here drops every remember and effect below. When the flag clears again, the
        // list state is new and the Unit effect runs again, so scroll position restarts and the
        // width is re-sent.
        return
    // One list state is shared by the LazyRow and both effects below; it drives their scrolling
    // and end detection.
    val state = rememberLazyListState()
    // 84dp is converted with the current density; at a density of 2.75 this gives 231px.
    val itemWidth = with(LocalDensity.current) { (64 + 20).dp.toPx() }
    // Keyed on Unit, so it runs once per entry into composition: it sends the width first, then
    // suspends collecting layout changes for as long as the section stays shown.
    LaunchedEffect(Unit) {
        onAction(OnlineNowAction.SetItemWidth(itemWidth))

        // Report when the last item of the row becomes visible.
        snapshotFlow { state.layoutInfo }
            .distinctUntilChanged()
            .filter {
                // With no items, lastOrNull is null and totalItemsCount - 1 is -1, so nothing
                // passes. This also covers the shimmer state, where the list state is attached to
                // no LazyRow.
                it.visibleItemsInfo.lastOrNull()?.index == it.totalItemsCount - 1
            }.map {
                // Because of the second distinctUntilChanged, the action fires once per distinct
                // count. With 10 items, reaching the end sends 10 once, and further layouts at the
                // end are dropped. After the list grows to 20, reaching the end again sends 20.
                it.totalItemsCount to true
            }.distinctUntilChanged().collectLatest {
                // collectLatest would cancel a running block on a new emission, but onAction is
                // not suspending, so each call completes.
                onAction(
                    OnlineNowAction.ReachedEndOfList(
                        it.first,
                    )
                )
            }
    }
    // A change of ptrCounter cancels the previous collector and starts over: jump to the start,
    // then collect events again from a fresh subscription.
    LaunchedEffect(uiState.ptrCounter) {
        // Non-animated jump to the first item with zero offset, done before any event is handled.
        state.scrollToItem(0, 0)
        Log.d(
            "OnlineNowSection",
            "OnlineNowSection: LaunchedEffect before"
        )
        // collect suspends for the life of this effect and handles events one at a time, so the
        // next event waits until a running animation ends or is cancelled.
        events.collect { event ->
            Log.d(
                "OnlineNowSection",
                "OnlineNowSection: event $event"
            )
            when (event) {
                is OnlineNowSectionEvent.ScrollToItem -> {
                    Log.d(
                        "OnlineNowSection",
                        "OnlineNowSection: OnlineNowSectionEvent.ScrollToItem "
                    )
                    // Same jump to the start as above, made on request from the event stream.
                    state.scrollToItem(0, 0)
                }

                is OnlineNowSectionEvent.AnimateScrollBy -> {
                    Log.d(
                        "OnlineNowSection",
                        "OnlineNowSection: OnlineNowSectionEvent.AnimateScrollBy"
                    )
                    // The amount is in pixels, the same unit as the itemWidth sent earlier. With
                    // itemWidth 231, an amount of 462 moves the row two cells at constant speed
                    // over 2.4 seconds. A user drag interrupts it, since both go through the list
                    // state's scroll.
                    state.animateScrollBy(
                        event.amount,
                        animationSpec = tween(
                            durationMillis = 2400,
                            easing = LinearEasing
                        )
                    )
                }
                // Null events only produce a log line and leave the scroll as it is.
                null -> {
                    Log.d(
                        "OnlineNowSection",
                        "OnlineNowSection: null event"
                    )
                }
            }
        }
    }

    // The first 12dp padding is an outer margin outside the white card. drawBehind fills the
    // remaining area with a 24dp rounded rectangle. The second 12dp padding insets the content
    // inside the card.
    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .drawBehind {
                drawRoundRect(
                    color = ComposeColor.White,
                    cornerRadius = CornerRadius(24.dp.toPx()),
                )
            }
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // State 3 — feed data
        uiState.onlineHostResponse?.let { feedItem ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = feedItem.title,
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.titleLarge
                )
                // The button appears only when showRandomCall is set and sends a fresh
                // OnRandomCallButtonClick on each tap.
                if (showRandomCall) {
                    RandomCallButton(
                        onClick = { onAction(OnlineNowAction.OnRandomCallButtonClick()) },
                    )
                }
            }
            // The gap under the title is 6dp when the button is shown and 12dp otherwise.
            if (showRandomCall) {
                HeightSpacer(6.dp)
            } else {
                HeightSpacer(12.dp)
            }
            // Only this branch attaches the shared state, so scroll events and end detection act
            // on the list only while host data is present.
            LazyRow(
                state = state,
            ) {
                // The index is sent with the host so the handler receives the tapped position.
                itemsIndexed(feedItem.hosts) { index, host ->
                    OnlineHostItem(
                        host = host,
                        onHostClick = {
                            Log.d("OnlineNowSection", "OnlineNowSection: called ${host.name}")
                            onAction(OnlineNowAction.OnHostCallClicked(host, index))
                        },
                    )
                }
            }
        } ?: run {
            // State 2 — no feed yet: show shimmer placeholders.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // A fixed five placeholders sit in a plain Row with its own scroll state, separate
                // from the list state above.
                repeat(5) {
                    ShimmerHostItem()
                }
            }
        }
    
    }
}

// ------------------------------------------------------------------
// Random Call button
// ------------------------------------------------------------------

@Composable
fun RandomCallButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clip comes before clickable, so the ripple stays inside the round shape. The caller's
    // modifier goes to the text and icon, not to this Row.
    Row(
        modifier = Modifier
            .clip(ConnectoShapes.Round)
            .clickable { onClick() }
            .background(
                brush = Brush.linearGradient(ComposeColor.PrimaryGradient),
                shape = ConnectoShapes.Round
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Random Call",
            modifier = modifier,
            color = ComposeColor.White,
            style = MaterialTheme.typography.titleSmall,
        )
        // The icon sits 4dp after the label at 16dp, built on the same caller modifier as the
        // text.
        ImageComposable(
            modifier = modifier
                .padding(start = 4.dp)
                .size(16.dp),
            imageRes = R.drawable.ic_random_call
        )
    }
}
