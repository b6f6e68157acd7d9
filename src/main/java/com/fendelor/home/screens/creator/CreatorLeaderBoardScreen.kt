/*
 * Draws a leaderboard screen: a title header, campaign tabs tied to a horizontal pager, sub-tab
 * chips, and a pull-to-refresh list with the user's rank card, column headings and one row per
 * entry. Everything is drawn from the view model's State, and user actions call view model methods
 * instead of changing local state. The only local state is the pager position and the info-text
 * rotation counter. One-shot events arrive on sideEffectFlow and become a toast, a back-stack pop
 * or an opened URL. Back navigation is routed through the view model, which posts BackPress back
 * to this screen.
 */
package com.fendelor.home.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.DividerLine
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.TextChip
import com.fendelor.commonui.composable.PullToRefreshWrapper
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getCaptionStyle
import com.fendelor.commonui.utility.LocalNavController
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.clickableWithoutRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.local.leaderboard.CampaignDetailsLocal
import com.fendelor.data.local.leaderboard.LeaderBoardItemLocal
import com.fendelor.data.local.leaderboard.YourRankLocal
import com.fendelor.home.R
import com.fendelor.commonui.utility.extensions.openUrl
import com.fendelor.utilities.extension.showToast
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// region ================= SCREEN =================
@Composable
fun CreatorLeaderBoardScreen(
    pageSource: String,
    selectedCampaignId: String,
    selectedSubTabId: String,
    viewModel: CreatorLeaderBoardViewModel = hiltViewModel()
) {
    // The view and the side-effect collector share one view model instance. A BackPress posted
    // from either back path is handled by the collector composed on the next line, which runs for
    // as long as this screen stays in composition.
    CreatorLeaderBoardScreenView(viewModel, pageSource, selectedCampaignId, selectedSubTabId)
    HandleLeaderBoardSideEffects(viewModel)

    // While enabled, this consumes the system back event, so default back navigation does not
    // happen here. Back is reported as the hardware back, then the view model posts BackPress.
    BackHandler(enabled = true) {
        viewModel.onBackPress("back_hardware")
    }
}
// endregion

// region ================= CONTENT =================
@Composable
fun CreatorLeaderBoardScreenView(
    viewModel: CreatorLeaderBoardViewModel,
    pageSource: String,
    selectedCampaignId: String,
    selectedSubTabId : String
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new State value recomposes this view and everything it passes state to.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The refresh indicator shows while campaignLoadingState or leaderBoardLoadingState equals 2,
    // and any other pair of values hides it. Pulling calls outerRefresh, and it is the state
    // change that ends the indicator, not the wrapper itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .drawGlow()
    ) {

        // The header's back button is reported as the back button, like the BackHandler on the screen.
        BaseHeader(
            color = ComposeColor.Transparent,
            onBack = { viewModel.onBackPress("back_button") },
            showBackButton = true,
            title = "Leaderboards",
        )
        // The campaign tabs and pager are drawn below the title.
        CreatorLeaderBoardTopView(state = state, viewModel = viewModel)

        // ---- Content ----
        PullToRefreshWrapper(
            refreshing = (state.campaignLoadingState == 2 ||
                    state.leaderBoardLoadingState == 2),
            onRefresh = { viewModel.outerRefresh() },
            modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
            content = {
                LeaderBoardList(state = state)
            }
        )
    }

    // A Unit key runs this once each time the view enters composition, not on recompositions, so
    // the navigation arguments are reported once per visit.
    LaunchedEffect(Unit) {
        // CreatorScreenOpenAction is built from the view model and the three arguments, and the
        // value it returns is invoked at once with the trailing ().
        CreatorScreenOpenAction(viewModel, pageSource, selectedCampaignId, selectedSubTabId)()
    }
}
// endregion

