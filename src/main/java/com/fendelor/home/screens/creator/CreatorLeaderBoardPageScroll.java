/*
 * Serves as the click handler for one leaderboard tab. It captures the tab index with the pager
 * state and coroutine scope. When invoked, it builds a block from the pager state and index and
 * passes it with the scope to BuildersKt.c. CreatorScreenLambda creates and remembers one per
 * campaign.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class CreatorLeaderBoardPageScroll implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final int index;

    public CreatorLeaderBoardPageScroll(int i, PagerState pagerState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.pagerState = pagerState;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Launches the pager scroll to the tapped tab.
        CreatorLeaderBoardScreenKt$CreatorLeaderBoardTopView$2$1$1$1$1 scrollBlock = new CreatorLeaderBoardScreenKt$CreatorLeaderBoardTopView$2$1$1$1$1(this.pagerState,
                this.index, null);
        BuildersKt.c(this.scope, null, null, scrollBlock, 3);
        return Unit.INSTANCE;
    }
}
