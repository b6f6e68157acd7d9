package com.fendelor.chat.screens.common;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the box scope, icon size and padding so AnimatedReplyIcon can be called again in the
 * same scope with the same two values whenever this function is invoked.
 */
public final class AnimatedReplyIconWrapper implements Function2 {
    public final BoxScope boxScope;
    public final float iconSize;
    public final float iconPadding;

    public AnimatedReplyIconWrapper(BoxScope boxScope, float iconSize, float iconPadding, int i) {
        this.boxScope = boxScope;
        this.iconSize = iconSize;
        this.iconPadding = iconPadding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AnimatedReplyIconKt.AnimatedReplyIcon(this.boxScope, this.iconSize, this.iconPadding, composer, RecomposeScopeImplKt.updateChangedFlags(7), 0);
        return Unit.INSTANCE;
    }
}
