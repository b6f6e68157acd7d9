/*
 * Compose callback that draws one label-and-value row from the captured strings. Mode 0 draws
 * HostPaymentDetailScreenKt.DetailRow, and any other mode draws
 * KycDetailsDialogKt.LabeledValueRow. Both branches compute flags from the constant 7, not from
 * the changed value passed to the constructor.
 */
package com.fendelor.payment.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.payout.view.KycDetailsDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostPaymentDetailRowLambda implements Function2 {

    // 0 = payment detail row, otherwise KYC detail row
    public final int mode;
    public final String $label;
    public final String $value;

    /**
     * Note the argument order: label, changed, mode, value. It differs from the field order.
     */
    public HostPaymentDetailRowLambda(String label, int changed, int mode, String value) {
        this.mode = mode;
        $label = label;
        $value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any mode other than 0, for example 1 or 5, takes the KYC branch.
        switch (this.mode) {
            case 0:
                {
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                    HostPaymentDetailScreenKt.DetailRow(this.$label, this.$value, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                    KycDetailsDialogKt.LabeledValueRow(this.$label, this.$value, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

}
