/*
 * A zero-argument action. It sets the captured loading state to false, then hands BuildersKt.c the
 * coroutine scope and a new HandleScrollOfLazyList block holding the list state, and returns Unit.
 */
package com.fendelor.chat.screens.common;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToTopAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final LazyListState listState;

    public ScrollToTopAction(CoroutineScope coroutineScope, MutableState mutableState, LazyListState lazyListState) {
        this.scope = coroutineScope;
        this.loadingState = mutableState;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.FALSE;
        // The flag is reset before the scroll block is created, so this write does not depend on
        // anything that block does.
        this.loadingState.setValue(bool);
        BuildersKt.c(this.scope, null, null, new HandleScrollOfLazyListKt$HandleScrollOfLazyList$1$1$1(this.listState, null), 3);
        return Unit.INSTANCE;
    }
}
