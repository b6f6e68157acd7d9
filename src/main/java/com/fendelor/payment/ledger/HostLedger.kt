/*
 * Draws the host's ledger screen in Jetpack Compose: a header with a menu, an earnings summary, an
 * optional KYC status card, and a two-tab pager of paged ledger entries for calls and chats.
 * HostLedgerScreen builds the two paged streams from the view model, collects its UI state, starts
 * the setup, refresh and side-effect coroutines, and hands everything to LedgerTabsContent.
 * LedgerTabsContent chooses between the ledger, an empty view, a failure view and a loading view
 * from ledgerState and the list sizes. Nearly all user input goes back as HostLedgerAction values
 * to viewModel.handleAction; withdraw and redeemable-balance taps call their own view-model
 * methods. The view model's state holds the dropdown, dialog and KYC visibility, so these
 * composables only keep the pager position and the measured tab width.
 */
package com.fendelor.payment.ledger

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendelor.commonui.composable.ConnectoButton
import com.fendelor.commonui.composable.ConnectoContentButton
import com.fendelor.commonui.composable.FailedUi
import com.fendelor.commonui.composable.HorizontalSpacer
import com.fendelor.commonui.composable.IconTextButton
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.ListEmptyUi
import com.fendelor.commonui.composable.LoadingUi
import com.fendelor.commonui.composable.SpacerBox
import com.fendelor.commonui.composable.dropDown.DropDownMenu
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.linkTextStyle
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.addNavigationBarPadding
import com.fendelor.commonui.utility.extensions.addStatusBarPadding
import com.fendelor.commonui.utility.extensions.noRippleClickable
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.data.payment.LedgerIdToShow
import com.fendelor.payment.R
import com.fendelor.payment.viewmodel.HostLedgerAction
import com.fendelor.payment.viewmodel.HostTransactionViewModel
import com.fendelor.payment.viewmodel.KycUiModel
import com.fendelor.payment.viewmodel.TransactionsState
import com.fendelor.payout.view.KycDetailsDialog
import com.fendelor.payout.view.CreditBreakdownDialog
import kotlinx.coroutines.launch

/**
 * Draws nothing; it ties the view model's side-effect collection to the composition, so the
 * collecting coroutine is cancelled when this composable leaves it.
 */
@Composable
fun HandleHostLedgerScreenSideEffect(
    navController: NavHostController,
    viewModel: HostTransactionViewModel,
    connectoViewModel: ConnectoViewModel?
) {
    val context = LocalContext.current // Get the current context
    // Collection is keyed on the viewModel instance, so it restarts only when a different
    // viewModel is passed. Without the app-level view model the effects are consumed unhandled.
    LaunchedEffect(viewModel) {
        if (connectoViewModel != null) {
            // navController, context and connectoViewModel are captured when the effect starts;
            // they are not keys, so if any of them changes later the running collector keeps the
            // values it started with.
            SideEffectCollector(viewModel, navController, context, connectoViewModel).run()
        } else {
            viewModel.sideEffectFlow.collect { }
        }
    }
}

/**
 * Stateless header: whether the menu is open comes in through isDropdownOpen and every change goes
 * out through onMenuToggle, so the caller has to feed the new value back in or the menu does not
 * open or close.
 */
