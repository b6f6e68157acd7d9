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
    public final Object invoke(Object obj, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) p1).getClass();
        // Both branches pass the same two strings in the same order; only the composable that
        // receives them differs.
        switch (mode) {
            case 0:
                {
                    int i$f$updateChangedFlags$iv = RecomposeScopeImplKt.updateChangedFlags(7);
                    HostPaymentDetailScreenKt.DetailRow(this.$paymentId, this.$kycId, composer, i$f$updateChangedFlags$iv);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int i$f$updateChangedFlags$iv = RecomposeScopeImplKt.updateChangedFlags(7);
                    KycDetailsDialogKt.LabeledValueRow(this.$paymentId, this.$kycId, composer, i$f$updateChangedFlags$iv);
                    return Unit.INSTANCE;
                }
        }
    }

}
