package com.fendelor.payment.wallet;

import com.fendelor.data.remote.home.FreeCashEligibilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the response's free cash id to onFreeCashClick. Both branches do the same, so the action
 * code does not change the result. response must be non-null when invoked.
 */
public final class FreeCashClickHandler implements Function0 {
    public final int action;
    public final Function1 onFreeCashClick;
    public final FreeCashEligibilityResponse response;

    public FreeCashClickHandler(Function1 function1, FreeCashEligibilityResponse freeCashEligibilityResponse, int i) {
        this.action = i;
        this.onFreeCashClick = function1;
        this.response = freeCashEligibilityResponse;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        FreeCashEligibilityResponse freeCashEligibilityResponse = this.response;
        Function1 function1 = this.onFreeCashClick;
        switch (i) {
            case 0:
                function1.invoke(freeCashEligibilityResponse.getFreeCashId());
                return Unit.INSTANCE;
            default:
                function1.invoke(freeCashEligibilityResponse.getFreeCashId());
                return Unit.INSTANCE;
        }
    }
}