// region ================= TOP VIEW =================
@Composable
fun CreatorLeaderBoardTopView(
    state: CreatorLeaderBoardViewModel.State,
    viewModel: CreatorLeaderBoardViewModel
) {
    // This is the index of the campaign whose campaignName equals selectedCampaignId. If there is
    // no match (-1), it falls back to 0. For example, with [A, B, C], "B" gives 1 and "Z" gives 0.
    // It is recomputed only when selectedCampaignId or the campaign list changes.
    val initialPage = remember(state.selectedCampaignId, state.campaignList) {
        // An empty campaign list also gives -1 from indexOfFirst and so lands on page 0. The match
        // is on campaignName, not on any other campaign field.
        state.campaignList.indexOfFirst {
            it.campaignName == state.selectedCampaignId
        }.takeIf { it >= 0 } ?: 0
    }
    // This scope belongs to the composition, so a tab's scroll animation is cancelled if the view
    // leaves composition mid-scroll.
    val scope = rememberCoroutineScope()
    // initialPage is read only when the pager state is first created, so a later change in the
    // matching index does not move the pager by itself. The LaunchedEffect(initialPage) below does
    // that. The page count lambda reads the live list size, so pages follow list changes.
    val pagerState = rememberPagerState(
        initialPage = initialPage, pageCount = { state.campaignList.size }
    )

    // Clicking a tab scrolls the shared pagerState. The highlighted tab and indicator come from
    // the pager's current page.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        containerColor = ComposeColor.White,
        contentColor = ComposeColor.Secondary,
        indicator = { tabPositions ->
            if (pagerState.currentPage < tabPositions.size) {
                // The guard covers the case where currentPage is not a valid tab index, such as
                // page 0 while the campaign list is still empty, so tabPositions is empty.
                // Indexing tabPositions there would throw, so no indicator is drawn.
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    color = ComposeColor.Secondary
                )
            }
        },
        divider = {},
        tabs = {
            state.campaignList.forEachIndexed { index, campaign ->
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(text = campaign.campaignName) }
                )
            }
        }
    )

    // The pager makes one page per campaign, but the page index is not used. Each page draws the
    // same chips from state.subTabDetails, which belong to whichever campaign the state holds.
    HorizontalPager(
        state = pagerState,
        pageSpacing = 16.dp,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState)
    ) {
        Column {
            // The campaign's sub tabs (calls, chats): another one chosen loads its board.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                // A chip counts as selected when its subTabId equals state.selectedSubTabId.
                // Selected chips get a Secondary border with white text, and the others get a
                // white border with Secondary text.
                items(state.subTabDetails) { subTab ->
                    val selected = subTab.subTabId == state.selectedSubTabId
                    // The click lambda reads viewModel.state.value instead of the captured state,
                    // so it compares with the selection at tap time. Tapping the chip that is
                    // already selected does nothing.
                    TextChip(
                        text = subTab.subTabName,
                        borderColor = if (selected) ComposeColor.Secondary else ComposeColor.White,
                        textColor = if (selected) ComposeColor.White else ComposeColor.Secondary,
                        onClick = SubTabSelectAction({ id ->
                            if (id != viewModel.state.value.selectedSubTabId) {
                                // The tapped id is stored first, then the board is requested with
                                // the campaign id from the latest state and the tapped id passed
                                // directly.
                                viewModel.updateState { copy(selectedSubTabId = id) }
                                viewModel.getCampaignSubTab(viewModel.state.value.selectedCampaignId, id)
                            }
                        }, subTab)
                    )
                }
            }
        }
    }

    // The pager follows the selected campaign once the list has loaded.
    LaunchedEffect(initialPage) {
        // scrollToPage jumps without animation. Because it is keyed on initialPage, it runs on
        // first composition and again when the index changes. For example, if the list [A, B, C]
        // arrives with "C" selected, initialPage goes from 0 to 2 and the pager jumps to page 2.
        pagerState.scrollToPage(initialPage)
    }

    // This runs on first composition and again whenever the pager settles on a different page. It
    // sends the ids held in state, not the page index, and loads the page's campaign when it is
    // not the selected one.
    LaunchedEffect(pagerState.currentPage) {
        // The lambda uses the state captured when the effect launched, so it reports the selected
        // ids from that composition, not the page that was just swiped to.
        viewModel.leaderboardScreenAction(state.pageSource,state.selectedCampaignId,state.selectedSubTabId)
        // If "A" is selected and the user settles on page 1 holding "B", this calls
        // getCampaigns("B", ""). If the page is already the selected campaign, or the index is
        // past the end of the list, nothing is loaded. So the jump done by the
        // LaunchedEffect(initialPage) above does not trigger a reload.
        state.campaignList.getOrNull(pagerState.currentPage)?.campaignName?.takeIf { it != state.selectedCampaignId }?.let {
            viewModel.getCampaigns(it, "")
        }
    }

}
// endregion