@Composable
fun LedgerHeader(
    modifier: Modifier = Modifier,
    isDropdownOpen: Boolean,
    kycStatus: KycUiModel,
    onPayoutClick: () -> Unit,
    onSupportClick: () -> Unit,
    onKycClick: () -> Unit,
    onMenuToggle: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Ledger",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.titleLarge
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconTextButton(
                border = null,
                icon = {
                    ImageComposable(
                        modifier = Modifier.size(16.dp),
                        id = R.drawable.payout
                    )
                },
                text = "Payouts",
                textColor = ComposeColor.Secondary,
                textStyle = MaterialTheme.typography.bodyMedium,
                onClick = onPayoutClick
            )
            HorizontalSpacer(12.dp)
            Box(
                modifier = Modifier.clip(ConnectoShapes.ShapeMedium)
            ) {
                ImageComposable(
                    modifier = Modifier.size(24.dp)
                        .noRippleClickable(onClick = { onMenuToggle(true) }),
                    id = R.drawable.vertical_dots,
                    colorFilter = ColorFilter.tint(ComposeColor.Black)
                )

                DropDownMenu(
                    expanded = isDropdownOpen,
                    onDismissed = { onMenuToggle(false) },
                    firstVisible = kycStatus.menuDropDownOption != null,
                    secondVisible = true,
                    firstOptions = kycStatus.menuDropDownOption ?: DropDownOptions(),
                    secondOptions = DropDownOptions(
                        ComposeColor.Secondary,
                        "Help",
                        R.drawable.support
                    ),
                    onFirstSelected = onKycClick,
                    onSecondSelected = onSupportClick
                )
            }
        }
    }
}

/**
 * Draws one ledger entry as a white card: title and status icon, time, date and optional copyable
 * id on the left, the coloured duration on the right, and an optional footer. The callbacks
 * receive the entry itself, and the caller turns it into a HostLedgerAction.
 */
@Composable
fun LedgerEntryRow(
    modifier: Modifier = Modifier,
    formatted: HostLedgerEntryFormatted?,
    copyToClipboard: (String, String) -> Unit,
    onHelpClick: () -> Unit,
    onOpenInvoice: (HostLedgerEntryFormatted) -> Unit,
    onInfoClick: (HostLedgerEntryFormatted) -> Unit
) {
    // pagingItems[itemIndex] can return null for an entry that has not loaded yet, and that slot
    // then draws nothing.
    if (formatted == null) return
    Column(
        modifier = modifier.fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text column is weighted, so the duration and the optional info icon keep their
            // own width and the column takes what remains.
            Column(
                modifier = Modifier.weight(1f, fill = false).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = formatted.title,
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // infoIconType selects one of three icons, and any other value shows none.
                    // Only the type 0 icon can be tapped, and it calls onInfoClick with this
                    // entry.
                    when (formatted.infoIconType) {
                        0 -> ImageComposable(
                            modifier = Modifier.size(12.dp)
                                .noRippleClickable(onClick = { onInfoClick(formatted) }),
                            id = 2131231676, // info icon
                            colorFilter = ColorFilter.tint(ComposeColor.Black)
                        )
                        1 -> ImageComposable(
                            modifier = Modifier.size(14.dp),
                            id = 2131232100
                        )
                        2 -> ImageComposable(
                            modifier = Modifier.size(14.dp),
                            id = 2131232101
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = formatted.timeString,
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Box(modifier = Modifier.size(2.dp).background(ComposeColor.Slate, ConnectoShapes.ShapeRounded))
                    Text(
                        text = formatted.dateString,
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Every idToShow except LedgerIdToShow.None adds a separator dot, a "label:
                    // value" text and a copy icon. For example, label "ID" and value "A1" show
                    // "ID: A1", and a tap on the icon calls copyToClipboard("A1", "ID"), value
                    // first and label second.
                    if (formatted.idToShow !is LedgerIdToShow.None) {
                        Box(modifier = Modifier.size(2.dp).background(ComposeColor.Slate, ConnectoShapes.ShapeRounded))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "${formatted.idToShow.label}: ${formatted.idToShow.value}",
                                color = ComposeColor.Slate,
                                style = MaterialTheme.typography.bodySmall
                            )
                            ImageComposable(
                                modifier = Modifier.size(12.dp)
                                    .noRippleClickable(onClick = {
                                        copyToClipboard(formatted.idToShow.value, formatted.idToShow.label)
                                    }),
                                id = 2131231553, // copy icon
                                colorFilter = ColorFilter.tint(ComposeColor.Gray)
                            )
                        }
                    }
                }
            }
            // formatted.color is passed to Color(...), so it is read as a packed ARGB value. For
            // example, 0xFFFF0000 would draw opaque red.
            Text(
                text = formatted.duration,
                color = Color(formatted.color),
                style = MaterialTheme.typography.titleMedium
            )
            // This second info icon after the duration sends the same onInfoClick as the type 0
            // title icon.
            if (formatted.showNoCreditInfoIcon) {
                ImageComposable(
                    modifier = Modifier.size(12.dp)
                        .noRippleClickable(onClick = { onInfoClick(formatted) }),
                    id = 2131231676, // info icon
                    colorFilter = ColorFilter.tint(ComposeColor.Black)
                )
            }
        }
        // option selects the footer: 0 adds only the help button, 2 adds the invoice-and-help row,
        // and any other value adds no footer. The invoice callback passes the whole entry, and the
        // caller takes entry.invoice from it.
        when (formatted.option) {
            0 -> showHelpButton(onHelpClick = onHelpClick)
            2 -> showInvoiceHelpRow(
                onInvoiceClick = { onOpenInvoice(formatted) },
                onHelpClick = onHelpClick
            )
        }
    }
}

