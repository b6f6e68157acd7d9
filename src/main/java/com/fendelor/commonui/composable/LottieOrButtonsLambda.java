/*
 * Serves two composables through one Function2: variant 1 replays LottieViewKt.LottieView and
 * variant 0 replays ButtonsKt.SlotButton. The slots leading, middle and trailing are typed Object
 * so each constructor can store its own kinds of value, and invoke casts them back in the branch
 * that matches the constructor that set variant. The roles of flags and extraFlags swap between
 * the branches.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Variant 0 recomposes a slotted button, variant 1 a Lottie view.
public final class LottieOrButtonsLambda implements Function2 {
    /**
     * Set to 1 by the Modifier constructor and to 0 by the slot constructor.
     */
    public final int variant;
    public final Object leading;
    public final Object middle;
    public final boolean enabled;
    public final Object trailing;
    /**
     * In the button branch, flags is passed as a plain argument and extraFlags supplies the
     * changed mask. In the Lottie branch, flags supplies the changed mask and extraFlags is passed
     * last.
     */
    public final int flags;
    public final int extraFlags;

    public LottieOrButtonsLambda(Modifier modifier, String animation, boolean enabled, ContentScale contentScale, int flags, int extraFlags) {
        this.variant = 1;
        this.leading = modifier;
        this.middle = animation;
        this.enabled = enabled;
        this.trailing = contentScale;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * In both branches the second argument is unboxed and discarded, so it must be a non-null
     * Integer. The chosen mask gets bit 0 set before updateChangedFlags.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Function2 leadingSlot = (Function2) this.leading;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.middle;
                Function2 trailingSlot = (Function2) this.trailing;
                Composer buttonComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int buttonChanged = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags | 1);
                ButtonsKt.SlotButton(leadingSlot, content, trailingSlot, this.enabled, this.flags, buttonComposer, buttonChanged);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.leading;
                String animation = (String) this.middle;
                ContentScale contentScale = (ContentScale) this.trailing;
                Composer lottieComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int lottieChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                LottieViewKt.LottieView(modifier, animation, this.enabled, contentScale, lottieComposer, lottieChanged, this.extraFlags);
                return Unit.INSTANCE;
        }
    }

    public LottieOrButtonsLambda(Function2 leadingSlot, ComposableLambdaImpl content, Function2 trailingSlot, boolean enabled, int flags, int extraFlags) {
        this.variant = 0;
        this.leading = leadingSlot;
        this.middle = content;
        this.trailing = trailingSlot;
        this.enabled = enabled;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }
}
