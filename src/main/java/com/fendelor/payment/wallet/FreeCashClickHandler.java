/*
 * Wraps a FreeCashEligibilityResponse and a one-argument callback into a click handler that passes
 * the response's free cash id to that callback.
 */
package com.fendelor.payment.wallet;

import com.fendelor.data.remote.home.FreeCashEligibilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FreeCashClickHandler implements Function0 {
    public final int action;
    public final Function1 onFreeCashClick;
    public final FreeCashEligibilityResponse response;

    public FreeCashClickHandler(Function1 onFreeCashClick, FreeCashEligibilityResponse response, int action) {
        this.action = action;
        this.onFreeCashClick = onFreeCashClick;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        // Case 0 and every other action do the same thing. The id is read from the response when
        // the handler runs, not when it is built.
        switch (this.action) {
            case 0:
                this.onFreeCashClick.invoke(this.response.getFreeCashId());
                return Unit.INSTANCE;
            default:
                this.onFreeCashClick.invoke(this.response.getFreeCashId());
                return Unit.INSTANCE;
        }
    }
}
