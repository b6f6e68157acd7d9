package com.fendelor.payment.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.payout.view.KycDetailsDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by two detail-row composables. One class serves both, and mode picks which
 * one runs.
 */
public final class HostPaymentDetailComposable implements Function2 {

    // 0 = payment detail row, otherwise KYC detail row
    public final int mode;
    public final String $paymentId;
    public final String $kycId;

    /**
     * Note the argument order: paymentId, changed, mode, kycId. It differs from the field order.
     */
    public HostPaymentDetailComposable(String paymentId, int changed, int mode, String kycId) {
        this.mode = mode;
        $paymentId = paymentId;
        $kycId = kycId;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Both branches pass the same two strings in the same order; only the composable that
        // receives them differs.
        switch (this.mode) {
            case 0:
                {
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                    HostPaymentDetailScreenKt.DetailRow(this.$paymentId, this.$kycId, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                    KycDetailsDialogKt.LabeledValueRow(this.$paymentId, this.$kycId, (Composer) composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

}
