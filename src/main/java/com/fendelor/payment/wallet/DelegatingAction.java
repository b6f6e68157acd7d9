/*
 * Adapts a Function0 so that invoking it calls the delegate once and returns Unit, discarding the
 * delegate's own result.
 */
package com.fendelor.payment.wallet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    public final int branch;
    public final Function0 delegate;

    public DelegatingAction(Function0 delegate, int branch) {
        this.branch = branch;
        this.delegate = delegate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every case breaks without doing work, so branch has no effect and all values reach the
        // same delegate call.
        switch (this.branch) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            default:
                break;
        }
        this.delegate.invoke();
        return Unit.INSTANCE;
    }
}
