/*
 * Reacts to a NavBackStackEntry with one of two behaviours chosen by kind, both driven by the Set
 * held in backStackState and the NavigatorState that navigator.b() returns. Kind 0 ignores its
 * argument and passes every entry of the set to that state's b. Any other kind tests only the
 * given entry and calls b or c on it, depending on whether the set holds it.
 */
package androidx.compose.material.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorState;

import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackStackEntryHandler implements Function1 {
    /**
     * 0 selects the loop over the whole set; every other value selects the single-entry branch.
     */
    public final int kind;
    public final BottomSheetNavigator navigator;
    /**
     * Read on every invoke, so each call sees the set as it is at that moment.
     */
    public final State backStackState;

    public BackStackEntryHandler(BottomSheetNavigator navigator, MutableState backStackState,
                                 int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.backStackState = backStackState;
    }

    @Override
    public Object invoke(Object o) {
        int kind = this.kind;
        NavBackStackEntry entry = (NavBackStackEntry) o;
        switch (kind) {
            case 0:
                Iterable value = (Set) backStackState.getValue();
                // Fetched once before the loop, so every entry goes to the same NavigatorState; an
                // empty set makes no calls.
                NavigatorState state = navigator.b();
                Iterator iterator = value.iterator();
                while (iterator.hasNext()) {
                    NavBackStackEntry stackEntry = (NavBackStackEntry) iterator.next();
                    state.b(stackEntry);
                }
                return Unit.INSTANCE;
            default:
                // Entries still in the tracked set are completed, others are popped
                if (((Set) backStackState.getValue()).contains(entry)) {
                    Navigator targetNavigator = navigator;
                    targetNavigator.b().b(entry);
                } else {
                    // The false argument is passed unchanged for each entry the set does not hold.
                    navigator.b().c(entry, false);
                }
                return Unit.INSTANCE;
        }
    }
}
