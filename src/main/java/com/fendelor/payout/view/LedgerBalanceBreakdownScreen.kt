/*
 * Shows a balance breakdown built from the view model's state: an expandable earnings card for
 * calls, another for chats, a bonuses-and-penalties card and a redeemable-balance row.
 * LedgerBalanceBreakdownScreen collects the state, sends the KYC status to the view model as a
 * ReadArguments action, and passes view model method references down as callbacks. The section
 * composables hold no state of their own. The expanded flags come from the state, so a card opens
 * or closes only after the view model emits a new state. A separate collector turns one-off side
 * effects into a back navigation or a toast.
 */
package com.fendelor.payout.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.Spacer
import com.fendelor.commonui.composable.drawVerticalScrollIndicator
import com.fendelor.commonui.composable.bottomSheet.SheetIcon
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.composable.clickableNoRipple
import com.fendelor.commonui.utility.extensions.shimmerEffect
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.local.payout.LocalBonusAndPenalty
import com.fendelor.data.local.payout.LocalDetailEntry
import com.fendelor.payout.R
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownAction
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownSideEffect
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownState
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

val sampleLedgerEntries = listOf(
    LocalDetailEntry("May 18 - May 21", "1.5 x 254", "₹4626"),
    LocalDetailEntry("May 21 - May 24", "1.1 x 397", "₹4626"),
    LocalDetailEntry("May 24 - May 27", "1.1 x 397", "₹4626"),
    LocalDetailEntry("May 27 - May 30", "1.1 x 23", "₹4626"),
    LocalDetailEntry("May 30 - Jun 02", "1.1 x 23", "₹4626")
)

/**
 * The default hiltViewModel() resolves the view model for the current navigation destination, so
 * recompositions and configuration changes reuse the same instance and its state.
 */
@Composable
fun LedgerBalanceBreakdownScreen(
    viewModel: LedgerBalanceBreakdownViewModel = hiltViewModel(),
    navController: NavHostController,
    source: String = "",
    kycStatus: String = "",
) {
    // collectAsState turns the state flow into Compose state, so each emitted state recomposes
    // LedgerBalanceContent with the new values.
    val state by viewModel.state.collectAsState()

    // The effect is keyed on kycStatus. It runs on the first composition and again only when
    // kycStatus changes, so ReadArguments is not re-sent each time a new state recomposes the
    // screen.
    LaunchedEffect(kycStatus) {
        viewModel.onAction(LedgerBalanceBreakdownAction.ReadArguments(kycStatus))
    }

    // The content receives plain lambdas instead of the view model, so it can be composed with any
    // LedgerBalanceBreakdownState.
    LedgerBalanceContent(
        state = state,
        onToggleCallTalktimeExpanded = viewModel::toggleTalktimeExpanded,
        onToggleChatTalktimeExpanded = viewModel::toggleChatTalktimeExpanded,
        onBackPress = viewModel::onBackButtonClick,
        onSupportClick = viewModel::onSupportClick
    )

    // The side-effect handler draws nothing. It is called here so that its collector lives exactly
    // as long as this screen is in composition.
    HandleLedgerBalanceBreakdownSideEffect(navController, viewModel)
}

// The withdraw graph's entry for this screen.
@Composable
fun ledgerBalanceBreakdownScreen(navController: NavHostController, kycStatus: String, source: String) =
    LedgerBalanceBreakdownScreen(navController = navController, source = source, kycStatus = kycStatus)

/**
 * Lays out the header and the four sections. The back and support taps are forwarded unchanged,
 * and every figure is a string that the state already formatted.
 */
