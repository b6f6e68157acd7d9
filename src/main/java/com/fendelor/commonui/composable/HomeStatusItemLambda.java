/*
 * Replays a HomeStatusItem call from stored arguments when invoked with a Composer. The title,
 * subtitle, icon, color filter, content description and click callback are forwarded unchanged.
 * $changed goes through with bit 0 set, and $default is forwarded as is.
 */
package com.fendelor.commonui.composable;

import kotlin.jvm.functions.Function0;

public final class HomeStatusItemLambda implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final String $subtitle;
    public final int $icon;
    public final androidx.compose.ui.graphics.ColorFilter $colorFilter;
    public final String $contentDescription;
    public final Function0 $onClick;
    public final int $changed;
    /**
     * Unlike $changed, this mask is not altered before the call.
     */
    public final int $default;

    public HomeStatusItemLambda(String title, String subtitle, int icon, androidx.compose.ui.graphics.ColorFilter colorFilter, String contentDescription, Function0 onClick, int changed, int defaultFlags) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$colorFilter = colorFilter;
        this.$contentDescription = contentDescription;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$default = defaultFlags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // A stored $changed of 0 gives updateChangedFlags(1), and 8 gives updateChangedFlags(9).
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($changed | 1);
        com.fendelor.commonui.composable.HomeStatusItemKt.HomeStatusItem(this.$title, this.$subtitle, this.$icon, this.$colorFilter, this.$contentDescription, this.$onClick, composer, flags, this.$default);
        return kotlin.Unit.INSTANCE;
    }
}
