/*
 * Renders the leaderboard empty state from an image resource, title, description, action label and
 * action callback captured at construction.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CreatorLeaderBoardLambda implements Function2 {
    public final int changed;
    /**
     * Passed to EmptyStateView unchanged, unlike changed, which gets bit 1 set first.
     */
    public final int defaults;
    public final Function0 onAction;
    public final String title;
    public final String description;
    public final String actionText;
    public final int imageRes;

    public CreatorLeaderBoardLambda(int imageRes, String title, String description, Function0 onAction, String actionText, int changed, int defaults) {
        this.imageRes = imageRes;
        this.onAction = onAction;
        this.title = title;
        this.description = description;
        this.actionText = actionText;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The incoming changed argument is not read. The forwarded flags come from the stored
        // changed, so 0 becomes 1 and 4 becomes 5.
        CreatorLeaderBoardScreenKt.EmptyStateView(this.imageRes, this.title, this.description, this.onAction, this.actionText, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