/**
 * Entry composable for the ledger. By default it gets its view model from Hilt and the app-level
 * view model from LocalConnectoViewModel. source goes to the setup and impression-tracking
 * helpers. isEmbedded removes the system-bar padding and the back handling, so an enclosing screen
 * can provide them.
 */
@Composable
fun HostLedgerScreen(
    modifier: Modifier = Modifier,
    viewModel: HostTransactionViewModel = hiltViewModel(),
    source: String,
    navController: NavHostController,
    connectoViewModel: ConnectoViewModel? = LocalConnectoViewModel.current,
    shouldRefresh: Boolean = true,
    isEmbedded: Boolean = false
) {
    // remember with no keys builds each paged flow once while the screen is in composition;
    // without it every recomposition would call getHostLedgerFlow again and start a new paged
    // stream. cachedIn(viewModelScope) lets the loaded pages be shared and kept for as long as the
    // view model lives.
    val callsPaging: LazyPagingItems<HostLedgerEntryFormatted> = remember {
        viewModel.getHostLedgerFlow("CALL").cachedIn(viewModel.viewModelScope)
    }.collectAsLazyPagingItems()
    val chatsPaging: LazyPagingItems<HostLedgerEntryFormatted> = remember {
        viewModel.getHostLedgerFlow("CHAT").cachedIn(viewModel.viewModelScope)
    }.collectAsLazyPagingItems()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The breakdown dialog is shown whenever the state flag is set. Dismissing it only sends
    // OnDismissPayoutBreakupDialog, and the dialog stays until uiState reports the flag cleared.
    if (uiState.value.showCreditBreakdownEntries) {
        CreditBreakdownDialog(uiState.value.creditBreakdownEntries) { viewModel.handleAction(HostLedgerAction.OnDismissPayoutBreakupDialog) }
    }

    val owner = LocalLifecycleOwner.current
    // This runs once while the screen stays in composition. It passes the current lifecycle owner
    // and context to the screen setup, which loads the ledger each time the screen starts.
    LaunchedEffect(Unit) {
        LedgerScreenSetup(viewModel, source, owner, context).run()
    }

    // Keyed on shouldRefresh, this runs on first composition and again each time the flag changes.
    // initializeData runs only when the flag is true, but the impression tracker runs in both
    // cases and receives the flag. For example, a change from true to false reruns the effect,
    // skips initializeData and starts the tracker with false.
    LaunchedEffect(shouldRefresh) {
        if (shouldRefresh) {
            viewModel.initializeData()
        }
        LedgerImpressionTracker(shouldRefresh, viewModel, source).run()
    }

    // The state is passed as the current snapshot, so each new uiState value recomposes the tab
    // content.
    LedgerTabsContent(
        callsPaging = callsPaging,
        chatsPaging = chatsPaging,
        state = uiState.value,
        onAction = viewModel::handleAction,
        onWithdrawClick = viewModel::onWithdrawClick,
        onRedeemableBalanceClick = viewModel::onRedeemableBalanceClick,
        onMenuToggle = { viewModel.handleAction(HostLedgerAction.OnMenuToggle(it)) },
        isEmbedded = isEmbedded
    )

    // When embedded, the handler is disabled and this screen does not consume back presses, so
    // they go to other registered handlers or the default behaviour.
    BackHandler(enabled = !isEmbedded) {
        viewModel.handleAction(HostLedgerAction.OnBackPress)
    }

    // Side Effect
    HandleHostLedgerScreenSideEffect(navController, viewModel, connectoViewModel)
}

