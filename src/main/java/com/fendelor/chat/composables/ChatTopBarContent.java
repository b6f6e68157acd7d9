/*
 * Holds every argument of one ChatTopBar call so that Compose can run that call again with a fresh
 * Composer. The constructor captures the texts, colour, online flag, click callbacks and the
 * caller's changed and defaults bitmasks; invoke replays them as captured and adjusts only the
 * changed mask.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatTopBarContent implements Function2 {
    public ChatTopBarContent(String title, String subtitle, String avatarUrl, String status, long textColor, Function0 onBackClick, Function0 onCallClick, Function0 onVideoClick, Function0 onMenuClick, boolean isOnline, Function0 onInfoClick, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.avatarUrl = avatarUrl;
        this.status = status;
        this.textColor = textColor;
        this.onBackClick = onBackClick;
        this.onCallClick = onCallClick;
        this.onVideoClick = onVideoClick;
        this.onMenuClick = onMenuClick;
        this.isOnline = isOnline;
        this.onInfoClick = onInfoClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // OR-ing 1 into the stored mask sets its lowest bit before updateChangedFlags processes
        // it, so a stored 0b0110 becomes 0b0111. defaults is forwarded as captured, so parameters
        // the caller left at their defaults stay defaulted.
        ChatTopBarKt.ChatTopBar(this.title, this.subtitle, this.avatarUrl, this.status, this.textColor, this.onBackClick, this.onCallClick, this.onVideoClick, this.onMenuClick, this.isOnline, this.onInfoClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }

    public final String title;
    public final String subtitle;
    public final String avatarUrl;
    public final String status;

    /**
     * Colour packed into a long, passed through to ChatTopBar without being read here.
     */
    public final long textColor;
    public final Function0 onBackClick;
    public final Function0 onCallClick;
    public final Function0 onVideoClick;
    public final Function0 onMenuClick;
    public final boolean isOnline;
    public final Function0 onInfoClick;

    /**
     * Bitmasks captured from the caller: changed marks which parameters changed, defaults marks
     * which used default values.
     */
    public final int changed;
    public final int defaults;
}
