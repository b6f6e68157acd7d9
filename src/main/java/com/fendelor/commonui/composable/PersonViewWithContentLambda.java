package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

import com.fendelor.data.remote.profile.UserResponse;

/**
 * Same as the PersonView replay, but also captures a content lambda that is passed through to
 * PersonViewWithContent.
 */
public final class PersonViewWithContentLambda implements kotlin.jvm.functions.Function2 {
    public final long $color;
    public final Modifier $modifier;
    public final UserResponse $user;
    public final boolean $showAvatar;
    public final boolean $showBadge;
    public final kotlin.jvm.functions.Function2 $content;
    public final int $changed;
    public final int $default;

    public PersonViewWithContentLambda(long j, Modifier modifier, UserResponse userResponse, boolean z, boolean z2, kotlin.jvm.functions.Function2 function2, int i, int i2) {
        this.$color = j;
        this.$modifier = modifier;
        this.$user = userResponse;
        this.$showAvatar = z;
        this.$showBadge = z2;
        this.$content = function2;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((java.lang.Number) p1).intValue();
        // Bit 0 forces the replay. $content goes through unchanged, and $default keeps the
        // defaulted parameters defaulted.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        com.fendelor.commonui.composable.PersonViewKt.PersonViewWithContent(this.$color, this.$modifier, this.$user, this.$showAvatar, this.$showBadge, this.$content, composer, flags, this.$default);
        return kotlin.Unit.INSTANCE;
    }
}
