/*
 * Compose content lambda that renders the rating screen's chip row from the captured prompts list,
 * lobby prompts list and onSelect function.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserRatingContent implements Function2 {
    public final List prompts;
    public final List lobbyPrompts;
    public final Function1 onSelect;

    public UserRatingContent(List prompts, List lobbyPrompts, Function1 onSelect, int changed) {
        this.prompts = prompts;
        this.lobbyPrompts = lobbyPrompts;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        Composer composer = (Composer)composerArg;
        UserRatingRouteScreenKt.ChipRow(this.prompts, this.lobbyPrompts, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