@Composable
fun LedgerBalanceContent(
    state: LedgerBalanceBreakdownState,
    onToggleCallTalktimeExpanded: () -> Unit,
    onToggleChatTalktimeExpanded: () -> Unit,
    onBackPress: () -> Unit,
    onSupportClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .shimmerEffect()
    ) {
        BaseHeader(onClick = onBackPress, title = "Balance Breakdown") {
            SheetIcon(onClick = onSupportClick)
        }
        // The whole card list scrolls as one. A lazy list nested inside a vertical scroll needs a
        // bounded height, which the Box in TalktimeEarningsSection supplies.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The A and B labels here and the C label in the bonus card match the "(A+B+C)"
            // caption. The redeemable sum itself comes ready-made from state and is not computed
            // in this file.
            TalktimeEarningsSection(
                title = "Earnings from Call (A)",
                total = state.earnings.talktimeEarnings,
                entries = state.earnings.callEarningDetails,
                isExpanded = state.isCallTalktimeExpanded,
                onExpandToggle = onToggleCallTalktimeExpanded
            )
            Spacer(Modifier.height(8.dp))
            TalktimeEarningsSection(
                title = "Earnings from Chat (B)",
                total = state.earnings.chatTalktimeEarnings,
                entries = state.earnings.chatEarningDetails,
                isExpanded = state.isChatTalktimeExpanded,
                onExpandToggle = onToggleChatTalktimeExpanded
            )
            Spacer(Modifier.height(8.dp))
            BonusAndPenaltySection(state.earnings.bonusAndPenalty)
            Spacer(Modifier.height(8.dp))
            RedeemableBalanceSection(state.earnings.redeemableAmount)
        }
    }
}

/**
 * The header row is always shown, and the table appears only while isExpanded is true. A tap
 * anywhere on the header row calls onExpandToggle, even when entries is empty and the arrow is
 * invisible.
 */
@Composable
fun TalktimeEarningsSection(
    title: String,
    total: String,
    entries: List<LocalDetailEntry>,
    isExpanded: Boolean,
    onExpandToggle: () -> Unit
) {
    // The background comes before the padding, so the padding area is filled too.
    // animateContentSize animates the height change when the table appears or disappears, and
    // heightIn caps the whole card at 260dp.
    Column(
        modifier = Modifier
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .heightIn(max = 260.dp)
            .padding(16.dp)
            .animateContentSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRipple { onExpandToggle() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
                color = ComposeColor.Gray,
                modifier = Modifier.weight(1f)
            )
            Text(text = total, style = MaterialTheme.typography.labelLarge, color = ComposeColor.Secondary)

            // The icon is picked from isExpanded. With no entries, alpha 0 hides the icon but
            // keeps its 18dp slot, so the total text does not shift sideways.
            ImageComposable(
                model = if (isExpanded) R.drawable.ic_back_icon else R.drawable.ic_up,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(18.dp)
                    .alpha(if (entries.isNotEmpty()) 1f else 0f))
        }

        if (isExpanded) {
            Spacer(Modifier.height(12.dp))
            Column(
                modifier = Modifier
                    .background(ComposeColor.TableBackground, ConnectoShapes.ShapeXSmall)
                    .padding(8.dp)
            ) {
                // The header weights 1.2, 1 and 0.8 repeat the data row weights, so the columns
                // line up. Out of a total of 3, that gives 40% to the period, about 33% to rate
                // times talktime and about 27% to earnings.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        textAlign = TextAlign.Center,
                        text = "Period",
                        style = MaterialTheme.typography.labelSmall,
                        color = ComposeColor.Black,
                        modifier = Modifier.weight(1.2f)
                    )
                    Text(
                        textAlign = TextAlign.Center,
                        text = "Rate x Talktime",
                        style = MaterialTheme.typography.labelSmall,
                        color = ComposeColor.Black,
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        textAlign = TextAlign.Center,
                        text = "Earnings",
                        style = MaterialTheme.typography.labelSmall,
                        color = ComposeColor.Black,
                        modifier = Modifier.weight(0.8f)
                    )
                }
                Spacer(color = ComposeColor.Silver, verticalPadding = 8.dp)
                // The 180dp height cap gives the LazyColumn a bounded height inside the outer
                // verticalScroll. Without it, measuring the lazy list would fail with an infinite
                // maximum height.
                Box(
                    modifier = Modifier
                        .heightIn(max = 180.dp)
                        .fillMaxWidth()
                ) {
                    // The list state is remembered inside the isExpanded branch. Collapsing the
                    // card drops it, so the table starts scrolled to the top each time it reopens.
                    val state = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state = state
                    ) {
                        // No key is given, so rows are identified by their position in entries.
                        items(entries) { entry ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    textAlign = TextAlign.Center,
                                    text = entry.period,
                                    color = ComposeColor.Slate,
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier
                                        .weight(1.2f)
                                        .padding(start = 2.dp)
                                )
                                Text(
                                    textAlign = TextAlign.Center,
                                    text = entry.rateTalktime,
                                    color = ComposeColor.Slate,
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier.weight(1f)
                                )
                                Text(
                                    textAlign = TextAlign.Center,
                                    text = entry.earnings,
                                    color = ComposeColor.Slate,
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier.weight(0.8f)
                                )
                            }
                            // The 8dp gap is part of each item, so it also follows the last row.
                            Spacer(Modifier.height(8.dp))
                        }
                    }
                    // The indicator is drawn after the LazyColumn, so it sits on top of it. It
                    // gets the same list state, so it follows the table's scroll position, and
                    // matchParentSize makes it cover the bounded Box.
                    drawVerticalScrollIndicator(state, Modifier.matchParentSize().align(Alignment.CenterEnd))
                }
            }
        }
    }
}

