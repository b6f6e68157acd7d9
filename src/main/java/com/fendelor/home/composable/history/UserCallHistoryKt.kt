/*
 * Renders the call history screen, where a paged list of past calls, grouped under date headers,
 * lets the user call or chat with a host again, select entries and delete them.
 * SharedUserCallHistoryScreen collects state from UserCallHistoryViewModel and
 * UserHomeBaseViewModel, builds the paging flow once and passes state and callbacks down to
 * UserCallHistoryList and UserCallHistoryItem. User actions go back to the view model as calls,
 * and the screen reacts to state flags by showing the permission check, the delete dialog or the
 * online-host prompt. Delete and checkbox flags trigger list refreshes through keyed effects.
 * Navigation side effects run separately in HandleUserCallHistorySideEffect.
 */
@file:JvmName("UserCallHistoryKt")

package com.fendelor.home.composable.history

import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.local.home.HostDataLocal
import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.CheckNormalPermissions
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.PullToRefreshWrapper
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.clickableWithoutRipple
import com.fendelor.commonui.utility.extensions.navigationBarPadding
import com.fendelor.commonui.utility.extensions.screenBackground
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.composable.homeScreen.StatusBadge
import com.fendelor.home.helpers.LocalSharedViewModel
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.rememberUpdatedState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant1
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant2
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.Log

/**
 * One history row. Selection mode means a non-empty state.selectedItems. In it, a checkbox
 * appears, a tap on the card selects through onClick, and the call and chat buttons are hidden.
 * Outside it, a tap on the card runs onHistoryCardClick. A long press calls onClick in both modes.
 * The call and chat buttons go through actionWrapper when one is given. The wrapper receives the
 * action and decides whether to run it.
 */
