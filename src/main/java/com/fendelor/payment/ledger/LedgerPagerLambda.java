/*
 * Pager click handlers. Mode 0 launches a coroutine in the given scope that carries the pager
 * state and index. Any other mode reads the paging item at index and reports its transaction id,
 * date string and amount to a three-argument callback. The Object slots are cast per mode, so
 * their types must match the mode.
 */
package com.fendelor.payment.ledger;

import androidx.compose.foundation.pager.PagerState;
import androidx.paging.compose.LazyPagingItems;

import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LedgerPagerLambda implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final int index;

    public LedgerPagerLambda(Object first, Object second, int index, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) first;
                    PagerState state = (PagerState) second;
                    // The block is built from the pager state and index with no continuation, and
                    // BuildersKt.c receives it together with the scope.
                    BuildersKt.c(scope, null, null, new HostLedgerKt$HostLedgerView$1$4$1$1$2$1$1$1$1(state, index, null),
                            3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function3 onEntryClick = (Function3) first;
                    LazyPagingItems items = (LazyPagingItems) second;
                    int ledgerConstant = UserLedgerKt.ledgerConstant;
                    // items.a(index) is called afresh for each of the three fields, and each
                    // result may be null.
                    LedgerEntryWithFormattedTime idEntry = (LedgerEntryWithFormattedTime) items.a(index);
                    String amount = "";
                    String transactionId;
                    // If the item or its id is null, the id becomes empty; for a missing item all
                    // three values end up "", giving onEntryClick("", "", "").
                    if (idEntry == null || (transactionId = idEntry.getTransactionId()) == null) {
                        transactionId = "";
                    }
                    LedgerEntryWithFormattedTime dateEntry = (LedgerEntryWithFormattedTime) items.a(index);
                    String dateString;
                    if (dateEntry == null || (dateString = dateEntry.getDateString()) == null) {
                        dateString = "";
                    }
                    LedgerEntryWithFormattedTime amountEntry = (LedgerEntryWithFormattedTime) items.a(index);
                    if (amountEntry != null) {
                        String transactionAmount = amountEntry.getTransactionAmount();
                        if (transactionAmount != null) {
                            amount = transactionAmount;
                        }
                    }
                    // Argument order is id, date, amount.
                    onEntryClick.invoke(transactionId, dateString, amount);
                    return Unit.INSTANCE;
                }
        }
    }
}
