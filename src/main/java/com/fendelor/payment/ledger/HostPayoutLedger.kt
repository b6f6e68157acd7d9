/*
 * Shows a host's payout ledger: a paged list of debit entries from the payment repository, mapped
 * into formatted rows and cached in the view model's scope. Loading, empty and error states are
 * picked from the refresh load state. Row and header taps come back up as callbacks, which the
 * screen turns into view model calls, analytics logs or side effects posted to the view model.
 * HandleHostPayoutScreenSideEffect collects those side effects and turns them into navigation,
 * toasts and opening support, so back presses, toasts and the credit breakdown dialog all pass
 * through the view model's side effect flow first.
 */
package com.fendelor.payment.ledger

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HelpOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.utility.extensions.copyToClipboard
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.openUrl
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payment.viewmodel.HostLedgerAction
import com.fendelor.payment.viewmodel.HostPayoutLedgerViewModel
import com.fendelor.payment.viewmodel.TransactionsSideEffect
import com.fendelor.payment.viewmodel.TransactionsState
import com.fendelor.payment.viewmodel.HostPayoutsMapFlow
import com.fendelor.domain.pagingSource.HostLedgerPagingSource
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.extension.showToast
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * Builds the pager, reports the impression and wires every callback of LedgerContent to the view
 * model, then starts the side effect handler; kycStatus is only passed to the view model and the
 * analytics event.
 */
@Composable
fun HostPayoutLedgerScreen(
    modifier: Modifier = Modifier,
    viewModel: HostPayoutLedgerViewModel = hiltViewModel(),
    navController: NavHostController,
    kycStatus:String
) {
    // remember has no keys, so the pager and its two formatters are built once while this screen
    // stays in composition. cachedIn shares the loaded pages in viewModelScope among collectors
    // instead of reloading them for each collection.
    val ledgerEntriesPagedList = remember {
        // Both formatters use the device's default locale. Dates come out as day/month/two-digit
        // year, and times on a 12-hour clock with an AM/PM marker, such as 9:05 PM; both
        // formatters are handed to HostPayoutsMapFlow along with the raw flow.
        val formatter = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault())

        // Pages hold 20 entries, and the next page is requested once the list is within 20 items
        // of the loaded end. The factory makes a new HostLedgerPagingSource, always asking for
        // "DEBIT" entries, because Paging needs a fresh source for each invalidation.
        Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 20,
                enablePlaceholders = true
            ),
            pagingSourceFactory = {
                HostLedgerPagingSource(viewModel.paymentRepository, "DEBIT")
            }
        ).flow
            .let { flow -> HostPayoutsMapFlow(flow, formatter, timeFormatter) }
            .cachedIn(viewModel.viewModelScope)
    }

    // data.refresh() in the retry callback invalidates the pager, which reloads through a new
    // paging source.
    val data = ledgerEntriesPagedList.collectAsLazyPagingItems()
    val state by viewModel.state.collectAsState()

    // Keyed on kycStatus, this runs on first composition and again each time kycStatus changes.
    // The argument is handed to the view model first, then the impression event is sent with
    // kycStatus among its fields.
    LaunchedEffect(kycStatus) {
        viewModel.handleAction(HostLedgerAction.ReadArguments(kycStatus = kycStatus))
        viewModel.analyticManager.trackEvent(
            2, "payout_impression", hashMapOf(
                "source" to "source_host_ledger",
                "gender_selected" to "female",
                "language_selected" to viewModel.dataStoreManager.getData(20, ""),
                "page_source" to "source_host_ledger",
                "kyc_status" to kycStatus
            )
        )
    }

    // Main content using LazyPagingItems
    LedgerContent(
        data = data,
        state = state,
        onBackClick = {
            viewModel.postSideEffect2(TransactionsSideEffect.NavigateBack)
        },
        onSupportClick = {
            viewModel.freshDeskManager.openSupport("host")
        },
        copyToClipboard = { text, message ->
            viewModel.context.copyToClipboard(text)
            viewModel.postSideEffect2(TransactionsSideEffect.ShowToast(message))
        },
        onTryAgainClick = {
            data.refresh()
        },
        onInfoClick = {
            creditBreakdownEntries -> viewModel.postSideEffect2(TransactionsSideEffect.ShowCreditBreakdownDialog(creditBreakdownEntries))
        },
        onAction = { action ->
            when (action) {
                is HostLedgerAction.OnOpenInvoice -> {
                    // The action is logged before the URL is opened. An empty invoice string shows
                    // a toast instead, and any exception thrown while opening the URL is printed
                    // and swallowed, so the user sees nothing in that case.
                    viewModel.logPayoutAction("invoice_open")
                    try {
                            if (action.invoice.isNotEmpty()) {
                                viewModel.context.openUrl(action.invoice)
                            } else {
                                viewModel.postSideEffect2(TransactionsSideEffect.ShowToast("Invoice not available"))
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is HostLedgerAction.OnInfoClick -> {
                    // Show credit breakdown dialog
                    if (action.ledgerEntry.infoIconType == 0 && action.ledgerEntry.creditBreakdownEntries != null) {
                        // Only entries with infoIconType 0 and a breakdown open the dialog; any
                        // other tapped entry is ignored and not logged. The null check is what
                        // lets the next line unwrap the breakdown.
                        viewModel.logPayoutAction("info_click")
                        viewModel.postSideEffect2(TransactionsSideEffect.ShowCreditBreakdownDialog(action.ledgerEntry.creditBreakdownEntries!!))
                    }
                }
                is HostLedgerAction.OnSupportClick -> {
                    // A row's help tap opens support with the "host ledger breakdown" tag, while
                    // the header's help icon uses "host".
                    viewModel.logPayoutAction("help")
                    // Handle support click
                   viewModel.freshDeskManager.openSupport("host ledger breakdown")
                }
                else -> {}
            }
        }
    )

    // Handle back navigation
    BackHandler {
        // System back goes through the same NavigateBack side effect as the header's back arrow,
        // so both follow one rule for an empty back stack.
        viewModel.postSideEffect2(TransactionsSideEffect.NavigateBack)
    }

    HandleHostPayoutScreenSideEffect(navController, viewModel)
}

/**
 * Collects the view model's side effects for as long as this composable stays composed and acts on
 * each one: back navigation, toasts, the credit breakdown dialog route and opening support. Any
 * other side effect type is ignored.
 */
@Composable
fun HandleHostPayoutScreenSideEffect(
    navController: NavHostController,
    viewModel: HostPayoutLedgerViewModel,
) {
    val context = LocalContext.current

    LaunchedEffect(viewModel) {
        // Keyed on viewModel, collection restarts only if a different view model is passed;
        // collectLatest cancels the handling of an effect when a newer one arrives.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is TransactionsSideEffect.NavigateBack -> {
                    // With nothing beneath this screen on the back stack there is nothing to pop
                    // back to. The app opens the creator home instead, and popUpTo the graph root
                    // clears everything beneath it.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                            popUpTo(navController.graph.id)
                        }
                    } else {
                        navController.popBackStack()
                    }
                }

                is TransactionsSideEffect.ShowToast -> {
                    context.showToast(sideEffect.message)
                }

                is TransactionsSideEffect.ShowCreditBreakdownDialog -> {
                    // The dialog route is built from the breakdown entries with "Ledger" as its
                    // second argument and is pushed on top of this screen.
                    navController.navigate(
                        PayoutRoutes.KycRoutes.CreditBreakdownDialog.buildRoute(
                            sideEffect.entries, "Ledger"
                        )
                    )
                }

                is TransactionsSideEffect.NavigateToSupport -> {
                    viewModel.freshDeskManager.openSupport("host")
                }

                else -> {}
            }
        }
    }
}