/**
 * Lays out the ledger body and picks the branch to show. Besides the pager state and the measured
 * tab-box width it holds no state; every user choice goes back through onAction or the given
 * callbacks.
 */
@Composable
fun LedgerTabsContent(
    callsPaging: LazyPagingItems<HostLedgerEntryFormatted>,
    chatsPaging: LazyPagingItems<HostLedgerEntryFormatted>,
    state: TransactionsState,
    onAction: (HostLedgerAction) -> Unit,
    onWithdrawClick: () -> Unit,
    onRedeemableBalanceClick: () -> Unit,
    onMenuToggle: (Boolean) -> Unit,
    isEmbedded: Boolean
) {
    // Two tabs: the pager's page count comes from this list, and page 0 shows calls while page 1
    // shows chats.
    val tabTitles = listOf("Calls", "Chats")
    val pagerState = rememberPagerState { tabTitles.size }
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Holds the tab box's measured width in pixels. It stays 0 until the first onSizeChanged, so
    // on the first frame the tab width and the indicator are 0, and they are recomputed after
    // measurement.
    var tabBoxWidthPx by remember { mutableIntStateOf(0) }
    // Converts pixels to a dp float, for example 960 px at density 3 gives 320f.
    val screenWidth = with(density) { tabBoxWidthPx.toDp().value }
    // Each tab's width is a share of the measured inner width of the tab box. For example, 320dp
    // across 2 tabs gives 160dp.
    val tabWidth = screenWidth / tabTitles.size

    // The target follows currentPage, so the indicator moves for both tab taps and swipes. With a
    // 320dp-wide tab box, tabWidth is 160, so the offset animates between 0 and 160dp.
    val animatedOffset by animateFloatAsState(targetValue = pagerState.currentPage * tabWidth)
    Column(
        modifier = Modifier.fillMaxSize().then(
            if (isEmbedded) Modifier else Modifier.addStatusBarPadding().addNavigationBarPadding()
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LedgerHeader(
            isDropdownOpen = state.isDropdownOpen,
            kycStatus = state.kycState,
            onPayoutClick = { onAction(HostLedgerAction.OnPayoutClick) },
            onSupportClick = { onAction(HostLedgerAction.OnSupportClick) },
            onKycClick = { onAction(HostLedgerAction.OnShowKycClick) },
            onMenuToggle = onMenuToggle
        )

        // The ledger body needs ledgerState 2 and at least one loaded entry in either list. For
        // example, 0 calls and 5 chats still show the body, with an empty Calls page.
        if (state.ledgerState == 2 &&
            (callsPaging.itemCount > 0 || chatsPaging.itemCount > 0)
        ) {
            Column(
                Modifier.fillMaxSize().padding(horizontal = 12.dp)
            ) {
                EarningsSummary(
                    state.totalCallTimeInMinute,
                    state.redeemableBalanceString,
                    onWithdrawClick,
                    onRedeemableBalanceClick, state.withdrawButtonState
                )
                if (state.showKycCard) {
                    KycStatusCard(kycState = state.kycState, onAction = onAction)
                }
                Column(Modifier.fillMaxSize()) {
                    SpacerBox(12.dp)
                    Text(
                        text = "Transaction Ledger",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.titleLarge
                    )
                    SpacerBox(12.dp)
                    // Modifier order matters here: the white background covers the whole box, the
                    // 4 dp padding insets the content, onSizeChanged comes after the padding so it
                    // reports the inner width, and the clip applies to the indicator and the tab
                    // row.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp)
                            .background(ComposeColor.White, ConnectoShapes.ShapeRounded)
                            .padding(4.dp)
                            .onSizeChanged { tabBoxWidthPx = it.width }
                            .clip(ConnectoShapes.ShapeRounded)
                    ) {
                        // Sliding indicator behind the selected tab
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width((tabWidth - 4).coerceAtLeast(0f).dp)
                                .offset { IntOffset(animatedOffset.dp.roundToPx(), 0) }
                                .clip(ConnectoShapes.ShapeRounded)
                                .background(ComposeColor.Secondary)
                        )
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each tab remembers its interaction source by its position in this
                            // fixed loop. Passing null as indication removes the ripple, and the
                            // sliding indicator is the only visual feedback.
                            tabTitles.forEachIndexed { tabIndex, tabTitle ->
                                val interactionSource = remember { MutableInteractionSource() }
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                        .clip(ConnectoShapes.ShapeRounded)
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // animateScrollToPage suspends, so it runs in the
                                            // composition-scoped coroutine scope. The scroll
                                            // changes currentPage, which moves the indicator and
                                            // recolours the tab labels.
                                            coroutineScope.launch {
                                                pagerState.animateScrollToPage(tabIndex)
                                            }
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = tabTitle,
                                        color = if (pagerState.currentPage == tabIndex) ComposeColor.White else ComposeColor.Black,
                                        style = MaterialTheme.typography.titleSmall
                                    )
                                }
                            }
                        }
                    }

                    // The pager shows callsPaging for page 0 and chatsPaging for any other index,
                    // each in its own lazy list.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize()
                    ) { index ->
                        val pagingItems = if (index == 0) callsPaging else chatsPaging
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The list size is the current itemCount. Reading
                            // pagingItems[itemIndex] tells Paging which position is being viewed,
                            // which can trigger loading of further pages.
                            items(pagingItems.itemCount) { itemIndex ->
                                LedgerEntryRow(
                                    formatted = pagingItems[itemIndex],
                                    copyToClipboard = { text, label ->
                                        onAction(HostLedgerAction.CopyToClipboard(text, label))
                                    },
                                    onHelpClick = { onAction(HostLedgerAction.OnSupportClick) },
                                    onOpenInvoice = { entry ->
                                        onAction(HostLedgerAction.OnOpenInvoice(entry.invoice))
                                    },
                                    onInfoClick = { entry ->
                                        onAction(HostLedgerAction.OnInfoClick(entry))
                                    }
                                )
                            }
                        }
                    }
                }
            }

            // The KYC details dialog is composed only for a Completed state that has panDetails;
            // whether it is visible comes separately from isKycDetailsDialogVisible.
            if (state.kycState is KycUiModel.Completed && (state.kycState as? KycUiModel.Completed)?.panDetails != null) {
                (state.kycState as? KycUiModel.Completed)?.panDetails?.let { data ->
                    KycDetailsDialog(
                        name = data.name,
                        pan = data.pan,
                        isVisible = state.isKycDetailsDialogVisible,
                        onDismiss = { onAction(HostLedgerAction.OnDismissKycDialog) }
                    )
                }
            }
        } else if (state.ledgerState == 2 &&
            callsPaging.itemCount == 0 &&
            callsPaging.loadState.refresh is LoadState.NotLoading
        ) {
            ListEmptyUi()
        } else if (state.ledgerState == 3) {
            // Retrying from the failure view sends OnTryAgainClick, which reloads the ledger data.
            FailedUi {
                onAction(HostLedgerAction.OnTryAgainClick)
            }
        } else if (state.ledgerState == 1) {
            LoadingUi {}
        }
    }

    // The minutes dialog needs both the flag and a non-null minutesInfoText; with the text null,
    // nothing is shown even though the flag is set. usePlatformDefaultWidth = false lets the
    // content choose its own width.
    if (state.showMinuteNotCreditedDialog) {
        state.minutesInfoText?.let { minutesInfoText ->
            Dialog(
                onDismissRequest = {
                    onAction(HostLedgerAction.OnDismissMinutesDialog)
                },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                Text(text = minutesInfoText.toString())
            }
        }
    }
}

