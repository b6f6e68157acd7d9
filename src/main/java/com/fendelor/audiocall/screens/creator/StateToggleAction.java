/*
 * No-argument action that changes a boolean MutableState according to switchingField. A value of 0
 * makes it visible through CreatorCallRouteScreenKt.setVisible. A value of 1 flips the current
 * value, and 2 writes false directly. A value of 3, or any other value, hides it through
 * setVisible.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateToggleAction implements Function0 {
    public final int switchingField;
    public final MutableState state;

    public StateToggleAction(
            int switchingField,
            MutableState state
    ) {
        this.switchingField = switchingField;
        this.state = state;
    }
    @Override
    public final Object invoke() {
        Object result;
        switch(this.switchingField)  {
            case 0:
                CreatorCallRouteScreenKt.setVisible(this.state, true);
                result = Unit.INSTANCE;
                break;
            case 1:
                // This unboxes the current value, so the state must hold a non-null Boolean; true
                // becomes false and false becomes true.
                this.state.setValue((Boolean)this.state.getValue() ^ true);
                result = Unit.INSTANCE;
                break;
            case 2:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 3:
                CreatorCallRouteScreenKt.setVisible(this.state, false);
                result = Unit.INSTANCE;
                break;
            default:
                CreatorCallRouteScreenKt.setVisible(this.state, false);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
