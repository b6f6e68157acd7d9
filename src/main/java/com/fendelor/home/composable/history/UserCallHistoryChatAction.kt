/*
 * Extension functions that decide what a tap on a call history item does. chatClickHandler chooses
 * by chatStatus between starting a chat with the user and opening the existing chat through a side
 * effect. handleItemClick switches clicks to selection while any item is selected.
 */
package com.fendelor.home.composable.history

import androidx.compose.runtime.MutableState

import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

/**
 * Items with an empty chatId do nothing. For any status other than 1 or 2, it records the "chat"
 * button state on the home view model and navigates by userId, name and avatar. Both paths run
 * only while showChat is true.
 */
internal fun UserCallHistoryViewModel.chatClickHandler(
    homeViewModel: UserHomeBaseViewModel,
    item: UserCallHistoryUiData,
    state: MutableState<UserCallHistoryState>
) {
    if (item.chatId.isNotEmpty()) {
        if (item.chatStatus != 2 && item.chatStatus != 1) {
            if (state.value.showChat) {
                homeViewModel.updateHistoryButtonState("chat")
                navigateToChat(item.userId, "history_chat_async", item.name, item.avatar)
            }
        } else {
            // An existing chat is opened directly
            val chatId = item.chatId
            val chatCallId = item.chatCallId
            // This branch reads showChat from the view model's own uiState, while the branch above
            // reads it from the state argument.
            if (uiState.value.showChat) {
                analyticManager.logEvent(
                    eventName = "history_action",
                    properties = mapOf(
                        "page_source" to uiState.value.pageSource,
                        "action" to "card"
                    )
                )
                // The analytics event is logged before the side effect is posted, so it is
                // recorded even if nothing consumes the navigation.
                postSideEffect(
                    UserCallHistorySideEffect.NavigateToInsideChat(
                        chatId,
                        "history_chat_async",
                        chatCallId,
                        false
                    )
                )
            }
        }
    }
}

// While items are selected a click toggles the selection instead of opening the item
internal fun UserCallHistoryState.handleItemClick(
    onSelect: (UserCallHistoryUiData) -> Unit,
    item: UserCallHistoryUiData,
    onClick: () -> Unit
) {
    if (selectedItems.isNotEmpty()) {
        onSelect(item)
    } else {
        onClick()
    }
}
