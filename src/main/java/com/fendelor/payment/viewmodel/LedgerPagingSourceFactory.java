/*
 * Zero-argument factory that builds a new paging source on every call, chosen by kind. Kind 0
 * gives a HostLedgerPagingSource over HostPayoutLedgerViewModel's payment repository with "DEBIT".
 * Any other kind gives a LedgerPagingSource over UserTransactionsViewModel's repository with false
 * and "NONE".
 */
package com.fendelor.payment.viewmodel;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.domain.pagingSource.HostLedgerPagingSource;
import com.fendelor.domain.pagingSource.LedgerPagingSource;

import kotlin.jvm.functions.Function0;

public final class LedgerPagingSourceFactory implements Function0 {
    public final int kind;
    public final BaseViewModel viewModel;

    public LedgerPagingSourceFactory(BaseViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // The view model passed to the constructor must match kind: kind 0 with any other view
        // model type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                HostPayoutLedgerViewModel hostViewModel = (HostPayoutLedgerViewModel) this.viewModel;
                // The third argument is its declared default, "".
                return new HostLedgerPagingSource(hostViewModel.getPaymentRepository(), "DEBIT", "");
            }
            default: {
                UserTransactionsViewModel transactionsViewModel = (UserTransactionsViewModel) this.viewModel;
                return new LedgerPagingSource(transactionsViewModel.getRepository(), false, "NONE");
            }
        }
    }
}