// region ================= EMPTY STATE =================
@Composable
fun EmptyStateView(
    drawable: Int,
    titleText: String,
    subTitleText: String,
    onButtonClick: () -> Unit = {},
    buttonText: String? = null,
) {
    // The column fills its space, centres its children and can scroll, so a tall title and
    // subtitle stay reachable on a short screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The drawable is tinted Silver whatever its own colours are.
        ImageComposable(
            modifier = Modifier.size(120.dp),
            model = drawable,
            colorFilter = ColorFilter.tint(ComposeColor.Silver)
        )

        VerticalSpacer(16.dp)
        Text(
            text = titleText,
            style = MaterialTheme.typography.headlineSmall,
            color = ComposeColor.Charcoal
        )

        VerticalSpacer(12.dp)
        Text(
            text = subTitleText,
            textAlign = TextAlign.Center,
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyLarge
        )

        // The 24dp gap and the chip appear only when buttonText is non-null, so an empty string
        // still shows an empty chip. onButtonClick defaults to doing nothing.
        if (buttonText != null) {
            VerticalSpacer(24.dp)
            TextChip(
                modifier = Modifier.clip(RoundedCornerShape(50)),
                borderColor = ComposeColor.Secondary,
                backgroundColor = ComposeColor.White,
                textAlign = TextAlign.Center,
                text = buttonText,
                textColor = ComposeColor.Secondary,
                textStyle = MaterialTheme.typography.titleLarge,
                horizontalPadding = 12.dp,
                onClick = onButtonClick
            )
        }
    }
}
// endregion

// region ================= LIST =================
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LeaderBoardList(state: CreatorLeaderBoardViewModel.State) {
    // stickyHeader needs the ExperimentalFoundationApi opt-in on this function. The list state is
    // remembered, so recompositions from new State keep the scroll position.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.Tertiary),
        state = rememberLazyListState()
    ) {
        // The rank view, the campaign text when there is one, the section title, the sticky
        // header row, then one row per leaderboard entry.
        item { YourRankView(state.yourRankData, state.yourRankInfoTexts, state.infoTextDuration) }
        // The campaign text item appears only for a non-empty campaignInfoText. It is cut to two
        // lines with an ellipsis.
        if (state.campaignInfoText.isNotEmpty()) {
            item {
                Text(
                    text = state.campaignInfoText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ComposeColor.White)
                        .padding(start = 30.dp, top = 8.dp, end = 30.dp),
                    color = ComposeColor.Secondary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        item { SectionHeader(state.leaderBoardHeaderTitle) }
        // The column headings stay pinned at the top while entries scroll under them. The rank
        // card, campaign text and section title above it scroll away.
        stickyHeader { LeaderBoardHeaderRow(state.leaderBoardHeaderTexts) }
        // No item keys are given, so rows are tracked by position. A reordered list recomposes
        // rows in place instead of moving them.
        items(state.leaderBoardItems) { LeaderBoardItemRow(it) }
    }
}
// endregion

// region ================= HEADER ROW =================
@Composable
fun LeaderBoardHeaderRow(list: List<String>) {
    // Order matters here. The first background and padding draw a Tertiary margin, then clip and
    // the white background paint only the rounded inner card, and the last padding insets the text
    // inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.Tertiary)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(ConnectoShapes.ShapeSmall)
            .background(ComposeColor.White)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two halves have equal weight, the same split as LeaderBoardItemRow, so each heading
        // sits over its column.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Entries 0 and 1 fill the left half and entries 2 and 3 the right. A missing entry
            // shows "-", so a two-item list shows "-" for both right-hand headings. Entries past
            // index 3 are ignored.
            Text(
                text = list.getOrNull(0) ?: "-",
                color = ComposeColor.Black,
                style = getCaptionStyle()
            )
            Text(
                text = list.getOrNull(1) ?: "-",
                modifier = Modifier.weight(1f),
                color = ComposeColor.Black,
                style = getCaptionStyle()
            )
        }
        // SpaceBetween puts entry 2 at the start of the right half and entry 3 at its end,
        // matching talk time and reward in each row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = list.getOrNull(2) ?: "-",
                color = ComposeColor.Black,
                style = getCaptionStyle()
            )
            Text(
                text = list.getOrNull(3) ?: "-",
                color = ComposeColor.Black,
                style = getCaptionStyle()
            )
        }
    }
}
// endregion

