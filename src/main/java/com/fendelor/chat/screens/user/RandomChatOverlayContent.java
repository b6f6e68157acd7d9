/*
 * Redraws ConnectingBanner with a stored progress value and click callback, passing a fixed
 * changed mask of 49 through updateChangedFlags.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RandomChatOverlayContent implements Function2 {
    /**
     * Handed to ConnectingBanner as is; nothing here clamps it to a range.
     */
    public final float progress;
    public final Function0 onClick;

    public RandomChatOverlayContent(float progress, int changed, Function0 onClick) {
        this.progress = progress;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        RandomChatScreenKt.ConnectingBanner(this.progress, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
