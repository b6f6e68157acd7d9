/*
 * Replays a PersonViewWithContent call when invoked with a Composer. It holds the same kind of
 * arguments as a PersonView call, plus a stored content function that is forwarded after the two
 * display switches.
 */
package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

import com.fendelor.data.remote.profile.UserResponse;

public final class PersonViewWithContentLambda implements kotlin.jvm.functions.Function2 {
    public final long $color;
    public final Modifier $modifier;
    public final UserResponse $user;
    public final boolean $showAvatar;
    public final boolean $showBadge;
    /**
     * Forwarded as is; it is not invoked here.
     */
    public final kotlin.jvm.functions.Function2 $content;
    public final int $changed;
    public final int $default;

    public PersonViewWithContentLambda(long color, Modifier modifier, UserResponse user, boolean showAvatar, boolean showBadge, kotlin.jvm.functions.Function2 content, int changed, int defaultFlags) {
        this.$color = color;
        this.$modifier = modifier;
        this.$user = user;
        this.$showAvatar = showAvatar;
        this.$showBadge = showBadge;
        this.$content = content;
        this.$changed = changed;
        this.$default = defaultFlags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The flags are computed before the call: a stored $changed of 16 yields
        // updateChangedFlags(17). $default reaches PersonViewWithContent unchanged.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        com.fendelor.commonui.composable.PersonViewKt.PersonViewWithContent(this.$color, this.$modifier, this.$user, this.$showAvatar, this.$showBadge, this.$content, composer, flags, this.$default);
        return kotlin.Unit.INSTANCE;
    }
}
