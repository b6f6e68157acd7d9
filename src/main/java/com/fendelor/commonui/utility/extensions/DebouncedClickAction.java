/*
 * Wraps a click action so that it runs at most once per 500 ms, keeping the time of the last
 * accepted click in a shared MutableLongState. Both variants follow the same steps.
 */
package com.fendelor.commonui.utility.extensions;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickAction implements Function0<Unit> {
    public final int variant;
    public final Function0 action;
    public final MutableLongState lastClickTime;

    public DebouncedClickAction(Function0 action, MutableLongState lastClickTime, int variant) {
        this.variant = variant;
        this.action = action;
        this.lastClickTime = lastClickTime;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                MutableLongState clickState = this.lastClickTime;
                // With a stored 1000 and a current time of 1400, the gap is 400 and the click is
                // dropped. At 1500 the gap is 500, so the click goes through. A clock moved
                // backward gives a negative gap, which blocks clicks until the clock is 500 ms
                // past the stored time.
                if (currentTimeMillis - clickState.getLongValue() >= 500) {
                    // The time is stored before action runs, so a click arriving soon after a
                    // failing action is still held off.
                    clickState.setLongValue(currentTimeMillis);
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                long currentTimeMillis2 = System.currentTimeMillis();
                MutableLongState clickState2 = this.lastClickTime;
                if (currentTimeMillis2 - clickState2.getLongValue() >= 500) {
                    clickState2.setLongValue(currentTimeMillis2);
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