/**
 * Always shows campaign wins, other bonuses and the total. The penalties row appears only when the
 * numeric penaltyAmount is above zero, while the displayed figures are the preformatted strings.
 */
@Composable
fun BonusAndPenaltySection(data: LocalBonusAndPenalty) {
    Column(
        modifier = Modifier
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .padding(16.dp)
    ) {
        Text(
            text = "Bonuses & Penalties",
            style = MaterialTheme.typography.titleMedium,
            color = ComposeColor.Gray
        )
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Campaign wins",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f),
            )
            Text(data.campaignWins, color = ComposeColor.Gray, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Other Bonuses",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f)
            )
            Text(data.otherBonuses, color = ComposeColor.Gray, style = MaterialTheme.typography.bodyMedium)
        }
        // Only the numeric field decides the branch. With a penaltyAmount of 0.0 or less, the row
        // and its spacer are left out; with 50.0, the row shows the data.penalties string in the
        // error colour.
        if (data.penaltyAmount > 0.0) {
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Penalties",
                    color = ComposeColor.Error,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f)
                )
                Text(data.penalties, color = ComposeColor.Error, style = MaterialTheme.typography.bodyMedium)
            }
        }
        // The divider is drawn whether or not the penalties row is shown, so the total always has
        // a separator above it.
        Spacer(color = ComposeColor.BonusDivider, verticalPadding = 10.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Total Bonus (C)",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = data.total,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

@Composable
fun RedeemableBalanceSection(balance: String) {
    // SpaceBetween places the label column at the start and the balance at the end, with the free
    // width between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .padding(vertical = 16.dp, horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Redeemable Balance", style = MaterialTheme.typography.titleMedium, color = ComposeColor.Gray)
            Text("(A+B+C)", style = MaterialTheme.typography.bodyMedium, color = ComposeColor.Slate)
        }
        Text(
            text = balance,
            style = MaterialTheme.typography.headlineSmall,
            color = ComposeColor.Secondary)
    }
}


/**
 * Collects one-off side effects and acts on them in the UI. The effect is keyed on the view model,
 * so a single collector runs for each instance, and it is cancelled when this composable leaves
 * composition.
 */
@Composable
fun HandleLedgerBalanceBreakdownSideEffect(
    navController: NavHostController,
    viewModel: LedgerBalanceBreakdownViewModel
) {
    // LocalContext can be read only in a composable scope, so it is captured here before the
    // coroutine starts.
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        // collectLatest would cancel the handling of an earlier effect when a newer one arrives.
        // Both branches here finish without suspending, so each effect is fully handled.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.i("LedgerBalanceBreakdownS", "HandleLedgerBalanceBreakdownSideEffect: ")
            when (sideEffect) {
                is LedgerBalanceBreakdownSideEffect.NavigateBack -> {
                    // Removes this destination from the back stack. The Boolean result of
                    // popBackStack is ignored.
                    navController.popBackStack()
                }
                is LedgerBalanceBreakdownSideEffect.ShowToastSideEffect -> {
                    context.showToast(sideEffect.message)
                }
            }
        }
    }
}
