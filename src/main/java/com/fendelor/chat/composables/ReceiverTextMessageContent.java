/*
 * Captures one ReceiverTextMessageUI call so that Compose can run it again with a new Composer.
 * The call covers the message id, text, time, highlight and selection state, reply data, and the
 * click, long-press, swipe and select callbacks. Two changed masks and a defaults mask are stored
 * alongside and forwarded each time.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.local.chat.ReplyMessageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReceiverTextMessageContent implements Function2 {
    public final String messageId;
    public final String message;
    public final String time;
    public final boolean isHighlighted;
    public final Function0 onClick;
    public final ReplyMessageData replyData;
    public final boolean isSelected;
    public final boolean isSelectionMode;
    public final Function1 onReplyClick;
    public final Function1 onLongPress;
    public final Function1 onSwipe;
    public final Function1 onSelect;
    public final int changed;

    public final int changed1;
    public final int defaults;
    /**
     * The three trailing ints must arrive in the same order ReceiverTextMessageUI takes them,
     * since invoke forwards them positionally.
     */
    public ReceiverTextMessageContent(String messageId, String message, String time, boolean isHighlighted, Function0 onClick, ReplyMessageData replyData, boolean isSelected, boolean isSelectionMode, Function1 onReplyClick, Function1 onLongPress, Function1 onSwipe, Function1 onSelect, int changed, int changed1, int defaults) {
        this.messageId = messageId;
        this.message = message;
        this.time = time;
        this.isHighlighted = isHighlighted;
        this.onClick = onClick;
        this.replyData = replyData;
        this.isSelected = isSelected;
        this.isSelectionMode = isSelectionMode;
        this.onReplyClick = onReplyClick;
        this.onLongPress = onLongPress;
        this.onSwipe = onSwipe;
        this.onSelect = onSelect;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only the first mask gets bit 1 forced on before updateChangedFlags, so a stored 4 is
        // sent as the result for 5. changed1 goes through updateChangedFlags as stored. changedArg
        // is never read.
        ReceiverTextMessageUIKt.ReceiverTextMessageUI(this.messageId, this.message, this.time, this.isHighlighted, this.onClick, this.replyData, this.isSelected, this.isSelectionMode, this.onReplyClick, this.onLongPress, this.onSwipe, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
