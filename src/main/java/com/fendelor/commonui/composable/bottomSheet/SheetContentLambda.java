/*
 * Restart lambda for two composables that each take a boolean and two callbacks. The four-argument
 * constructor sets variant 0 and leads to UpdateSheet. The five-argument constructor sets variant
 * 1 and leads to TapToRecord. The changedFlags field is the changed mask in variant 0, but in
 * variant 1 it is TapToRecord's first argument.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.onboarding.screen.AudioVerificationRouteScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetContentLambda implements Function2 {
    // Selects which composable this restart lambda calls.
    public final int variant;
    public final int changedFlags;
    public final boolean showSheet;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    /**
     * The leading int is stored in changedFlags and later passed as TapToRecord's first argument,
     * not as a mask.
     */
    public SheetContentLambda(int changedFlags, boolean showSheet, Function0 onPrimary, Function0 onSecondary,
                              int flags) {
        this.variant = 1;
        this.changedFlags = changedFlags;
        this.showSheet = showSheet;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // Example: changedFlags 2 gives updateChangedFlags(3).
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppUpdateBottomSheetKt.UpdateSheet(this.showSheet, this.onPrimary, this.onSecondary, composer,
                        changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // Variant 1 always uses the constant 1 as its mask, because changedFlags holds a
                // regular argument here.
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                AudioVerificationRouteScreenKt.TapToRecord(this.changedFlags, this.showSheet, this.onPrimary,
                        this.onSecondary, composer2, changed2);
                return Unit.INSTANCE;
        }
    }

    public SheetContentLambda(boolean showSheet, Function0 onPrimary,
                              Function0 onSecondary, int changedFlags) {
        this.variant = 0;
        this.showSheet = showSheet;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changedFlags = changedFlags;
    }
}