/**
 * Renders the screen's content without holding state of its own. The header is always shown, and
 * the area below it is chosen from data.loadState.refresh alone, so loads or errors while
 * appending later pages don't change which branch shows.
 */
@Composable
fun LedgerContent(
    data: androidx.paging.compose.LazyPagingItems<HostLedgerEntryFormatted>,
    state: TransactionsState,
    onBackClick: (() -> Unit)?,
    onSupportClick: (() -> Unit)?,
    copyToClipboard: (String, String) -> Unit,
    onTryAgainClick: () -> Unit,
    onInfoClick: (CreditBreakdownEntries) -> Unit,
    onAction: (HostLedgerAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The help icon calls onSupportClick only if one was given; when it is null, the tap does
        // nothing.
        BaseHeader(
            title = "Payouts",
            onBackClick = onBackClick,
            rightContent = {
                IconButton(onClick = { onSupportClick?.invoke() }) {
                    Icon(
                        imageVector = Icons.Rounded.HelpOutline,
                        contentDescription = null
                    )
                }
            }
        )

        // Handle loading and error states
        when (val refreshState = data.loadState.refresh) {
            is LoadState.Loading -> {
                // Any refresh, including one started by the retry button, replaces the whole list
                // with this centered spinner until it ends.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(32.dp))
                }
            }

            is LoadState.NotLoading -> {
                // A finished refresh with no entries shows the empty payouts state. itemCount is
                // never negative, so the else branch covers every non-empty result.
                if (data.itemCount == 0) {
                    // Show no data state
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center
                    ) {
                        showEmptyPayouts()
                    }
                } else if (data.itemCount > 0) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 12.dp)
                    ) {
                        if (data.loadState.refresh is LoadState.Loading) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(modifier = Modifier.size(32.dp))
                            }
                        }

                        // Show the actual ledger content
                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Entries sit 8 dp apart, with 12 dp above the first and below the
                            // last.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Reading data[index] is what makes Paging load further pages as
                                // the user scrolls. A null item, such as a placeholder slot not
                                // yet loaded, draws nothing. Each row's taps become
                                // HostLedgerAction values that onAction handles in the screen.
                                items(data.itemCount) { index ->
                                    data[index]?.let { item ->
                                        LedgerEntryRow(
                                            formatted = item,
                                            copyToClipboard = copyToClipboard,
                                            onHelpClick = { onAction(HostLedgerAction.OnSupportClick) },
                                            onOpenInvoice = { onAction(HostLedgerAction.OnOpenInvoice(it.invoice)) },
                                            onInfoClick = { onAction(HostLedgerAction.OnInfoClick(it)) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is LoadState.Error -> {
                // A NoInternetException shows the no internet state and any other error shows the
                // generic one. Both retry through onTryAgainClick, which the screen wires to
                // data.refresh().
                val error = refreshState.error
                val isConnectionError = error is NoInternetException

                when {
                    isConnectionError -> {
                        NoInternetState(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 40.dp),
                            onActionClick = onTryAgainClick
                        )
                    }

                    else -> {
                        SomethingWentWrongState(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 40.dp),
                            onActionClick = onTryAgainClick
                        )
                    }
                }
            }
        }
    }
}
