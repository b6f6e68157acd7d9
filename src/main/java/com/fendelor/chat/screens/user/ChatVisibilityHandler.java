/*
 * Reacts to a boolean visibility change on the user chat screen. While recording is active, the
 * value goes to updateRecordingVisibility. Otherwise it sets the keyboard-open flag, and when the
 * value is false it may start list work in the given scope over the list state.
 */
package com.fendelor.chat.screens.user;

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
    public final MutableState uiState;

    public ChatVisibilityHandler(ChatViewModel chatViewModel, LazyListState lazyListState, CoroutineScope coroutineScope, MutableState mutableState) {
        this.viewModel = chatViewModel;
        this.listState = lazyListState;
        this.scope = coroutineScope;
        this.uiState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The cast assumes callers always pass a Boolean; anything else throws ClassCastException.
        boolean visible = ((Boolean) value).booleanValue();
        MutableState mutableState = this.uiState;
        // Recording takes priority: while it is active, the keyboard flag is left untouched
        // whatever the value.
        if (((State) mutableState.getValue()).getRecordingData().getIsRecording()) {
            this.viewModel.updateRecordingVisibility(visible);
        } else if (visible) {
            this.viewModel.setKeyboardOpen(true);
        } else {
            this.viewModel.setKeyboardOpen(false);
            LazyListState lazyListState = this.listState;
            // The work is started through BuildersKt.c only when j().f() on the list state is
            // positive; otherwise hiding just clears the keyboard flag.
            if (lazyListState.j().f() > 0) {
                BuildersKt.c(this.scope, null, null, new UserChatRouteScreenKt$UserChatScreen$2$1$1$13$1$1(lazyListState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
