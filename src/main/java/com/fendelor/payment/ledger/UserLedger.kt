/*
 * Shows a paged list of the user's ledger entries, with a loading spinner, an empty state and a
 * footer on each entry. userLedgerScreen builds a Pager from the view model's paging source and
 * formats each entry through the view model with two shared date formatters. The formatted pages
 * are cached in the view model's scope, and the screen passes the view model's callbacks down to
 * showUserLedgerContent. A separate LaunchedEffect turns the view model's side-effect flow into
 * navigation, toasts or a support call. On an empty list, the call button only starts a random
 * call after the permission screen finishes through its success callback.
 */
package com.fendelor.payment.ledger

import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.map
import com.fendelor.commonui.composable.AllPermissionScreen
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.payment.R
import com.fendelor.payment.viewmodel.TransactionsSideEffect
import com.fendelor.payment.viewmodel.UserTransactionsViewModel
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Entry point for the screen; it owns the paging flow and wires the view model's callbacks and
 * side effects to the stateless content below.
 */
@Composable
fun userLedgerScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    model: UserTransactionsViewModel = hiltViewModel()
) {
    // remember has no key, so a single Pager, and a single pair of formatters, is built when this
    // composable enters composition and is reused across recompositions.
    val ledgerItems = remember {
        // Produces strings like 12/12/24; both formatters are shared by every entry mapped below
        // and handed to toFormattedEntry as they are.
        val dayNumberDateFormatUtcTime =
            SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        // Produces strings like 4:28 PM, with the AM/PM marker taken from the default locale.
        val postMeridiemHourTimeFormat =
            SimpleDateFormat("h:mm a", Locale.getDefault())
        // The first load asks for 48 items, later loads for 20. With prefetchDistance 20, the next
        // page is requested once the user scrolls to within 20 items of the loaded edge. Each
        // PagingData is mapped entry by entry before cachedIn, so the cache holds formatted
        // entries and the mapping is not redone for cached pages. The factory lambda builds a
        // fresh source whenever Paging needs one, such as after a refresh.
        Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 20,
                initialLoadSize = 48
            ),
            pagingSourceFactory = { model.createLedgerPagingSource() }
        ).flow.map { pagingData ->
            pagingData.map { entry ->
                model.toFormattedEntry(
                    entry,
                    dayNumberDateFormatUtcTime,
                    postMeridiemHourTimeFormat
                )
            }
        }.cachedIn(
            model.viewModelScope
        )
    }.collectAsLazyPagingItems()

    // onSupportClick passes an entry's transaction id, title and display amount to openFreshDesk.
    // onSupportClickNormal is the no-argument variant used by the header Help.
    showUserLedgerContent(
        data = ledgerItems,
        onBackPress = model::onBackPress,
        copyToClipboard = model::copyToClipboard,
        onSupportClick = { transactionId, title, amount ->
            model.openFreshDesk(transactionId, title, amount)
        },
        onSupportClickNormal = model::openFreshDeskNoraml,
        onOpenInvoice = model::openInvoiceInExternalBrowser,
        goToRandomCall = model::goToRandomCall
    )

    // Called on every recomposition, but its LaunchedEffect keeps a single collector running for
    // the current view model.
    HandleUserLedgerScreenSideEffect(navController, model)
}

/**
 * Consumes one-off events from the view model. It translates them into back navigation, navigation
 * to the random-call route, opening support, or a toast.
 */
