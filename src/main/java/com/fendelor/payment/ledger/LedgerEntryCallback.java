/*
 * Zero-argument click handler bound to one formatted host ledger entry: modes 0 and 1 both pass
 * the whole entry to the callback, and any other mode passes only its invoice string.
 */
package com.fendelor.payment.ledger;

import com.fendelor.data.data.payment.HostLedgerEntryFormatted;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LedgerEntryCallback implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final HostLedgerEntryFormatted entry;

    public LedgerEntryCallback(Function1 callback, HostLedgerEntryFormatted entry, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                callback.invoke(entry);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(entry);
                return Unit.INSTANCE;
            default:
                {
                    // Unlike the other modes, the callback here receives a String, so it must
                    // accept that type.
                    String invoice = entry.getInvoice();
                    callback.invoke(invoice);
                    return Unit.INSTANCE;
                }
        }
    }
}
