/*
 * Turns a reply's message id into a no-argument action. invoke reads the id from the captured
 * ReplyMessageData when it is called and passes it to a String callback. Every variant runs the
 * same steps, so the variant number has no effect on the outcome.
 */
package com.fendelor.chat.composables;

import com.fendelor.data.local.chat.ReplyMessageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReplyIdCallback implements Function0 {
    @Override
    public final Object invoke() {
        // A null message id is replaced by the empty string, so the callback always receives a
        // non-null String. Callers cannot tell a missing id from an empty one.
        switch (this.variant) {
            case 0: {
                Function1 function = this.callback;
                String id = "";
                // The id is read on each invoke rather than at construction, so it reflects
                // replyData at that moment.
                String messageId = this.replyData.getMessageId();
                if (messageId != null) {
                    id = messageId;
                }
                function.invoke(id);
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 function = this.callback;
                String id = "";
                String messageId = this.replyData.getMessageId();
                if (messageId != null) {
                    id = messageId;
                }
                function.invoke(id);
                return Unit.INSTANCE;
            }
            case 2: {
                Function1 function = this.callback;
                String id = "";
                String messageId = this.replyData.getMessageId();
                if (messageId != null) {
                    id = messageId;
                }
                function.invoke(id);
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 function = this.callback;
                String id = "";
                String messageId = this.replyData.getMessageId();
                if (messageId != null) {
                    id = messageId;
                }
                function.invoke(id);
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 function = this.callback;
                String id = "";
                String messageId = this.replyData.getMessageId();
                if (messageId != null) {
                    id = messageId;
                }
                function.invoke(id);
                return Unit.INSTANCE;
            }
            default: {
                Function1 function = this.callback;
                String id = "";
                String messageId = this.replyData.getMessageId();
                if (messageId != null) {
                    id = messageId;
                }
                function.invoke(id);
                return Unit.INSTANCE;
            }
        }
    }

    public ReplyIdCallback(Function1 callback, ReplyMessageData replyData, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.replyData = replyData;
    }

    public final int variant;
    /**
     * Takes the id String; its return value is dropped and Unit is returned instead.
     */
    public final Function1 callback;
    public final ReplyMessageData replyData;
}