@Composable
fun HandleUserLedgerScreenSideEffect(
    navController: NavHostController,
    viewModel: UserTransactionsViewModel
) {
    // Captured here because the collector runs inside a coroutine, where composition locals cannot
    // be read.
    val context = LocalContext.current

    // Keyed on the view model, so collection starts when this enters composition, stops when it
    // leaves, and restarts only if a different view model instance is passed.
    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of an earlier effect if a newer one arrives first.
        // NavigateToSupport uses the same no-argument support call as the header Help, and the
        // random-call route is given the tag ledger_random_call.
        viewModel.sideEffectFlow.collectLatest { effect ->
            when (effect) {
                is TransactionsSideEffect.NavigateToSupport -> viewModel.openFreshDeskNoraml()
                is TransactionsSideEffect.NavigateBack -> navController.popBackStack()
                is TransactionsSideEffect.NavigateToRandomCall -> navController.navigate(
                    CallRoutes.UserRoute.UserRandomCallConnecting("ledger_random_call")
                )

                is TransactionsSideEffect.ShowToast -> context.showToast(effect.message)
            }
        }
    }
}

/**
 * Draws the screen from the paging items plus one piece of local state, showDialog, which gates
 * the permission screen that comes before a random call.
 */
@Composable
fun showUserLedgerContent(
    data: LazyPagingItems<LedgerEntryWithFormattedTime>,
    onBackPress: () -> Unit,
    copyToClipboard: (String) -> Unit,
    onSupportClick: (String, String, String) -> Unit,
    onSupportClickNormal: () -> Unit,
    onOpenInvoice: (String) -> Unit,
    goToRandomCall: () -> Unit
) {
    // Set to true only by the empty state's call button. It goes back to false when the permission
    // screen reports either of its two closing outcomes.
    var showDialog by remember { mutableStateOf(false) }
    // Read from a composition local and used here only to report each permission result.
    val connectoViewModel = factoryLocalZero.current

    if (showDialog) {
        // Audio recording and phone state are always requested.
        val permissionList =
            arrayListOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE
            )
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33 (TIRAMISU), so it is
        // added only on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
        // Arguments are positional. The first lambda reports each permission and whether it was
        // permanently denied. The second only closes the screen, and the third closes it and then
        // starts the random call.
        AllPermissionScreen(
            permissionList,
            { permission, permanentlyDenied ->
                connectoViewModel.trackNotificationPopup(permission, permanentlyDenied)
            },
            {
                showDialog = false
            },
            {
                // The flag is cleared before goToRandomCall, so the permission screen leaves
                // composition on the next recomposition whatever the call triggers.
                showDialog = false
                goToRandomCall()
            }
        )
    }

    // refresh is Loading during the first load and after any refresh, so the centered 32dp spinner
    // is emitted only while that state holds.
    if (data.loadState.refresh is LoadState.Loading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp)
            )
        }
    }

    // Full-screen column with a glow background, padded so content stays clear of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's trailing Help calls the support opener with no entry details, unlike the
        // per-entry Help.
        BaseHeader(
            title = "Transactions",
            goBack = onBackPress
        ) {
            Text(
                text = "Help",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.clickableRipple(onClick = onSupportClickNormal)
            )
        }

        // An empty list shows the empty state. Its button only sets showDialog, so a random call
        // starts only after the permission screen succeeds.
        if (data.itemCount == 0) {
            showEmptyTransactions(
                randomFlow = {
                    showDialog = true
                }
            )
        } else {
            // 12dp padding around the list and 8dp between cards.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are identified by position, since no key is given. Reading data[index]
                // also tells the pager which index is shown, which drives the prefetch set up
                // above. It may return null for a placeholder, so the Help lambda falls back to
                // empty strings through orEmpty.
                items(count = data.itemCount) { index ->
                    val entry = data[index]
                    // A null entry makes showLedgerEntry return without drawing anything.
                    showLedgerEntry(
                        modifier = Modifier,
                        time = entry,
                        copyToClipboard = copyToClipboard,
                        onHelpClick = {
                            onSupportClick(
                                entry?.transactionId.orEmpty(),
                                entry?.title.orEmpty(),
                                entry?.displayAmount.orEmpty()
                            )
                        },
                        onOpenInvoice = onOpenInvoice
                    )
                }
            }
        }
    }
}

/**
 * A centered empty state with a 120dp image tinted black and a gray title. The two trailing
 * spacers leave a combined gap below the text.
 */
