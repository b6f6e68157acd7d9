/*
 * Zero-argument handler bound to the host transaction view model: mode 0 sends the
 * dismiss-payout-breakup-dialog action through handleAction, and any other mode emits the
 * NavigateBack side effect instead.
 */
package com.fendelor.payment.ledger;

import com.fendelor.payment.viewmodel.HostLedgerAction;
import com.fendelor.payment.viewmodel.HostTransactionViewModel;
import com.fendelor.payment.viewmodel.TransactionsSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionNavigationAction implements Function0 {
    public final int mode;
    public final HostTransactionViewModel viewModel;

    public TransactionNavigationAction(HostTransactionViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Both outcomes use singleton INSTANCE objects, so no per-click data is sent.
                viewModel.handleAction(HostLedgerAction.OnDismissPayoutBreakupDialog.INSTANCE);
                return Unit.INSTANCE;
            default:
                viewModel.sendSideEffect(TransactionsSideEffect.NavigateBack.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
