/*
 * Two zero-argument chat actions that share one field layout. Variant 0 tells the ChatViewModel a
 * message was sent, then may hand BuildersKt.c a scroll block for the list. Any other variant
 * tracks a "shield" action on the lobby view model with the current chat id, then sets a
 * MutableState to true. The view model and both Object slots are cast by branch, so their types
 * must match the variant.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel;
import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.utilities.extension.ChatManagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ChatScrollOrShieldAction implements Function0 {
    public final int variant;
    public final BaseViewModel viewModel;
    /**
     * For variant 0, first is a LazyListState and second is a CoroutineScope. For other variants,
     * first is the String passed to tracking and second is a MutableState of Boolean.
     */
    public final Object first;
    public final Object second;

    public ChatScrollOrShieldAction(BaseViewModel baseViewModel, Object obj, Object obj2, int i) {
        this.variant = i;
        this.viewModel = baseViewModel;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((ChatViewModel) this.viewModel).notifyMessageSent();
                // notifyMessageSent runs first in every case. The scroll block is created only
                // when the value read through j().f() is positive; otherwise nothing else happens.
                if (((LazyListState) this.first).j().f() > 0) {
                    BuildersKt.c((CoroutineScope) this.second, null, null, new CreatorChatRouteScreenKt$CreatorChatScreen$2$1$1$11$1$1((LazyListState) this.first, null), 3);
                }
                return Unit.INSTANCE;
            default:
                CreatorChatLobbyViewModel creatorChatLobbyViewModel = (CreatorChatLobbyViewModel) this.viewModel;
                // The current chat id is read from the chat manager state at call time and turned
                // into text with String.valueOf, with first as the third argument.
                creatorChatLobbyViewModel.trackLiveScreenAction(String.valueOf(((ChatManagerState) creatorChatLobbyViewModel.chatManager.state.getValue()).currentChatData.id), "shield", (String) this.first);
                ((MutableState) this.second).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
