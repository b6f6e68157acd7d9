/*
 * Handles a boolean event on the creator chat screen. When recording is enabled in the current
 * State, the boolean goes to onPushToTalk. When it is disabled, true asks for permission and false
 * may hand BuildersKt.c a scroll block for the list. The recording flag is read from the
 * MutableState on every call.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ChatVisibilityHandler implements Function1 {
    public final ChatViewModel viewModel;
    public final LazyListState listState;
    public final CoroutineScope scope;
    public final MutableState state;

    public ChatVisibilityHandler(ChatViewModel chatViewModel, LazyListState lazyListState, CoroutineScope coroutineScope, MutableState mutableState) {
        this.viewModel = chatViewModel;
        this.listState = lazyListState;
        this.scope = coroutineScope;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // This is read fresh on each call, so a recording toggle applies to the next event without
        // rebuilding the handler.
        boolean enabled = ((State) this.state.getValue()).recordingData.isEnabled;
        ChatViewModel chatViewModel = this.viewModel;
        if (!enabled) {
            if (booleanValue) {
                // askPermission is called with true here, while ChatSideEffectAction passes false.
                chatViewModel.askPermission(true);
            } else {
                LazyListState lazyListState = this.listState;
                // This uses the same gate as the sent-message action: the scroll block is built
                // only when j().f() returns a positive value.
                if (lazyListState.j().f() > 0) {
                    BuildersKt.c(this.scope, null, null, new CreatorChatRouteScreenKt$CreatorChatScreen$2$1$1$13$1$1(lazyListState, null), 3);
                }
            }
        } else {
            chatViewModel.onPushToTalk(booleanValue);
        }
        return Unit.INSTANCE;
    }
}
