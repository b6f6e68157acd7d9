/*
 * Decides which pagination loads should fire, based on the current layout of a lazy list. It reads
 * the total item count and visible items from the list state and combines them with the config
 * switches and the two mutable flags. It returns PaginationTriggers(initial, prepend, append) and
 * logs the decision under the tag "PaginatedLazyColumn". All state is read on each call, so the
 * result reflects the latest layout and loading flags.
 */
package com.fendelor.chat.screens.common;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import com.fendelor.domain.database.entities.chat.PaginationConfig;
import com.fendelor.utilities.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PaginationTriggerCalculator implements Function0<PaginationTriggers> {
    public final LazyListState listState;
    public final PaginationConfig config;
    public final MutableState initialLoadDone;
    public final MutableState isLoading;

    public PaginationTriggerCalculator(LazyListState lazyListState, PaginationConfig paginationConfig, MutableState mutableState, MutableState mutableState2) {
        this.listState = lazyListState;
        this.config = paginationConfig;
        this.initialLoadDone = mutableState;
        this.isLoading = mutableState2;
    }

    @Override
    public final PaginationTriggers invoke() {
        LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
        int totalItems = layoutInfo.getTotalItemsCount();
        List visibleItems = layoutInfo.getVisibleItemsInfo();
        // With nothing visible yet, the initial trigger is returned as true without checking the
        // config, initialLoadDone or isLoading. Prepend and append stay false.
        if (visibleItems.isEmpty()) {
            return new PaginationTriggers(true, false, false);
        }
        int firstVisible = ((LazyListItemInfo) CollectionsKt.first(visibleItems)).getIndex();
        int lastVisible = ((LazyListItemInfo) CollectionsKt.last(visibleItems)).getIndex();
        boolean loadedInitially = ((Boolean) this.initialLoadDone.getValue()).booleanValue();
        // Initial load fires only while initialLoadDone is false, isLoading is false and the
        // config enables it.
        boolean initialTrigger = !loadedInitially && !((Boolean) this.isLoading.getValue()).booleanValue() && this.config.getEnableInitialLoad();
        // Example with buffer 5 and 40 items: firstVisible 3 gives 3 <= 5, so prepend fires when
        // it is enabled and nothing is loading. firstVisible 8 does not. The totalItems > 0 check
        // blocks it on an empty list.
        boolean prependTrigger = this.config.getEnableAutoPrepend() && !((Boolean) this.isLoading.getValue()).booleanValue()
                && firstVisible <= this.config.getBuffer() && totalItems > 0;
        // Example with 40 items and buffer 5: the threshold is (40 - 1) - 5 = 34. lastVisible 36
        // fires append, and lastVisible 30 does not.
        boolean appendTrigger = this.config.getEnableAutoAppend() && !((Boolean) this.isLoading.getValue()).booleanValue()
                && lastVisible >= (totalItems - 1) - this.config.getBuffer() && totalItems > 0;
        // isLoading is read once more here, only for the log text.
        boolean loading = ((Boolean) this.isLoading.getValue()).booleanValue();
        StringBuilder sb = new StringBuilder("Triggers - Initial: isLoading-> ");
        sb.append(loading);
        sb.append(" ");
        sb.append(initialTrigger);
        sb.append(", Prepend: ");
        sb.append(prependTrigger);
        sb.append(", Append: ");
        sb.append(appendTrigger);
        sb.append(", FirstVisible: ");
        sb.append(firstVisible);
        sb.append(", LastVisible: ");
        sb.append(lastVisible);
        sb.append(", Total: ");
        sb.append(totalItems);
        Log.Companion.log("PaginatedLazyColumn", sb.toString());
        return new PaginationTriggers(initialTrigger, prependTrigger, appendTrigger);
    }
}
