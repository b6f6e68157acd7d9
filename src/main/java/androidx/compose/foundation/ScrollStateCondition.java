/*
 * Answers a yes/no test on a ScrollState each time it is invoked, using the values read from its
 * fields a and d. The mode set at construction picks the test.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.jvm.functions.Function0;

public final class ScrollStateCondition implements Function0 {
    public final int mode;
    public final ScrollState state;

    public ScrollStateCondition(ScrollState scrollState, int i) {
        this.mode = i;
        this.state = scrollState;
    }

    @Override
    public final Object invoke() {
        ScrollState scrollState = this.state;
        // Mode 0 is true when a's value is below d's, so 0 and 5 give true. Any other mode is true
        // only when a's value is above 0, so 0 gives false.
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(((SnapshotMutableIntStateImpl) scrollState.a).f() < ((SnapshotMutableIntStateImpl) scrollState.d).f());
            default:
                return Boolean.valueOf(((SnapshotMutableIntStateImpl) scrollState.a).f() > 0);
        }
    }
}
