/*
 * Shows the creator's paged call and chat history with a multi-select header and a delete
 * confirmation dialog, and turns the view model's side effects into navigation, app-level effects
 * or toasts. CreatorCallHistoryScreen collects the view model's state and a remembered paging
 * flow. Header taps and dialog buttons call into the view model, which updates that state or emits
 * side effects. The screen does not react to side effects itself;
 * HandleCreatorCallHistorySideEffect collects them. When state reports refreshApiAfterDelete, the
 * screen refreshes the paging items and then calls updateState with ProfileResetStateUpdate(8).
 */
@file:JvmName("CreatorCallHistoryKt")

package com.fendelor.home.composable.history

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.runtime.State
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.utilities.helper.getJson
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.profile.CreatorCallHistorySideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CreatorCallHistoryScreen(
    label: String?,
    isLoading: Boolean,
    creatorCallHistoryViewModel: CreatorCallHistoryViewModel,
    isVisible: Boolean = false
) {
    // The view model of the first composition is kept for the lifetime of the screen
    val model = remember { creatorCallHistoryViewModel }
    // States
    val state = model.state.collectAsStateWithLifecycle()
    // remember keeps the result of getHistory across recompositions, so the paging flow is created
    // once. Without it, every recomposition would start a new flow and reload the list from
    // scratch.
    val callHistoryItems = remember { model.getHistory() }.collectAsLazyPagingItems()
    // The glow and system bar padding are applied only when isVisible is false; when it is true,
    // the column gets no extra modifier.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (isVisible) Modifier else Modifier
                    .drawGlowAlt()
                    .systemBarsPadding()
            ),
    ) {
        // Keyed on the selection count, so the label is rebuilt only when that count changes: 0
        // selected gives "History" and 3 gives "3 Selected".
        val trailingText = remember(state.value.selectedItems.size) {
            mutableStateOf(
                if (state.value.selectedItems.isEmpty()) {
                    "History"
                } else {
                    "${state.value.selectedItems.size} Selected"
                }
            )
        }
        BaseHeader(
            onBackPressed = model::onBackPressed,
            label = trailingText.value
        ) {
            // With no selection the row shows a profile shortcut; with any selection it shows a
            // select-all toggle instead. The delete icon follows in both cases.
            Row {
                if (state.value.selectedItems.isEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.ic_profile),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            model.postSideEffect(CreatorCallHistorySideEffect.NavigateToCreatorProfile)
                        }
                    )
                } else {
                    // The filled tick means all is selected. It appears when the selection count
                    // equals the number of loaded rows that produce a selection item: with 5
                    // loaded calls or chats and 5 selected, it shows filled. Only counts are
                    // compared, not which items are selected.
                    Image(
                        painter = painterResource(
                            if (state.value.selectedItems.size == callHistoryItems.itemSnapshotList.count { it?.selectionItem() != null }) {
                                R.drawable.ic_circular_tick_selected
                            } else {
                                R.drawable.ic_circular_tick_v2
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // The same count test drives the toggle. Equal counts clear the
                            // selection; any other count selects every loaded selectable row.
                            if (state.value.selectedItems.size == callHistoryItems.itemSnapshotList.count { it?.selectionItem() != null }) {
                                model.onUnselectAll()
                            } else {
                                // itemSnapshotList holds null for positions not loaded yet;
                                // mapNotNull keeps only loaded calls and chats (dates give no
                                // selection item), so unloaded rows are never selected.
                                model.onSelectAll(callHistoryItems.itemSnapshotList.mapNotNull { it?.selectionItem() })
                            }
                        }
                    )
                }
                // The delete icon is shown whatever the selection. The dialog text treats an empty
                // selection as the entire history.
                Image(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier.clickable { model.onDelete() }
                )
            }
        }
        // Start padding is 12.dp while nothing is selected and 0.dp while any item is selected.
        // End and bottom padding stay at 12.dp.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = if (state.value.selectedItems.isEmpty()) {
                        12.dp
                    } else {
                        0.dp
                    },
                    end = 12.dp,
                    bottom = 12.dp
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // CreatorCallHistoryContent returns a function that is invoked with this LazyListScope
            // to add the history rows.
            CreatorCallHistoryContent(callHistoryItems, state, model)(this)
        }
    }
    // The dialog stays composed while the deleteConfirmationDialog flag is set.
    // usePlatformDefaultWidth = false lets the content set its own width, and a dismiss calls
    // onCancel, the same as the Cancel button.
    if (state.value.deleteConfirmationDialog) {
        Dialog(
            onDismissRequest = model::onCancel,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DeleteHistoryDialogContent(
                model = model,
                state = state
            )
        }
    }
    // Refresh the paginated list after deleting call
    LaunchedEffect(key1 = state.value.refreshApiAfterDelete) {
        // The effect also runs on first composition and whenever the flag turns false, so this
        // check limits the refresh to the true case. refresh reloads the paging data from its
        // first page.
        if (state.value.refreshApiAfterDelete) {
            callHistoryItems.refresh()
            model.updateState(ProfileResetStateUpdate(8))
        }
    }
    // Back presses are intercepted only while items are selected, and they go to onBackPressed.
    // With nothing selected, the system back goes to the default handler; the header's back arrow
    // always calls onBackPressed.
    BackHandler(enabled = state.value.selectedItems.isNotEmpty(), onBack = model::onBackPressed)
}

