/*
 * Replays a PersonView call when invoked with a Composer, using a stored color, modifier, user,
 * two display switches, and the changed and default flags.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.remote.profile.UserResponse;

import kotlin.Unit;

public final class PersonViewLambda implements kotlin.jvm.functions.Function2 {
    public final long $color;
    public final Modifier $modifier;
    public final UserResponse $user;
    public final boolean $showAvatar;
    public final boolean $showBadge;
    public final int $changed;
    public final int $default;

    public PersonViewLambda(long color, Modifier modifier, UserResponse user, boolean showAvatar, boolean showBadge, int changed, int defaultFlags) {
        this.$color = color;
        this.$modifier = modifier;
        this.$user = user;
        this.$showAvatar = showAvatar;
        this.$showBadge = showBadge;
        this.$changed = changed;
        this.$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only composerArg is cast; changedArg is never read, so any object, or null, is accepted
        // in that position.
        Composer composer = (Composer) composerArg;
        // $changed gets bit 0 set, so 2 becomes 3, and $default is forwarded unchanged.
        PersonViewKt.PersonView(this.$color, this.$modifier, this.$user, this.$showAvatar, this.$showBadge, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