@Composable
fun YourRankView(
    yourRankData: YourRankLocal,
    yourRankInfoTexts: List<String>,
    yourRankDurationMillis: Long
) {
    // The outer padding comes before the clip, so a white margin surrounds the rounded Tertiary
    // panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White)
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(ComposeColor.Tertiary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // tick counts which info text is showing. It survives recomposition and is not reset when
        // the list of texts changes.
        val tick = remember { mutableIntStateOf(0) }
        if (yourRankInfoTexts.isNotEmpty()) {
            // Rotates through the info texts, one step per duration
            LaunchedEffect(tick.intValue) {
                // The effect is keyed on tick, so changing tick after the delay cancels this run
                // and starts the next one, forming a loop. With three texts, tick goes 0, 1, 2, 0
                // and so on, one step per yourRankDurationMillis.
                delay(yourRankDurationMillis)
                tick.intValue = (tick.intValue + 1) % yourRankInfoTexts.size
            }
            // AnimatedContent crossfades from the text for the old tick to the new one each time
            // tick changes.
            AnimatedContent(
                targetState = tick.intValue,
                transitionSpec = { fadeIn() togetherWith fadeOut() }) {
                // The modulo keeps the index in range if the list shrinks between ticks. For
                // example, tick 2 with only two texts left shows text 0.
                Text(text = yourRankInfoTexts[it % yourRankInfoTexts.size])
            }
        }
        Column(
            modifier = Modifier
                .clip(ConnectoShapes.ShapeMedium)
                .background(ComposeColor.White)
                .border(1.dp, ComposeColor.Secondary, ConnectoShapes.ShapeMedium)
                .padding(vertical = 16.dp, horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    modifier = Modifier.size(16.dp),
                    model = R.drawable.tuk_ic_rank
                )
                Text(
                    text = yourRankData.titleText,
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            DividerLine(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                thickness = 0.4.dp,
                color = ComposeColor.Secondary
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A rank above 999 shows "999+", and -1 shows "-". For example, 1000 gives "999+"
                // and 42 gives "42".
                Text(
                    text = if (yourRankData.rank > 999) {
                        "999+"
                    } else if (yourRankData.rank == -1L) {
                        "-"
                    } else {
                        yourRankData.rank.toString()
                    },
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleMedium
                )
                ImageComposable(
                    model = yourRankData.myAvatar,
                    modifier = Modifier
                        .clip(ConnectoShapes.SquareShape)
                        .background(ComposeColor.LightSilver)
                        .size(44.dp)
                )
                // The name, total time and reward each have weight 1, so they split the width left
                // after the rank and the 44dp avatar equally. Only the name is held to one line.
                Text(
                    text = yourRankData.myName,
                    modifier = Modifier.weight(1f),
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = yourRankData.totalTime,
                    modifier = Modifier.weight(1f),
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = yourRankData.reward,
                    modifier = Modifier.weight(1f),
                    color = ComposeColor.Black,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

@Composable
fun CampaignRulesButton(onCampaignRulesClick: () -> Unit) {
    // The padding comes before clickableRipple, so the 12dp side margins do not respond to taps.
    // The border is drawn on the clipped shape inside them.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .clickableRipple(onClick = onCampaignRulesClick)
            .clip(ConnectoShapes.ShapeMedium)
            .border(width = 1.dp, color = ComposeColor.Secondary, shape = ConnectoShapes.ShapeMedium)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons are decorative with empty descriptions. The weighted label in between pushes
        // the arrow to the end of the row.
        Image(
            painter = painterResource(R.drawable.tuk_ic_info),
            contentDescription = "",
            colorFilter = ColorFilter.tint(ComposeColor.Secondary),
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = "Campaign Rules",
            color = ComposeColor.Black,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
        )
        Image(
            painter = painterResource(R.drawable.tuk_ic_arrow_right_rounded),
            contentDescription = "",
            colorFilter = ColorFilter.tint(ComposeColor.Secondary),
            modifier = Modifier.size(20.dp)
        )
    }
}

@Composable
fun HandleLeaderBoardSideEffects(viewModel: CreatorLeaderBoardViewModel) {
    // The context is read at composition and used for toasts and opening URLs. The nav controller
    // comes from LocalNavController, which must be provided above this screen.
    val context = LocalContext.current
    val navController: NavHostController = LocalNavController.current

    // Keyed on the view model, collection restarts only if a different instance is passed in. It
    // is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect { effect ->
            when (effect) {
                is CreatorLeaderBoardViewModel.SideEffect.ShowToast -> context.showToast(effect.message)
                // BackPress pops one entry from the provided nav controller's back stack.
                CreatorLeaderBoardViewModel.SideEffect.BackPress -> navController.popBackStack()
                is CreatorLeaderBoardViewModel.SideEffect.GoToWebPage -> context.openUrl(effect.webUrl)
            }
        }
    }
}

@Composable
private fun SectionHeader(title: String) {
    // The white strip with 12dp top padding sits above a Tertiary panel clipped with rounded top
    // corners. The panel joins the list's Tertiary background below, so the section looks like a
    // raised tab.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White)
            .padding(top = 12.dp)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(ComposeColor.Tertiary)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(modifier = Modifier.size(16.dp), model = R.drawable.tuk_ic_line)
        Text(text = title, color = ComposeColor.Black, style = MaterialTheme.typography.titleMedium)
    }
}

@Composable
private fun CampaignDetailsList(list: List<CampaignDetailsLocal>,
                                campaignId : String,onSelect: (String) -> Unit) {
    val shape = ConnectoShapes.SquareShape
    // User scrolling is turned off, so chips that do not fit are not reachable by swiping. The 3dp
    // padding leaves a Tertiary rim around the chips.
    LazyRow(
        modifier = Modifier
            .clip(shape)
            .background(ComposeColor.Tertiary, shape)
            .padding(3.dp),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false
    ) {
        // A chip is selected when its campaignName equals campaignId, and tapping it passes that
        // name to onSelect.
        items(list) { campaign ->
            SelectableChip(
                selected = campaign.campaignName == campaignId,
                text = campaign.campaignName,
                onClick = { onSelect(campaign.campaignName) }
            )
        }
    }
}

@Composable
fun LeaderBoardItemRow(local: LeaderBoardItemLocal) {
    // Like the header row, it uses two equal-weight halves with 16dp spacing, so its cells line up
    // under the headings.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(ConnectoShapes.ShapeMedium)
            .background(ComposeColor.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 28dp width keeps avatars aligned across rows whether the rank has one
            // digit or three.
            Text(
                text = local.leaderBoardItemRank,
                style = MaterialTheme.typography.titleMedium,
                color = ComposeColor.Secondary,
                modifier = Modifier.width(28.dp)
            )

            ImageComposable(
                model = local.leaderBoardItemAvatar,
                modifier = Modifier
                    .clip(ConnectoShapes.SquareShape)
                    .background(ComposeColor.LightSilver)
                    .size(44.dp)

            )

            Text(
                text = local.leaderBoardItemName,
                style = MaterialTheme.typography.titleMedium,
                color = ComposeColor.Black,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // SpaceBetween puts the talk time at the start of the right half and the reward at its
        // end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = local.leaderBoardItemTalkTime,
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = local.leaderBoardItemReward,
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
private fun SelectableChip(selected: Boolean, text: String, onClick: () -> Unit) {
    // clickableWithoutRipple comes first, so the whole padded chip responds to taps without a
    // ripple. Selected chips are Secondary with white text, and the others are Tertiary with black
    // text.
    Text(
        modifier = Modifier
            .clickableWithoutRipple(onClick)
            .clip(ConnectoShapes.SquareShape)
            .background(if (selected) ComposeColor.Secondary else ComposeColor.Tertiary)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        text = text,
        style = MaterialTheme.typography.titleMedium,
        color = if (selected) ComposeColor.White else ComposeColor.Black
    )
}
