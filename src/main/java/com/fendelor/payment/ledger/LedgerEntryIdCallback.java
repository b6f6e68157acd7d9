/*
 * Zero-argument handler bound to one ledger entry: mode 0 sends the entry's transaction id to the
 * callback, and any other mode sends its invoice. A null value is replaced by the empty string, so
 * the callback never gets null from here.
 */
package com.fendelor.payment.ledger;

import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LedgerEntryIdCallback implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final LedgerEntryWithFormattedTime entry;

    public LedgerEntryIdCallback(Function1 callback, LedgerEntryWithFormattedTime entry, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Shared fallback for both branches.
        String empty = "";
        switch (mode) {
            case 0:
                {
                    int ledgerConstant = UserLedgerKt.defaultIndex;
                    String transactionId = entry.getTransactionId();
                    callback.invoke(transactionId != null ? transactionId : empty);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int ledgerConstant = UserLedgerKt.defaultIndex;
                    // Same null-to-empty fallback as mode 0, applied to the invoice.
                    String invoice = entry.getInvoice();
                    callback.invoke(invoice != null ? invoice : empty);
                    return Unit.INSTANCE;
                }
        }
    }
}
