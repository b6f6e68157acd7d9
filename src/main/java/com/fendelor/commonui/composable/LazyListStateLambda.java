package com.fendelor.commonui.composable;

/**
 * Reads one value from the list state, chosen by $classId. Case 0 and the default both return the
 * first visible index; cases 1 and 2 both return the layout info.
 */
public final class LazyListStateLambda implements kotlin.jvm.functions.Function0<java.lang.Object> {
    public final int $classId;
    public final androidx.compose.foundation.lazy.LazyListState $listState;

    public LazyListStateLambda(androidx.compose.foundation.lazy.LazyListState lazyListState, int classId) {
        this.$classId = classId;
        this.$listState = lazyListState;
    }

    @Override
    public final java.lang.Object invoke() {
        Object value;
        switch (this.$classId) {
            case 0:
                value = this.$listState.getFirstVisibleItemIndex();
                break;
            case 1:
                value = this.$listState.getLayoutInfo();
                break;
            case 2:
                return this.$listState.getLayoutInfo();
            case 3:
                androidx.compose.foundation.lazy.LazyListState lazyListState = this.$listState;
                // Case 3 yields a Boolean. For example, index 0 and offset 12 gives true, and both at 0
                // gives false.
                return java.lang.Boolean.valueOf(lazyListState.getFirstVisibleItemIndex() > 0 || lazyListState.getFirstVisibleItemScrollOffset() > 0);
            default:
                value = this.$listState.getFirstVisibleItemIndex();
                break;
        }
        return value;
    }
}
