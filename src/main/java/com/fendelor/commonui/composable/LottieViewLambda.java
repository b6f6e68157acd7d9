package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

/**
 * Captures the arguments of ChatConnectingLottie, including the caller's changed flags, so the
 * animation view can be composed again unchanged.
 */
public final class LottieViewLambda implements kotlin.jvm.functions.Function2 {
    public final int $changed;
    public final boolean $clipToBounds;
    public final androidx.compose.ui.layout.ContentScale $contentScale;
    public final boolean $iterate;
    public final Modifier $modifier;

    /**
     * Parameters arrive in the same order invoke passes them on: modifier, iterate, clipToBounds,
     * contentScale, then changed flags.
     */
    public LottieViewLambda(Modifier modifier, boolean z, boolean z2, androidx.compose.ui.layout.ContentScale contentScale, int i) {
        this.$modifier = modifier;
        this.$iterate = z;
        this.$clipToBounds = z2;
        this.$contentScale = contentScale;
        this.$changed = i;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((java.lang.Number) p1).intValue();
        // Bit 0 is set on the captured flags so the replayed call is forced.
        LottieViewKt.ChatConnectingLottie(this.$modifier, this.$iterate, this.$clipToBounds, this.$contentScale, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
        return kotlin.Unit.INSTANCE;
    }
}
