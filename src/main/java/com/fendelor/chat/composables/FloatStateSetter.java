/*
 * Writes a numeric value into a Compose MutableFloatState and serves as a one-argument callback.
 * The variant fixed at construction decides whether the magnitude or the signed value is stored.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatStateSetter implements Function1 {
    public final int variant;

    @Override
    public final Object invoke(Object valueArg) {
        // Variants 0, 2 and 3 store the absolute value, so -12.5 is written as 12.5. Variant 1 and
        // any other number keep the sign. Any Number is accepted and narrowed to float, so a
        // Double such as 0.1 loses precision.
        switch (this.variant) {
            case 0:
                this.state.setFloatValue(Math.abs(((Number) valueArg).floatValue()));
                return Unit.INSTANCE;
            case 1:
                this.state.setFloatValue(((Number) valueArg).floatValue());
                return Unit.INSTANCE;
            case 2:
                this.state.setFloatValue(Math.abs(((Number) valueArg).floatValue()));
                return Unit.INSTANCE;
            case 3:
                this.state.setFloatValue(Math.abs(((Number) valueArg).floatValue()));
                return Unit.INSTANCE;
            default:
                this.state.setFloatValue(((Number) valueArg).floatValue());
                return Unit.INSTANCE;
        }
    }

    public FloatStateSetter(MutableFloatState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    /**
     * Target state; each call overwrites its previous value instead of accumulating.
     */
    public final MutableFloatState state;
}
