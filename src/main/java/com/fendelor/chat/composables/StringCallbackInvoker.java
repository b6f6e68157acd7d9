/*
 * Binds a String to a one-argument callback so it can be passed where a no-argument action is
 * needed. Each invoke hands the same stored value to the callback and returns Unit.
 */
package com.fendelor.chat.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackInvoker implements Function0 {
    public StringCallbackInvoker(Function1 callback, String value, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // All variants behave the same, so the number changes nothing that is passed. value is
        // forwarded as stored, null included; ReplyIdCallback, by contrast, substitutes an empty
        // string.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }

    /**
     * Read only by the switch above.
     */
    public final int variant;

    public final Function1 callback;
    public final String value;
}
