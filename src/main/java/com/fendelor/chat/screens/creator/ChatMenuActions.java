/*
 * Handles a tap on the creator-side chat menu. The action index picks the entry: the entry's
 * ChatViewModel call runs first, and then the same ViewModel logs an event through
 * trackChatScreenAction. The event's fields are read from the current chat State held in uiState.
 * Index 0 opens the report sheet and logs report_user, and 1 calls handleExitRequest(9) and logs
 * go_offline. Any other index only logs kebab. Each event carries creator id, call id, chat id,
 * page source, the receiver user id as text and the chat rate as text.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.MutableState;

import com.fendelor.analytics.events.chat.ChatEventsBridge;
import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatMenuActions implements Function0<Unit> {
    /**
     * Picks the branch in invoke; any value other than 0 or 1 falls to the branch that only logs
     * kebab.
     */
    public final int action;
    public final ChatViewModel viewModel;
    /**
     * Each read goes through getValue and is cast to the chat State, so every field comes from
     * whatever value the holder has at that moment.
     */
    public final androidx.compose.runtime.State uiState;

    public ChatMenuActions(ChatViewModel chatViewModel, androidx.compose.runtime.State mutableState, int action) {
        this.action = action;
        this.viewModel = chatViewModel;
        this.uiState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        String userIdText;
        // Each action runs its menu entry and then logs the click with the current chat state.
        switch (this.action) {
            case 0:
                String userIdText1;
                ChatViewModel chatViewModel = this.viewModel;
                chatViewModel.openReportBottomSheet();
                androidx.compose.runtime.State mutableState = this.uiState;
                String creatorId = ((State) mutableState.getValue()).getCreatorId();
                long callId = ((State) mutableState.getValue()).getCallId();
                String chatId = ((State) mutableState.getValue()).getChatId();
                String pageSource = ((State) mutableState.getValue()).getPageSource();
                // The receiver user id may be null; it is turned into text here and into an empty
                // string at the call below, so 42 gives "42" and null gives "".
                Long userId = ((State) mutableState.getValue()).getReceiverUserData().getUserId();
                if (userId != null) {
                    userIdText1 = userId.toString();
                } else {
                    userIdText1 = null;
                }
                // getChatRate().toString() needs a non-null rate or it throws; the null and false
                // arguments fill the two slots between the action name and the page source.
                chatViewModel.trackChatScreenAction(creatorId, callId, chatId, "report_user", null, false, pageSource, userIdText1 == null ? "" : userIdText1, ((State) mutableState.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            case 1:
                String userIdText2;
                ChatViewModel chatViewModel2 = this.viewModel;
                // Sends exit code 9 before go_offline is logged; the user-side menu passes 7 for
                // its end-chat entry.
                chatViewModel2.handleExitRequest(9);
                androidx.compose.runtime.State mutableState2 = this.uiState;
                String creatorId2 = ((State) mutableState2.getValue()).getCreatorId();
                long callId2 = ((State) mutableState2.getValue()).getCallId();
                String chatId2 = ((State) mutableState2.getValue()).getChatId();
                String pageSource2 = ((State) mutableState2.getValue()).getPageSource();
                Long userId2 = ((State) mutableState2.getValue()).getReceiverUserData().getUserId();
                if (userId2 != null) {
                    userIdText2 = userId2.toString();
                } else {
                    userIdText2 = null;
                }
                chatViewModel2.trackChatScreenAction(creatorId2, callId2, chatId2, "go_offline", null, false, pageSource2, userIdText2 == null ? "" : userIdText2, ((State) mutableState2.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            // No ViewModel operation runs on this path, only the kebab event.
            default:
                androidx.compose.runtime.State mutableState3 = this.uiState;
                String creatorId3 = ((State) mutableState3.getValue()).getCreatorId();
                long callId3 = ((State) mutableState3.getValue()).getCallId();
                String chatId3 = ((State) mutableState3.getValue()).getChatId();
                String pageSource3 = ((State) mutableState3.getValue()).getPageSource();
                Long userId3 = ((State) mutableState3.getValue()).getReceiverUserData().getUserId();
                if (userId3 != null) {
                    userIdText = userId3.toString();
                } else {
                    userIdText = null;
                }
                // Same null-to-empty rule as the other branches, written here as a separate check
                // before the call.
                if (userIdText == null) {
                    userIdText = "";
                }
                this.viewModel.trackChatScreenAction(creatorId3, callId3, chatId3, "kebab", null, false, pageSource3, userIdText, ((State) mutableState3.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
        }
    }
}