/**
 * The LaunchedEffect is keyed on the view model, so collection restarts only if a different view
 * model is passed. Back press, reporting and profile navigation use the local NavHostController.
 * Call and training navigation are re-posted to the app-level ConnectoViewModel taken from
 * factoryLocalZero.
 */
@Composable
fun HandleCreatorCallHistorySideEffect(
    navHostController: NavHostController,
    creatorCallHistoryViewModel: CreatorCallHistoryViewModel,
    model: ConnectoViewModel = factoryLocalZero.current
) {
    val context = LocalContext.current
    LaunchedEffect(key1 = creatorCallHistoryViewModel) {
        // collectLatest cancels the handling of an effect if a newer one arrives before it
        // finishes.
        creatorCallHistoryViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                CreatorCallHistorySideEffect.BackPress -> {
                    navHostController.popBackStack()
                }

                is CreatorCallHistorySideEffect.NavigateToReporting -> {
                    // A type of "call" maps to type 0 and communicationType 0; any other type
                    // gives type 10 and communicationType 1. Each report option is encoded as a
                    // JSON string, and callId fills both callId and chatCallId.
                    navHostController.navigate(
                        CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                            callId = sideEffect.callId,
                            userName = sideEffect.userName,
                            type = if (sideEffect.type == "call") 0 else 10,
                            optionMap = sideEffect.options
                                .map { getJson().encodeToString(ReportOptionsLocal.serializer(), it) },
                            eventData = EventData(
                                reason = "history"
                            ),
                            chatCallId = sideEffect.callId,
                            communicationType = if (sideEffect.type != "call") 1 else 0
                        )
                    )
                }

                is CreatorCallHistorySideEffect.NavigateToCreatorProfile -> {
                    navHostController.navigate(ProfileRoutes.Creator.Main(source = "history"))
                }

                is CreatorCallHistorySideEffect.NavigateToCall -> {
                    // This screen's nav host does not handle this route; it is passed to the
                    // app-level model as an AppSideEffect.
                    model.postSideEffect(AppSideEffect.NavigateToCreatorCallWaitingScreen)
                }

                is CreatorCallHistorySideEffect.NavigateToTrainingStepOne -> {
                    model.postSideEffect(AppSideEffect.NavigateToCallTrainingScreen)
                }

                is CreatorCallHistorySideEffect.ShowToast -> {
                    // The message from the side effect is shown with the current Context.
                    context.showToast(sideEffect.message)
                }
            }
        }
    }
}

/** The delete confirmation: "entire" history with nothing selected, else the "selected" entries. */
@Composable
fun DeleteHistoryDialogContent(model: CreatorCallHistoryViewModel, state: State<CreatorCallHistoryState>) {
    // Keyed on whether the selection is empty, so the wording is recomputed only when it switches
    // between "entire" and "selected".
    val scopeLabel = remember(state.value.selectedItems.isEmpty()) {
        mutableStateOf(if (state.value.selectedItems.isEmpty()) "entire" else "selected")
    }
    BaseDialog(
        dialogType = R.drawable.ic_delete_history,
        title = "Delete history?",
        subTitle = "Are you sure you want to delete the ${scopeLabel.value} call history? This action is permanent.",
        primaryButton = ButtonData("Delete", false, ComposeColor.Secondary),
        secondaryButton = ButtonData("Cancel", true, ComposeColor.Secondary),
        onDismiss = { model.onCancel() },
        onPrimaryClick = { model.onDeleteConfirmation() },
        onSecondaryClick = { model.onCancel() },
    )
}
