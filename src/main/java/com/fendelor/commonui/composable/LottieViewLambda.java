/*
 * Replays a ChatConnectingLottie call when invoked with a Composer, using a stored modifier,
 * iterate and clipToBounds switches and a content scale, then returns Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

public final class LottieViewLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Stored from the constructor; with bit 0 set, it becomes the flags of the replayed call.
     */
    public final int $changed;
    public final boolean $clipToBounds;
    public final androidx.compose.ui.layout.ContentScale $contentScale;
    public final boolean $iterate;
    public final Modifier $modifier;

    public LottieViewLambda(Modifier modifier, boolean iterate, boolean clipToBounds, androidx.compose.ui.layout.ContentScale contentScale, int changed) {
        this.$modifier = modifier;
        this.$iterate = iterate;
        this.$clipToBounds = clipToBounds;
        this.$contentScale = contentScale;
        this.$changed = changed;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The final 0 fills the last int parameter of ChatConnectingLottie. For example, a stored
        // $changed of 2 is sent as updateChangedFlags(3).
        LottieViewKt.ChatConnectingLottie(this.$modifier, this.$iterate, this.$clipToBounds, this.$contentScale, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
        return kotlin.Unit.INSTANCE;
    }
}