@Composable
fun UserCallHistoryItem(
    modifier: Modifier = Modifier,
    state: UserCallHistoryState,
    item: UserCallHistoryUiData,
    isLast: Boolean,
    onClick: (UserCallHistoryUiData) -> Unit,
    onSelectionChange: () -> Unit,
    proceed: () -> Unit,
    onHistoryCardClick: () -> Unit,
    onChatIconClick: () -> Unit,
    actionWrapper: ((() -> Unit) -> Unit)?
) {
    val status = item.callStatus
    val chatStatus = item.chatStatus
    val showChat = state.showChat
    // 0 when call or chat is available, 1 when either is in the second state, otherwise 2
    val statusIndex = remember(status, chatStatus, showChat) {
        // Chat counts only when showChat is on. For example, callStatus 2, chatStatus 1 and
        // showChat true give 1. callStatus 2, chatStatus 0 and showChat false give 2, because the
        // chat status is ignored.
        if (item.callStatus == 0
            || item.chatStatus == 0 && state.showChat
        ) 0 else if (item.callStatus == 1
            || item.chatStatus == 1 && state.showChat
        ) 1 else 2
    }
    // The call button's background is the active colour for call status 0 or 1 and the inactive
    // colour for any other value. A status of 2 therefore greys the button out, though it stays
    // clickable.
    val audio = remember(item.callStatus) {
        if (item.callStatus == 0
            || item.callStatus == 1
        ) ComposeColor.statusActive else ComposeColor.statusInactive
    }
    // The chat status is mapped the same way as the call status. The result colours both the chat
    // button's border and the tint of its icon.
    val chat = remember(item.chatStatus) {
        if (item.chatStatus == 0
            || item.chatStatus == 1
        ) ComposeColor.statusActive else ComposeColor.statusInactive
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox's checked state comes from isLast. The caller computes isLast as whether
        // this row is already in the selection. Toggling the checkbox goes through the same
        // onClick as a long press.
        AnimatedVisibility(visible = state.selectedItems.isNotEmpty()) {
            Checkbox(checked = isLast, onCheckedChange = { onClick(item) })
        }
        // Card
        Box {
            // clip comes before combinedClickable, so the press feedback is drawn inside the
            // rounded card shape and not in the rectangle around it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ComposeColor.cardBackground, ConnectoShapes.card)
                    .clip(ConnectoShapes.card)
                    .combinedClickable(
                        onLongClick = { onClick(item) },
                        onClick = {
                            if (state.selectedItems.isNotEmpty()) {
                                onClick(item)
                            } else {
                                onHistoryCardClick()
                            }
                        }
                    )
                    .padding(16.dp, 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ComposeColor.cardBackground, RoundedCornerShape(12.dp)),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Image and status
                    Box(
                        modifier = Modifier.sizeIn(minWidth = 48.dp),
                    ) {
                        // Image with border
                        ImageComposable(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(ConnectoShapes.circle)
                                .background(
                                    ComposeColor.statusInactive, ConnectoShapes.circle
                                ),
                            imageType = item.avatar,
                        )

                        // Status
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .align(Alignment.TopEnd)
                                .border(1.dp, ComposeColor.cardBackground, ConnectoShapes.circle)
                                .size(12.dp)
                                .drawWithContent {
                                    // The 12dp dot is filled with the active colour only for
                                    // statusIndex 0. For index 1 and index 2 it is filled with the
                                    // inactive colour, so the dot alone cannot tell these two
                                    // apart.
                                    drawContent()
                                    drawCircle(
                                        color = if (statusIndex == 0) ComposeColor.statusActive
                                        else ComposeColor.statusInactive
                                    )
                                }
                        )

                        // The badge is aligned to the bottom of the avatar. It receives the same
                        // statusIndex that picks the dot colour, so the two always agree.
                        StatusBadge(Modifier.align(Alignment.BottomCenter), statusIndex)
                    }
                    // The text column takes the row width that the 48dp avatar and buttons leave
                    // free.
                    Column(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Name
                        Text(
                            text = item.name,
                            color = ComposeColor.textPrimary,
                            style = MaterialTheme.typography.titleSmall
                        )

                        // Duration
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = item.duration,
                                color = ComposeColor.textSecondary,
                                style = MaterialTheme.typography.bodySmall
                            )

                            // Dot
                            Box(
                                modifier = Modifier
                                    .size(2.dp)
                                    .background(ComposeColor.textTertiary, ConnectoShapes.circle)
                            )

                            Text(
                                text = item.time,
                                color = ComposeColor.textSecondary,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                        // The "online since" line is skipped when its text is empty. A long value
                        // is cut to one line with an ellipsis.
                        if (item.onlineSince.isNotEmpty()) {
                            Text(
                                text = item.onlineSince,
                                color = ComposeColor.textTertiary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }

                    // Chat icon
                    if (state.selectedItems.isEmpty() && state.showChat) {
                        // The chat button appears outside selection mode and only when
                        // state.showChat is on. Its border and icon use the chat colour.
                        Box(
                            modifier = Modifier
                                .clip(ConnectoShapes.circle)
                                .size(48.dp)
                                .border(1.5.dp, chat, ConnectoShapes.circle)
                                .clickableWithoutRipple {
                                    // Without a wrapper the chat action runs at once. The list in
                                    // this file passes null, so here it always runs directly.
                                    if (actionWrapper != null) actionWrapper(onChatIconClick) else onChatIconClick()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(24.dp),
                                imageType = 2131231002,
                                colorFilter = ColorFilter.tint(chat)
                            )
                        }
                    }
                    // Call Icon
                    if (state.selectedItems.isEmpty()) {
                        // The call button is shown in every row whenever nothing is selected.
                        Box(
                            modifier = Modifier
                                .background(audio, ConnectoShapes.circle)
                                .clip(ConnectoShapes.circle)
                                .clickableWithoutRipple {
                                    onSelectionChange()
                                    // onSelectionChange runs before the call action, whether or
                                    // not a wrapper then delays or blocks proceed.
                                    if (actionWrapper != null) actionWrapper(proceed) else proceed()
                                }
                                .size(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            ImageComposable(
                                modifier = Modifier.size(24.dp),
                                imageType = 2131232075,
                            )
                        }
                    }
                }
            }

            // The card Box has default top-start alignment. Rows with tier 1 therefore get a 40dp
            // image drawn over the card's top-left corner, on top of the content.
            if (item.tier == 1) {
                ImageComposable(
                    modifier = Modifier
                        .size(40.dp),
                    imageType = 2131232145,
                )
            }
        }
    }
}

/**
 * Shows the full history screen. It wires the view models' state into the header, the paged list,
 * pull-to-refresh, the permission check, the delete dialog and the online-host prompt. It also
 * starts effects keyed on flags from the view model and on shouldStartCall.
 */
