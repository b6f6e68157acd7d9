/*
 * Supplies a boxed Float on each invoke, read from one of two int states reached through node.o.
 * The mode set at construction picks which of the two.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.jvm.functions.Function0;

public final class ScrollNodeStateFloat implements Function0 {
    public final int mode;
    public final ScrollNode node;

    public ScrollNodeStateFloat(ScrollNode scrollNode, int i) {
        this.mode = i;
        this.node = scrollNode;
    }

    @Override
    public final Object invoke() {
        // Mode 0 reads node.o.a and any other mode reads node.o.d. Either one is cast to
        // SnapshotMutableIntStateImpl and its f() result is widened to float, so 3 becomes 3.0f.
        switch (this.mode) {
            case 0:
                return Float.valueOf((float) ((SnapshotMutableIntStateImpl) this.node.o.a).f());
            default:
                return Float.valueOf((float) ((SnapshotMutableIntStateImpl) this.node.o.d).f());
        }
    }
}
