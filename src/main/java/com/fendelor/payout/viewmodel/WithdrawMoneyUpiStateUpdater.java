/*
 * Builds a new WithdrawMoneyState from the state passed in and the captured
 * WithdrawalRequiredDataLocal. Kind 0 passes the UPI id, the data object, the withdrawal-enabled
 * flag and the TDS warning flag. Any other kind passes the id twice, a holder-name label, two true
 * flags, the data object, the withdrawal-enabled flag and the KYC match flag.
 */
package com.fendelor.payout.viewmodel;

import com.fendelor.data.local.payout.WithdrawalRequiredDataLocal;

import kotlin.jvm.functions.Function1;

// Copies the loaded withdrawal data (UPI id, flags, holder name) into the withdraw money state.
public final class WithdrawMoneyUpiStateUpdater implements Function1 {
    public final int kind;
    public final WithdrawalRequiredDataLocal requiredData;

    public WithdrawMoneyUpiStateUpdater(WithdrawalRequiredDataLocal withdrawalRequiredDataLocal, int kind) {
        this.kind = kind;
        this.requiredData = withdrawalRequiredDataLocal;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        WithdrawMoneyViewModel.WithdrawMoneyState withdrawMoneyState = (WithdrawMoneyViewModel.WithdrawMoneyState) state;
        switch (this.kind) {
            case 0:
                // Passes an empty string where the other branch passes the holder-name label, and
                // hands over the data object alongside flags read from it.
                return WithdrawMoneyViewModel.WithdrawMoneyState.copy$default(withdrawMoneyState, this.requiredData.getUpiId(), null, null, 0.0d, null, "", null, null, 0, null, null, false, false, false, false, false, false, this.requiredData, false, null, false, false, false, null, false, this.requiredData.isWithdrawalEnabled(), this.requiredData.getShowTdsWarning(), null, null, null, false, -201588770, 1);
            default:
                WithdrawalRequiredDataLocal withdrawalRequiredDataLocal = this.requiredData;
                String upiId = withdrawalRequiredDataLocal.getUpiId();
                // getUpiId is read twice and passed in two positions, so both receive the same id.
                String savedUpiId = withdrawalRequiredDataLocal.getUpiId();
                String userName = withdrawalRequiredDataLocal.getUserName();
                String holderNameLabel = "";
                // A non-empty userName gives a label built by a_2.j from the fixed prefix and the
                // name. An empty name leaves the label as the empty string.
                if (userName.length() > 0) {
                    holderNameLabel = androidx.compose.foundation.text.modifiers.a_2.j("A/c holder's Name: ", userName);
                }
                // Where kind 0 passes getShowTdsWarning, this branch passes false. It also adds
                // getDoesKycMatch in the last value position.
                return WithdrawMoneyViewModel.WithdrawMoneyState.copy$default(withdrawMoneyState, upiId, savedUpiId, null, 0.0d, null, holderNameLabel, null, null, 0, null, null, true, false, false, false, false, false, withdrawalRequiredDataLocal, false, null, false, false, true, null, false, withdrawalRequiredDataLocal.isWithdrawalEnabled(), false, null, null, null, withdrawalRequiredDataLocal.getDoesKycMatch(), 2071721948, 0);
        }
    }
}
