/*
 * Turns a no-argument click into one action on the KYC verification view model: kind 0 sends
 * OnBackPressed and every other kind sends OnTncClick, returning Unit each time.
 */
package com.fendelor.payout.view;

import com.fendelor.payout.viewmodel.KycVerificationAction;
import com.fendelor.payout.viewmodel.KycVerificationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Click callbacks of the KYC verification screen; kind selects which action is sent.
public final class KycVerificationClickHandler implements Function0 {
    public final int kind;
    public final KycVerificationViewModel viewModel;

    public KycVerificationClickHandler(KycVerificationViewModel kycVerificationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = kycVerificationViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is matched exactly, so kind 1, kind 7 or a negative kind all send OnTncClick.
        switch (this.kind) {
            case 0:
                this.viewModel.onAction(KycVerificationAction.OnBackPressed.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.viewModel.onAction(KycVerificationAction.OnTncClick.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
