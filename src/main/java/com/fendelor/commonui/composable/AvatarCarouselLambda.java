/*
 * Holds the arguments of one AvatarCarouselCircular call so the Compose runtime can call that
 * composable again when its scope recomposes. invoke casts its first argument to the Composer and
 * repeats the call with the stored modifier, avatar list, size, visible count, animation flag and
 * border color, in that order.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes AvatarCarouselCircular.
public final class AvatarCarouselLambda implements Function2 {

    public final Modifier modifier;
    public final List avatars;
    public final int avatarSize;
    public final int maxVisible;
    public final boolean animated;
    public final long borderColor;

    public AvatarCarouselLambda(Modifier modifier, List avatars, int avatarSize, int maxVisible, boolean animated, long borderColor, int changed) {
        this.modifier = modifier;
        this.avatars = avatars;
        this.avatarSize = avatarSize;
        this.maxVisible = maxVisible;
        this.animated = animated;
        this.borderColor = borderColor;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // The constructor's changed argument is not kept, so the flag word is the constant 1
        // alone. That is only the lowest bit, which Compose treats as a force-recompose flag, and
        // no per-parameter bits from the first call come with it.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        AvatarCarouselCircularKt.AvatarCarouselCircular(modifier, avatars, avatarSize, maxVisible, animated, borderColor, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
