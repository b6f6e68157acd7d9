/*
 * No-argument callback that writes a fixed index into a captured MutableIntState: variant 0 sets 0
 * and any other variant sets 1. Because it holds the state object rather than its value, each call
 * updates the current state.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectedIndexSetter implements Function0 {
    public final MutableIntState $selectedIndex$delegate;
    public final int variant;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$selectedIndex$delegate.setIntValue(0);
                return Unit.INSTANCE;
            default:
                this.$selectedIndex$delegate.setIntValue(1);
                return Unit.INSTANCE;
        }
    }

    public SelectedIndexSetter(MutableIntState mutableIntState, int i) {
        this.variant = i;
        this.$selectedIndex$delegate = mutableIntState;
    }
}
