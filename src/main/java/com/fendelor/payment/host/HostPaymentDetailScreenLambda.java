/*
 * Compose callback that draws either the payment detail content or its footer from
 * HostPaymentDetailScreenKt. It passes the captured HostPaymentDetailState and onAction to
 * whichever one mode selects. Both branches compute flags from 1, the forced-call bit, and do not
 * use the changed value the constructor receives.
 */
package com.fendelor.payment.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.state.profile.HostPaymentDetailState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HostPaymentDetailScreenLambda implements Function2 {

    // 0 = detail content, otherwise detail footer
    public final int mode;
    public final HostPaymentDetailState $state;
    public final Function1 $onAction;

    /**
     * Note that mode is the last argument, after changed.
     */
    public HostPaymentDetailScreenLambda(HostPaymentDetailState state, Function1 onAction, int changed, int mode) {
        this.mode = mode;
        $state = state;
        $onAction = onAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any mode other than 0 draws the footer. The Composer cast throws if the first argument
        // is not a Composer, and the second argument is not read.
        switch (this.mode) {
            case 0:
                {
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Content and footer receive the same state and onAction, so actions from
                    // either one reach the same handler.
                    HostPaymentDetailScreenKt.PaymentDetailContent(this.$state, this.$onAction, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    HostPaymentDetailScreenKt.PaymentDetailFooter(this.$state, this.$onAction, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

}