@Composable
fun showEmptyPayouts(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageComposable(
                modifier = Modifier.size(
                    120.dp
                ),
                image = R.drawable.ic_no_data,
                colorFilter = ColorFilter.tint(
                    color = ComposeColor.Black
                )
            )
            HeightSpacer(16)

            Text(
                text = "No Payouts found.",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.titleLarge
            )

            HeightSpacer(8)

            HeightSpacer(24)
        }
    }
}

/**
 * A centered empty state for transactions. Its only action is the Call Experts button, which calls
 * randomFlow.
 */
@Composable
fun showEmptyTransactions(
    modifier: Modifier = Modifier,
    randomFlow: () -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageComposable(
                modifier = Modifier.size(
                    120.dp
                ),
                image = R.drawable.ic_info_thing,
                colorFilter = ColorFilter.tint(
                    color = ComposeColor.Black
                )
            )
            HeightSpacer(16)

            Text(
                text = "No transactions found.",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.titleLarge
            )

            HeightSpacer(8)

            Text(
                text = "Connect with experts to start your journey",
                color = ComposeColor.Slate,
                style = MaterialTheme.typography.bodyMedium
            )

            HeightSpacer(24)

            // Modifier order matters here. The background is drawn in SquareShape, clip keeps the
            // ripple inside that shape, and clickableRipple comes before padding, so the 12dp
            // vertical padding is part of the tappable area.
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    space = 4.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                modifier = Modifier
                    .width(180.dp)
                    .background(
                        color = ComposeColor.Secondary,
                        shape = ConnectoShapes.SquareShape
                    )
                    .clip(
                        shape = ConnectoShapes.SquareShape
                    )
                    .clickableRipple(
                        onClick = randomFlow
                    )
                    .padding(
                        vertical = 12.dp
                    )
            ) {
                ImageComposable(
                    modifier = Modifier.size(
                        20.dp
                    ),
                    image = R.drawable.rand_whiteicon
                )

                Text(
                    text = "Call Experts",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

/**
 * A footer split into equal Invoice and Help halves, with only the bottom corners rounded by 12dp
 * so it sits flush under the card's body.
 */
@Composable
fun showInvoiceHelpRow(
    modifier: Modifier = Modifier,
    onInvoiceClick: () -> Unit,
    onHelpClick: () -> Unit
) {
    // IntrinsicSize.Max gives the row the height of its tallest child. The VerticalDivider then
    // spans exactly that height instead of stretching without a bound.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(
                color = ComposeColor.Background,
                shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp)
            )
    ) {
        // Weight 1f gives each half an equal share of the width. The clickable is applied before
        // the 8dp padding, so the padded area also responds to taps.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = 4.dp,
                alignment = Alignment.CenterHorizontally
            ),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickableRipple(
                    onClick = onInvoiceClick
                )
                .padding(vertical = 8.dp)
        ) {
            ImageComposable(
                modifier = Modifier.size(
                    16.dp
                ),
                image = R.drawable.ic_dropdown
            )

            Text(
                text = "Invoice",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Inset 8dp from top and bottom, so the 1dp line does not touch the footer's edges.
        VerticalDivider(
            color = ComposeColor.Silver,
            thickness = 1.dp,
            modifier = Modifier
                .padding(
                    vertical = 8.dp
                )
        )

        // Same layout as the Invoice half, calling onHelpClick instead.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = 4.dp,
                alignment = Alignment.CenterHorizontally
            ),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickableRipple(
                    onClick = onHelpClick
                )
                .padding(
                    vertical = 8.dp
                )
        ) {
            ImageComposable(
                modifier = Modifier.size(
                    16.dp
                ),
                image = com.fendelor.commonui.R.drawable.ic_help_cs_not_found
            )

            Text(
                text = "Help",
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A single full-width Help footer with the same bottom-rounded shape. The whole padded row is
 * tappable, with 8dp above the content and 10dp below it.
 */
@Composable
fun showHelpButton(
    modifier: Modifier = Modifier,
    onHelpClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(
            space = 4.dp,
            alignment = Alignment.CenterHorizontally
        ),
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(
                color = ComposeColor.Background,
                shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp)
            )
            .clickableRipple(
                onClick = onHelpClick
            )
            .padding(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 10.dp
            )
    ) {
        ImageComposable(
            modifier = Modifier.size(
                16.dp
            ),
            image = com.fendelor.commonui.R.drawable.ic_help_cs_not_found
        )

        Text(
            text = "Help",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Draws one ledger card. The parameter named time holds the whole entry, not just its time. The
 * top row has the title and details on the left and the amount on the right. The footer is chosen
 * from the entry's option.
 */
@Composable
fun showLedgerEntry(
    modifier: Modifier = Modifier,
    time: LedgerEntryWithFormattedTime?,
    copyToClipboard: (String) -> Unit,
    onHelpClick: () -> Unit,
    onOpenInvoice: (String) -> Unit
) {
    // Paging placeholders arrive as null, and for them nothing is drawn.
    time ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ComposeColor.White,
                shape = ConnectoShapes.ShapeMedium
            )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(space = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Weight 1f lets this column take all the width left after the amount, so long titles
            // wrap instead of pushing the amount off the card.
            Column(
                verticalArrangement = Arrangement.spacedBy(space = 4.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // A null title, time, date or amount is shown as an empty string rather than
                // failing.
                Text(
                    text = time.title ?: "",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleMedium
                )

                // Order is time, dot, date, dot, transaction id, then the copy icon. Each dot is a
                // 2dp square in Slate.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = time.timeString ?: "",
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodySmall
                    )

                    Box(
                        modifier = Modifier
                            .size(
                                2.dp
                            )
                            .background(
                                color = ComposeColor.Slate,
                                shape = ConnectoShapes.SquareShape
                            )
                    )

                    Text(
                        text = time.dateString ?: "",
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodySmall
                    )

                    Box(
                        modifier = Modifier
                            .size(
                                2.dp
                            )
                            .background(
                                color = ComposeColor.Slate,
                                shape = ConnectoShapes.SquareShape
                            )
                    )

                    Text(
                        text = "Txn ID: " + time.transactionId,
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // Copies only the raw transaction id, without the "Txn ID: " prefix shown in
                    // the text.
                    ImageComposable(
                        modifier = Modifier
                            .size(
                                12.dp
                            )
                            .clickableRipple(
                                onClick = {
                                    copyToClipboard(time.transactionId)
                                }
                            ),
                        image = R.drawable.ic_copy
                    )
                }
            }

            // time.color is passed to Color as an ARGB value, so the amount's color comes from the
            // entry itself.
            Text(
                text = time.displayAmount ?: "",
                color = Color(time.color),
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Option 0 shows only Help. Option 2 shows Invoice and Help, and Invoice opens the entry's
        // invoice. Any other value, including 1, shows no footer row.
        when (time.option) {
            0 -> {
                showHelpButton(
                    onHelpClick = onHelpClick
                )
            }

            2 -> {
                // The entry's invoice value goes to onOpenInvoice, which on this screen is the
                // view model's openInvoiceInExternalBrowser.
                showInvoiceHelpRow(
                    onInvoiceClick = {
                        onOpenInvoice(time.invoice)
                    },
                    onHelpClick = onHelpClick
                )
            }

            else -> {}
        }
    }
}

/**
 * A fixed entry built from positional arguments. Its 12/12/24 and 4:28 PM have the shapes produced
 * by the dd/MM/yy and h:mm a formatters above.
 */
private val sampleEntry = LedgerEntryWithFormattedTime(
    "139",
    "Call with Expert",
    "",
    "5.00",
    "DEBIT",
    "SUCCESS",
    1736259261483L,
    null,
    "5 min",
    "12/12/24",
    "4:28 PM",
    "+₹5.00",
    2,
    0xFF3D3D3D
)

@JvmField
val defaultIndex = 0
