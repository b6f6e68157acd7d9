/*
 * Responds to a boolean signal by starting list work through BuildersKt.c in the given scope. It
 * acts only on true and only under the conditions checked in invoke; false does nothing.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToTopOnLoad implements Function1 {
    public final LazyListState listState;
    public final CoroutineScope scope;

    public ScrollToTopOnLoad(LazyListState lazyListState, CoroutineScope coroutineScope) {
        this.listState = lazyListState;
        this.scope = coroutineScope;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The cast needs a Boolean argument; false skips straight to returning Unit.
        if (((Boolean) value).booleanValue()) {
            LazyListState lazyListState = this.listState;
            // Only scroll when the list has items and is still near the top.
            if (lazyListState.j().f() > 0 && lazyListState.h() < 2) {
                BuildersKt.c(this.scope, null, null, new UserChatRouteScreenKt$UserChatScreen$2$1$1$12$1$1(lazyListState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
