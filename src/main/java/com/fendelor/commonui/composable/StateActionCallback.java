/*
 * Packs four separate no-argument actions into one Function0, chosen by variant and fed by two
 * untyped slots that invoke casts per branch. Variant 0 reads a LazyListState and a State holding
 * LazyListLayoutInfo and returns a ScrollMetrics. Variant 1 clears a MutableState and reports a
 * fixed permission event, and variant 2 applies a Function1 to the second slot. Any other variant
 * runs an action and then dismisses the current snackbar. The caller must pair variant with
 * matching slot types or invoke throws ClassCastException.
 */
package com.fendelor.commonui.composable;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class StateActionCallback implements Function0 {
    public final int variant;
    public final Object primary;
    public final Object secondary;

    /**
     * Nothing here ties variant to the slot types, so a mismatch only shows when invoke casts.
     */
    public StateActionCallback(int variant, Object primary, Object secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        float itemSize;
        int variant = this.variant;
        Object second = this.secondary;
        Object first = this.primary;
        switch (variant) {
            case 0:
                // Scroll progress of the list, or null when there is nothing to measure.
                LazyListState lazyListState = (LazyListState) first;
                State state = (State) second;
                int size = ((LazyListLayoutInfo) state.getValue()).getVisibleItemsInfo().size();
                // Returns null when the list has no items or none are visible, so callers must handle a
                // null result.
                if (((LazyListLayoutInfo) state.getValue()).getTotalItemsCount() == 0 || size == 0) {
                    return null;
                }
                LazyListItemInfo lazyListItemInfo = (LazyListItemInfo) CollectionsKt.firstOrNull(((LazyListLayoutInfo) state.getValue()).getVisibleItemsInfo());
                if (lazyListItemInfo != null) {
                    // The first visible item's size stands for the size of every item, so the
                    // progress assumes items of equal size.
                    itemSize = lazyListItemInfo.getSize();
                } else {
                    itemSize = 1.0f;
                }
                int hiddenCount = ((LazyListLayoutInfo) state.getValue()).getTotalItemsCount() - size;
                // Floored at 1 so the divisor below is never zero, even when the item count does not exceed
                // the visible count.
                if (hiddenCount < 1) {
                    hiddenCount = 1;
                }
                // Example: 10 items with 4 visible, itemSize 100, first visible index 2 and offset 50 gives
                // (200+50)/(6*100)=0.417. Results outside 0..1 are clamped.
                float progress = RangesKt.coerceIn(((lazyListState.getFirstVisibleItemIndex() * itemSize) + lazyListState.getFirstVisibleItemScrollOffset()) / (hiddenCount * itemSize), 0.0f, 1.0f);
                // Reads the layout info again for the total. The total count, visible count and
                // clamped progress go into ScrollMetrics in that order.
                return new ScrollMetrics(((LazyListLayoutInfo) state.getValue()).getTotalItemsCount(), size, progress);
            case 1:
                Function2 onPermissionResult = (Function2) first;
                ((MutableState) second).setValue(Boolean.FALSE);
                onPermissionResult.invoke("android.permission.RECORD_AUDIO", "SHOW_SETTINGS_DISMISS");
                return Unit.INSTANCE;
            case 2:
                ((Function1) first).invoke(second);
                return Unit.INSTANCE;
            default:
                Function0 onAction = (Function0) first;
                SnackbarHostState snackbarHostState = (SnackbarHostState) second;
                // The action runs before the snackbar is dismissed, and nothing is dismissed if no
                // snackbar is showing.
                onAction.invoke();
                SnackbarData snackbarData = snackbarHostState.getCurrentSnackbarData();
                if (snackbarData != null) {
                    snackbarData.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