/**
 * Draws the KYC status card, whose border, icon, texts and button all come from the KycUiModel
 * variant. CompletedButHidden draws nothing. Completed shows a link that sends OnShowKycClick. Any
 * other variant shows a button only when buttonText is not null or empty, and the button sends
 * OnKycButtonClick with the current state.
 */
@Composable
fun KycStatusCard(
    modifier: Modifier = Modifier,
    kycState: KycUiModel,
    onAction: (HostLedgerAction) -> Unit
) {
    if (kycState is KycUiModel.CompletedButHidden) return

    val shape = ConnectoShapes.ShapeMediumLarge

    Row(
        modifier = modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(ComposeColor.White, shape)
            .border(1.dp, kycState.borderColor, shape)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(
            id = kycState.iconRes,
            modifier = Modifier.size(24.dp)
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // orEmpty turns a null title or subtitle into empty text, so both lines are still laid
            // out.
            Text(
                text = kycState.title.orEmpty(),
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = kycState.subtitle.orEmpty(),
                color = ComposeColor.Slate,
                style = MaterialTheme.typography.bodySmall
            )
        }

        if (kycState is KycUiModel.Completed) {
            Text(
                text = kycState.buttonText.orEmpty(),
                modifier = Modifier.noRippleClickable(onClick = { onAction(HostLedgerAction.OnShowKycClick) }),
                color = ComposeColor.Secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = linkTextStyle
            )
        } else if (!kycState.buttonText.isNullOrEmpty()) {
            // The leading icon is built only when the state supplies buttonIcon; otherwise the
            // button gets null and is drawn without one.
            val leadingIcon: (@Composable () -> Unit)? = if (kycState.buttonIcon != null) {
                {
                    ImageComposable(
                        modifier = Modifier.size(16.dp),
                        id = kycState.buttonIcon
                    )
                }
            } else {
                null
            }
            ConnectoContentButton(
                buttonType = 1,
                buttonSize = 1,
                horizontalPadding = 12.dp,
                verticalPadding = 8.dp,
                content = {
                    Text(
                        color = ComposeColor.White,
                        text = kycState.buttonText.orEmpty()
                    )
                },
                height = 36.dp,
                leadingIcon = leadingIcon,
                onClick = { onAction(HostLedgerAction.OnKycButtonClick(kycState)) }
            )
        }
    }
}

