/*
 * Builds a new KycVerificationState from the view model's current state and changes only the third
 * field: false for kind 0, true for any other kind.
 */
package com.fendelor.payout.viewmodel;

import kotlin.jvm.functions.Function1;

// State updates of the KYC verification screen; kind selects the new value of the third state field.
public final class KycVerificationStateUpdater implements Function1 {
    public final int kind;
    public final KycVerificationViewModel viewModel;

    public KycVerificationStateUpdater(KycVerificationViewModel kycVerificationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = kycVerificationViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (this.kind) {
            case 0:
                // The mask 123 is binary 1111011, with only bit 2 clear, so only the third
                // argument replaces its field and every other field keeps its current value. The
                // state argument passed to invoke is ignored; viewModel.state is read instead.
                return KycVerificationState.copy$default((KycVerificationState) this.viewModel.state.getValue(), null, null, false, null, 0, null, null, 123);
            default:
                return KycVerificationState.copy$default((KycVerificationState) this.viewModel.state.getValue(), null, null, true, null, 0, null, null, 123);
        }
    }
}
