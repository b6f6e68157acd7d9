/*
 * Wraps one click callback as a composable Function2 that draws one of two headers, chosen by
 * branch: branch 0 calls PaymentMethodTopBar and any other value calls PaymentPacksHeader.
 */
package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentScreenWrapper implements Function2 {
    public final int branch;
    public final Function0 onClick;

    /**
     * The one-argument constructor picks branch 1, so it takes the PaymentPacksHeader path.
     */
    public PaymentScreenWrapper(Function0 function0) {
        this.branch = 1;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 onClick = this.onClick;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (this.branch) {
            case 0:
                PaymentMethodScreenKt.PaymentMethodTopBar(onClick, composer, RecomposeScopeImplKt.a(1));
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                int intValue = changed;
                List packs = PaymentPacksScreenKt.defaultPacks;
                // Example: a changed value of 2 passes q(0, false), while 3 passes q(1, true); a
                // false result skips the header and calls F() instead. A null second argument
                // throws NullPointerException on unboxing here.
                if (composer.q(intValue & 1, (intValue & 3) != 2)) {
                    PaymentPacksScreenKt.PaymentPacksHeader(0, composer, null, null, onClick);
                } else {
                    composer.F();
                }
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }

    // The int argument is ignored; this constructor always selects the first branch
    public PaymentScreenWrapper(Function0 function0, int ignored) {
        this.branch = 0;
        this.onClick = function0;
    }
}