/**
 * Draws total talk time and redeemable balance side by side above a Withdraw button. Talk time is
 * printed with an " m" suffix, for example 125 gives "125 m". The balance string is shown as
 * given, and withdrawButtonState goes to ConnectoButton unchanged.
 */
@Composable
fun EarningsSummary(
    totalTalkTime: Long,
    redeemableBalance: String,
    onWithdrawClick: () -> Unit,
    onRedeemableBalanceClick: () -> Unit,
    withdrawButtonState: Int
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 2.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "$totalTalkTime m",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.displayMedium
                )
                Text(
                    "Total Talktime",
                    color = ComposeColor.Gray,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Both this column and the info icon inside it call onRedeemableBalanceClick, so a tap
            // anywhere in the balance block has the same result.
            Column(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .noRippleClickable(onClick = { onRedeemableBalanceClick() }),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    redeemableBalance,
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.displayMedium
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Redeemable Balance",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    ImageComposable(
                        modifier = Modifier.size(12.dp)
                            .noRippleClickable(onClick = onRedeemableBalanceClick),
                        id = 2131231676 // info icon
                    )
                }
            }
        }
        ConnectoButton(
            buttonType = 5,
            buttonSize = 1,
            buttonState = withdrawButtonState,
            text = "Withdraw",
            onClick = onWithdrawClick
        )
    }
}
