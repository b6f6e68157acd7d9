/*
 * No-argument wrapper that, when invoked, passes the captured int value to a one-argument callback
 * and returns Unit. Each of the six branches of the kind switch makes that same call, so kind does
 * not change the outcome. Any other int, including a negative one, reaches the default branch.
 */
package com.fendelor.audiocall.screens.creator;

import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    /**
     * The value is boxed to an Integer when handed to the callback; with value 3, the callback
     * receives Integer 3.
     */
    public final int value;

    public IntCallbackAction(
            Function1 callback,
            int value,
            int kind
    ) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }
    @Override
    public final Object invoke() {
        // The callback's own return value is dropped, and result is Unit in every branch.
        Object result;
        switch(this.kind)  {
            case 0:
                this.callback.invoke(this.value);
                result = Unit.INSTANCE;
                break;
            case 1:
                this.callback.invoke(this.value);
                result = Unit.INSTANCE;
                break;
            case 2:
                this.callback.invoke(this.value);
                result = Unit.INSTANCE;
                break;
            case 3:
                this.callback.invoke(this.value);
                result = Unit.INSTANCE;
                break;
            case 4:
                this.callback.invoke(this.value);
                result = Unit.INSTANCE;
                break;
            default:
                this.callback.invoke(this.value);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
