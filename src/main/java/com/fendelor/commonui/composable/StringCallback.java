/*
 * Defers a call of a Function1 with a captured string: invoke passes value to callback and returns
 * Unit, and both variants do exactly that.
 */
package com.fendelor.commonui.composable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final String value;

    /**
     * variant is kept but does not change the result of invoke. A null callback fails only when
     * invoke runs.
     */
    public StringCallback(Function1 callback, String value, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