@Composable
fun SharedUserCallHistoryScreen(
    navHostController: NavHostController,
    isOpen: Boolean,
    viewModel: UserCallHistoryViewModel,
    baseViewModel: UserHomeBaseViewModel = LocalSharedViewModel.current,
    pageSource: String,
    shouldStartCall: Boolean,
    shouldNavigateToHome: Boolean = false
) {
    Log.d("SharedUserCallHistoryScreen", "SharedUserCallHistoryScreen:")
    val connectoViewModel = LocalConnectoViewModel.current
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    connectoViewModel.state.collectAsStateWithLifecycle()
    val baseUiState by baseViewModel.state.collectAsStateWithLifecycle()
    // remember has no keys, so the paging flow is created and cached in viewModelScope once for
    // this composition. Without remember, every recomposition would build a new flow and restart
    // loading from the first page.
    val userCallHistory = remember {
        viewModel.repository.getUserHistory().cachedIn(viewModel.viewModelScope)
    }.collectAsLazyPagingItems()

    val context = LocalContext.current

    // Pull-to-refresh is turned off while items are selected and while the list has no items. An
    // example of the second case is an initial load that has not delivered anything yet.
    val isCanRefresh by remember(
        uiState.selectedItems, userCallHistory.itemCount
    ) {
        derivedStateOf {
            uiState.selectedItems.isEmpty() && userCallHistory.itemCount > 0
        }
    }

    if (uiState.showPermissionDialog) {
        // RECORD_AUDIO and READ_PHONE_STATE are always requested. POST_NOTIFICATIONS is added only
        // on Android 13 (TIRAMISU, API 33) and later, because earlier versions have no runtime
        // permission for notifications.
        val permissions = arrayListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Each permission result is reported for tracking. Both remaining callbacks lead to
        // onBackPressed.
        CheckNormalPermissions(
            permissions,
            { permission, granted -> connectoViewModel.trackNotificationPopup(permission, granted) },
            { viewModel.onBackPressed() },
            { viewModel.onBackPressed() }
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .screenBackground()
                .then(if (shouldNavigateToHome) Modifier.navigationBarPadding() else Modifier)
        ) {
            // The title is recomputed when the selection changes. For example, three selected
            // entries give "3 Selected", and no selection gives "Recents".
            val title by remember(uiState.selectedItems) {
                mutableStateOf(
                    if (uiState.selectedItems.isEmpty()) "Recents"
                    else "${uiState.selectedItems.size} Selected"
                )
            }
            BaseHeader(
                onBackClick = { viewModel.onBackPressed() },
                itemTitle = title,
                trailing = {
                    if (isOpen || uiState.selectedItems.isNotEmpty()) {
                        // The header actions appear when isOpen is true or something is selected.
                        // They receive the state wrapped by rememberUpdatedState, so callbacks
                        // created earlier still read the latest uiState.
                        UserCallHistoryActionsContent(viewModel, rememberUpdatedState(uiState), isOpen, userCallHistory)
                    }
                }
            )

            // Loading indicator
            if (userCallHistory.loadState.refresh is LoadState.Loading) {
                // The spinner appears during a refresh load, which covers both the first load and
                // a pull-to-refresh. Appending later pages does not show it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp)
                    )
                }
            }

            PullToRefreshWrapper(
                refreshing = userCallHistory.loadState.refresh == LoadState.Loading,
                onRefresh = { userCallHistory.refresh() },
                modifier = Modifier.fillMaxSize(),
                enabled = isCanRefresh,
                content = { UserCallHistoryList(uiState, userCallHistory, viewModel, baseViewModel) }
            )
        }

        // Delete Confirmation Dialog
        if (uiState.deleteConfirmationDialog) {
            // usePlatformDefaultWidth is false, so the confirmation content decides its own width
            // instead of the platform dialog width.
            Dialog(
                onDismissRequest = { viewModel.onCancel() },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                DeleteHistoryConfirmation(viewModel, uiState)
            }
        }

        // This is placed last in the Box, so the online prompt is composed above the list and the
        // delete dialog.
        ShowOnlineOnAppOpen(uiState, baseUiState, navHostController, viewModel)
    }

    // The effect restarts whenever the flag changes. Only a value of true reloads the list and
    // reports the reload as handled. A false or null value does nothing.
    LaunchedEffect(uiState.refreshApiAfterDelete) {
        if (uiState.refreshApiAfterDelete == true) {
            userCallHistory.refresh()
            viewModel.onRefreshAfterDeleteHandled()
        }
    }

    // This runs on the first composition and again each time shouldStartCall changes. It hands the
    // view model everything it needs to start a call or navigate.
    LaunchedEffect(shouldStartCall) {
        viewModel.onScreenOpened(
            context,
            shouldStartCall,
            pageSource,
            connectoViewModel,
            navHostController,
            baseViewModel
        )
    }

    // Because the effect is keyed on isChecked, the list reloads on the first composition and
    // after every toggle of isChecked.
    LaunchedEffect(uiState.isChecked) {
        userCallHistory.refresh()
    }

    // Back is intercepted only in selection mode, where onBackPressed is expected to leave that
    // mode. Otherwise the back press goes to the normal navigation.
    BackHandler(enabled = uiState.selectedItems.isNotEmpty()) {
        viewModel.onBackPressed()
    }
}

