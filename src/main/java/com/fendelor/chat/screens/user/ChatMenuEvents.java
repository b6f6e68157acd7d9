/*
 * Handles a tap on the user-side chat menu or the recharge popup. The action index picks one of
 * six branches, and most of them call a ChatViewModel operation and then log it through
 * trackChatScreenAction. The logged fields come from the current chat State held in uiState.
 * Indexes 0 to 3 add talktime, report the expert, end the chat and ask for delete confirmation,
 * and 4 only logs the kebab tap. Any other index fetches recharge packs tagged popup and opens
 * recharge without logging. The delete branch takes its confirmation data from the ViewModel's
 * StateFlow but its analytics fields from uiState, so the two reads come from different holders.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.MutableState;

import com.fendelor.analytics.events.chat.ChatEventsBridge;
import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.SideEffect;
import com.fendelor.chat.viewmodel.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

public final class ChatMenuEvents implements Function0<Unit> {
    /**
     * 0 add_talktime, 1 report_expert, 2 end_chat, 3 delete and 4 kebab; every other value takes
     * the popup recharge path with no event.
     */
    public final int action;
    public final ChatViewModel viewModel;
    /**
     * Read afresh on each getValue call and cast to the chat State; every analytics field in this
     * class is taken from here.
     */
    public final androidx.compose.runtime.State uiState;

    public ChatMenuEvents(ChatViewModel chatViewModel, androidx.compose.runtime.State mutableState, int action) {
        this.action = action;
        this.viewModel = chatViewModel;
        this.uiState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        String userIdText;
        // Each action runs its menu entry and logs the click with the current chat state.
        switch (this.action) {
            case 0:
                String userIdText1;
                ChatViewModel chatViewModel = this.viewModel;
                // Packs are fetched with the tag "kebab" here and "popup" in the default branch,
                // so the two entry points pass different sources.
                ChatViewModel.fetchRechargePacks(chatViewModel, "kebab");
                androidx.compose.runtime.State mutableState = this.uiState;
                String creatorId = ((State) mutableState.getValue()).getCreatorId();
                long callId = ((State) mutableState.getValue()).getCallId();
                String chatId = ((State) mutableState.getValue()).getChatId();
                String pageSource = ((State) mutableState.getValue()).getPageSource();
                // A null receiver id is logged as an empty string, while 17 becomes "17".
                Long userId = ((State) mutableState.getValue()).getReceiverUserData().getUserId();
                if (userId != null) {
                    userIdText1 = userId.toString();
                } else {
                    userIdText1 = null;
                }
                // The chat rate must be non-null because toString is called on it; null and false
                // fill the slots after the action name.
                chatViewModel.trackChatScreenAction(creatorId, callId, chatId, "add_talktime", null, false, pageSource, userIdText1 == null ? "" : userIdText1, ((State) mutableState.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            case 1:
                String userIdText2;
                ChatViewModel chatViewModel2 = this.viewModel;
                chatViewModel2.openReportBottomSheet();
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
                chatViewModel2.trackChatScreenAction(creatorId2, callId2, chatId2, "report_expert", null, false, pageSource2, userIdText2 == null ? "" : userIdText2, ((State) mutableState2.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            case 2:
                String userIdText3;
                ChatViewModel chatViewModel3 = this.viewModel;
                // Exit code 7 here, where the creator menu's go_offline entry uses 9.
                chatViewModel3.handleExitRequest(7);
                androidx.compose.runtime.State mutableState3 = this.uiState;
                String creatorId3 = ((State) mutableState3.getValue()).getCreatorId();
                long callId3 = ((State) mutableState3.getValue()).getCallId();
                String chatId3 = ((State) mutableState3.getValue()).getChatId();
                String pageSource3 = ((State) mutableState3.getValue()).getPageSource();
                Long userId3 = ((State) mutableState3.getValue()).getReceiverUserData().getUserId();
                if (userId3 != null) {
                    userIdText3 = userId3.toString();
                } else {
                    userIdText3 = null;
                }
                chatViewModel3.trackChatScreenAction(creatorId3, callId3, chatId3, "end_chat", null, false, pageSource3, userIdText3 == null ? "" : userIdText3, ((State) mutableState3.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            case 3:
                String userIdText4;
                ChatViewModel chatViewModel4 = this.viewModel;
                // The confirmation data is read from the ViewModel's StateFlow, not from uiState,
                // which the logging below still uses.
                StateFlow<State> stateFlow = chatViewModel4.getState();
                String chatId4 = stateFlow.getValue().getChatId();
                String name = stateFlow.getValue().getReceiverUserData().getName();
                // A null receiver name is replaced by "" so DeleteConfirmation always gets a
                // non-null name.
                if (name == null) {
                    name = "";
                }
                // Only posts the confirmation as a side effect; this branch deletes nothing
                // itself.
                chatViewModel4.postSideEffect2(new SideEffect.DeleteConfirmation(chatId4, name));
                androidx.compose.runtime.State mutableState4 = this.uiState;
                String creatorId4 = ((State) mutableState4.getValue()).getCreatorId();
                long callId4 = ((State) mutableState4.getValue()).getCallId();
                // chatId5 is read again from uiState for the event, separately from chatId4 taken
                // from the StateFlow above.
                String chatId5 = ((State) mutableState4.getValue()).getChatId();
                String pageSource4 = ((State) mutableState4.getValue()).getPageSource();
                Long userId4 = ((State) mutableState4.getValue()).getReceiverUserData().getUserId();
                if (userId4 != null) {
                    userIdText4 = userId4.toString();
                } else {
                    userIdText4 = null;
                }
                chatViewModel4.trackChatScreenAction(creatorId4, callId4, chatId5, "delete", null, false, pageSource4, userIdText4 == null ? "" : userIdText4, ((State) mutableState4.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            // Only logs the kebab tap; no ViewModel operation runs.
            case 4:
                androidx.compose.runtime.State mutableState5 = this.uiState;
                String creatorId5 = ((State) mutableState5.getValue()).getCreatorId();
                long callId5 = ((State) mutableState5.getValue()).getCallId();
                String chatId6 = ((State) mutableState5.getValue()).getChatId();
                String pageSource5 = ((State) mutableState5.getValue()).getPageSource();
                Long userId5 = ((State) mutableState5.getValue()).getReceiverUserData().getUserId();
                if (userId5 != null) {
                    userIdText = userId5.toString();
                } else {
                    userIdText = null;
                }
                if (userIdText == null) {
                    userIdText = "";
                }
                this.viewModel.trackChatScreenAction(creatorId5, callId5, chatId6, "kebab", null, false, pageSource5, userIdText, ((State) mutableState5.getValue()).getChatRate().toString());
                return Unit.INSTANCE;
            // Fallback for any other index. It fetches packs tagged popup, then opens recharge
            // with the chat id, the call id as decimal text (1024 becomes "1024") and the page
            // source. No event is logged.
            default:
                ChatViewModel chatViewModel5 = this.viewModel;
                ChatViewModel.fetchRechargePacks(chatViewModel5, "popup");
                androidx.compose.runtime.State mutableState6 = this.uiState;
                chatViewModel5.openRecharge(((State) mutableState6.getValue()).getChatId(), String.valueOf(((State) mutableState6.getValue()).getCallId()), ((State) mutableState6.getValue()).getPageSource());
                return Unit.INSTANCE;
        }
    }
}
