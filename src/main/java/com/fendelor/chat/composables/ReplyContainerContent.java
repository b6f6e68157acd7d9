/*
 * Stores the arguments of one ReplyContainer call: modifier, reply data, two colours, sender flag,
 * close and click callbacks, and Compose masks. It replays that call when Compose invokes it with
 * a Composer.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.local.chat.ReplyMessageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReplyContainerContent implements Function2 {
    public final Modifier modifier;
    public final ReplyMessageData replyData;
    /**
     * Colours packed into longs, forwarded untouched.
     */
    public final long containerColor;
    public final long contentColor;
    public final boolean isSender;
    public final Function0 onCloseClick;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ReplyContainerContent(Modifier modifier, ReplyMessageData replyData, long containerColor, long contentColor, boolean isSender, Function0 onCloseClick, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.replyData = replyData;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.isSender = isSender;
        this.onCloseClick = onCloseClick;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // changed | 1 sets the lowest bit before updateChangedFlags. defaults passes unchanged, so
        // any parameter the caller left at its default stays defaulted.
        ReplyContainerKt.ReplyContainer(this.modifier, this.replyData, this.containerColor, this.contentColor, this.isSender, this.onCloseClick, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