/**
 * Collects the side effects of [userCallHistoryViewModel] and runs them with the navigation controller,
 * the context and the shared [ConnectoViewModel].
 */
@Composable
fun HandleUserCallHistorySideEffect(
    navHostController: NavHostController,
    userCallHistoryViewModel: UserCallHistoryViewModel,
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    val context = LocalContext.current
    // Keyed on the view model instance, so side-effect handling starts once and restarts only if
    // another view model is passed in. It stops when this composable leaves the composition.
    LaunchedEffect(userCallHistoryViewModel) {
        userCallHistoryViewModel.handleSideEffects(navHostController, context, connectoViewModel)
    }
}

/**
 * Shows the online creators once per app open, as a dialog for a single creator (variant 1)
 * or as a bottom sheet for a list of creators (variant 2).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowOnlineOnAppOpen(
    state: UserCallHistoryState,
    baseState: UserHomeBaseViewModel.State,
    navHostController: NavController,
    userCallHistoryViewModel: UserCallHistoryViewModel
) {
    // Nothing is shown once the prompt is consumed, or when the variant is neither 1 nor 2.
    if (!state.showOnlineOnAppOpen.isConsumed) {
        when (state.showOnlineOnAppOpen.variant) {
            1 -> {
                // Only the first creator of the list is shown. A null or empty list shows no
                // dialog.
                val host = state.showOnlineOnAppOpen.creatorList?.firstOrNull()
                if (host != null) {
                    Dialog(
                        onDismissRequest = {
                            userCallHistoryViewModel.onShowOnlineDismiss(listOf(host), baseState)
                        },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        HostOnlineDialog(host, userCallHistoryViewModel, baseState)
                    }
                }
            }

            2 -> {
                val creatorList = state.showOnlineOnAppOpen.creatorList
                if (creatorList != null) {
                    // skipPartiallyExpanded opens the sheet fully expanded, with no half-height
                    // state.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    ModalBottomSheet(
                        onDismissRequest = {
                            userCallHistoryViewModel.onShowOnlineDismiss(creatorList, baseState)
                        },
                        sheetState = sheetState,
                        shape = ConnectoShapes.bottomSheet
                    ) {
                        HostOnlineBottomSheetContent(userCallHistoryViewModel, creatorList, baseState)
                    }
                }
            }
        }
    }
}

/**
 * A curried click handler. The first call binds the view model, a host list and the base state,
 * and returns a handler that takes the clicked host. The handler first reports the call click to
 * the view model. It then calls creatorCallPopupAction with the ids of the whole bound list as
 * strings, the clicked host's id, the action "call" and the current screen name.
 */
val UserCallHistoryContent =
    { viewModel: UserCallHistoryViewModel,
      blockedUserId: List<HostDataLocal>,
      state: UserHomeBaseViewModel.State ->
        { item: HostDataLocal ->
            viewModel.onShowOnlineAction(ShowOnlineOnAppOpenActions.OnCallClick(item))
            viewModel.creatorCallPopupAction(
                blockedUserId.map { it.id.toString() },
                item.id,
                "call",
                state.screenName
            )
        }
    }

