/*
 * Replays one close control: $currencyType picks CloseButton when it is 0 and CloseAction for any
 * other value. Both receive the same padding modifier and onClose callback, and invoke returns
 * Unit after the call.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommonActionContent implements Function2 {
    public final int $currencyType;
    public final Function0 $onClose;
    public final Modifier $padding;

    public CommonActionContent(int changed, int currencyType, Modifier padding, Function0 onClose) {
        this.$currencyType = currencyType;
        this.$padding = padding;
        this.$onClose = onClose;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The masks are fixed constants rather than captured values, 1 for CloseButton and 49 for
        // CloseAction, so each replay passes the same flags.
        switch (this.$currencyType) {
            case 0:
                CommonComposablesKt.CloseButton(this.$padding, this.$onClose, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                CommonComposablesKt.CloseAction(this.$padding, this.$onClose, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
