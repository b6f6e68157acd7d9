/*
 * Runs as a no-argument callback that first tells the chat view model a message was sent. Then,
 * when the list state check passes, it starts a coroutine in the held scope, built from that list
 * state. It always returns Unit.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.foundation.lazy.LazyListState;

import com.fendelor.chat.viewmodel.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class UserChatScrollAction implements Function0<Unit> {
    public final ChatViewModel $chatViewModel;
    public final LazyListState $listState;
    public final CoroutineScope $scope;

    public UserChatScrollAction(ChatViewModel chatViewModel, LazyListState lazyListState, CoroutineScope coroutineScope) {
        this.$chatViewModel = chatViewModel;
        this.$listState = lazyListState;
        this.$scope = coroutineScope;
    }

    @Override
    public final Unit invoke() {
        // The view model is notified first and on every call, even when the list check fails and
        // nothing is launched.
        this.$chatViewModel.notifyMessageSent();
        LazyListState lazyListState = this.$listState;
        // Only launch the scroll coroutine when the list is not empty.
        if (lazyListState.j().f() > 0) {
            BuildersKt.c(this.$scope, null, null, new UserChatRouteScreenKt$UserChatScreen$2$1$1$11$1$1(lazyListState, null), 3);
        }
        return Unit.INSTANCE;
    }
}