/** The history rows: long-press to select (then tap too), a tap on a chat's card to open it, the call and chat buttons to reach the host. */
@Composable
private fun BoxScope.UserCallHistoryList(
    state: UserCallHistoryState,
    items: LazyPagingItems<UserCallHistoryUiData>,
    viewModel: UserCallHistoryViewModel,
    baseViewModel: UserHomeBaseViewModel
) {
    // The side and bottom padding keeps the rows clear of the screen edges, and 8dp separates
    // consecutive rows and headers.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Reading items[index] is what tells Paging which positions are visible, so that it loads
        // further pages. A null result, such as a placeholder not loaded yet, renders nothing for
        // that slot.
        items(items.itemCount) { index ->
            val item = items[index] ?: return@items
            // Date entries are section headers, everything else is a history row
            if (item is UserCallHistoryUiData.Date) {
                // Date entries become a plain header and return early, so they never get the card,
                // buttons or selection behaviour of a history row.
                Text(text = item.date, modifier = Modifier.padding(start = 8.dp, top = 6.dp, bottom = 4.dp), color = ComposeColor.black100, style = MaterialTheme.typography.titleSmall)
                return@items
            }
            // The row counts as selected when any selected entry has the id of this item's
            // selection item. The chat icon opens the chat with the source tag
            // "history_chat_async".
            UserCallHistoryItem(
                state = state,
                item = item,
                isLast = state.selectedItems.any { it.id == item.selectionItem()?.id },
                onClick = viewModel::onClick,
                onSelectionChange = {},
                proceed = { viewModel.onCallClick(item) },
                onHistoryCardClick = { viewModel.chatClickHandler(baseViewModel, item, mutableStateOf(state)) },
                onChatIconClick = { viewModel.navigateToChat(item.userId, "history_chat_async", item.name, item.avatar) },
                actionWrapper = null
            )
        }
    }
}

/** The delete confirmation: the entire history with nothing selected, else the selected entries. */
@Composable
private fun DeleteHistoryConfirmation(viewModel: UserCallHistoryViewModel, state: UserCallHistoryState) {
    // An empty selection makes the message say "entire" and a non-empty one "selected". The choice
    // is evaluated each time the dialog recomposes.
    val scopeLabel = if (state.selectedItems.isEmpty()) "entire" else "selected"
    // Dismissing the dialog and pressing Cancel both call onCancel. Only Delete calls
    // onDeleteConfirmation.
    BaseDialog(
        dialogType = R.drawable.ic_delete_history,
        title = "Delete history?",
        subTitle = "Are you sure you want to delete the $scopeLabel call history? This action is permanent.",
        primaryButton = ButtonData("Delete", false, ComposeColor.Secondary),
        secondaryButton = ButtonData("Cancel", true, ComposeColor.Secondary),
        onDismiss = { viewModel.onCancel() },
        onPrimaryClick = { viewModel.onDeleteConfirmation() },
        onSecondaryClick = { viewModel.onCancel() },
    )
}

/** One online host: accept calls it, decline hides the dialog. */
@Composable
private fun HostOnlineDialog(
    host: HostDataLocal,
    viewModel: UserCallHistoryViewModel,
    baseState: UserHomeBaseViewModel.State
) {
    // Accept builds the shared click handler with a one-element list holding this host and runs it
    // immediately. The popup action therefore receives just this host's id.
    AppInactivityVariant1(
        data = host,
        onDecline = { viewModel.onShowOnlineDismiss(listOf(host), baseState) },
        onAccept = { UserCallHistoryContent(viewModel, listOf(host), baseState)(host) }
    )
}

/** Up to three online hosts with a call button each. */
@Composable
private fun HostOnlineBottomSheetContent(
    viewModel: UserCallHistoryViewModel,
    creatorList: List<HostDataLocal>,
    baseState: UserHomeBaseViewModel.State
) {
    // The whole creator list is bound into the handler. Any call click therefore sends the ids of
    // all shown hosts, together with the clicked host's id.
    AppInactivityVariant2(
        onDismiss = { viewModel.onShowOnlineDismiss(creatorList, baseState) },
        data = creatorList,
        onCallClick = UserCallHistoryContent(viewModel, creatorList, baseState),
        currencySymbol = baseState.currencySymbol
    )
}
