/*
 * Restart lambda shared by four composables that each take onPrimary, onSecondary, a Composer and
 * a changed mask. Variant 0 calls UpdateAvailableSheet, 1 calls OfflineConfirmationScreen, 2 calls
 * SecureCardContent, and any other value calls SecureCardConfirmContent. In every branch the
 * stored changedFlags gets bit 0 before being normalised, and the changed value passed to invoke
 * is not read.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.commonui.composable.dialogs.OfflineConfirmationScreenKt;
import com.fendelor.payment.wallet.AddNewCardScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetActionLambda implements Function2 {
    // Selects which composable this restart lambda calls.
    public final int variant;
    /**
     * Forwarded as the first callback to whichever composable variant selects; onSecondary always
     * goes second.
     */
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final int changedFlags;

    public SheetActionLambda(Function0 onPrimary, Function0 onSecondary, int changedFlags, int variant) {
        this.variant = variant;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        Composer composer = (Composer) composerObj;
        switch (variant) {
            case 0:
                // Example: changedFlags 4 becomes updateChangedFlags(5).
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppUpdateBottomSheetKt.UpdateAvailableSheet(this.onPrimary, this.onSecondary, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                OfflineConfirmationScreenKt.OfflineConfirmationScreen(this.onPrimary, this.onSecondary, composer,
                        changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddNewCardScreenKtKt.SecureCardContent(this.onPrimary, this.onSecondary, composer, changed3);
                return Unit.INSTANCE;
            // Any variant outside 0 to 2, including negative values, ends up here.
            default:
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AddNewCardScreenKtKt.SecureCardConfirmContent(this.onPrimary, this.onSecondary, composer, changed4);
                return Unit.INSTANCE;
        }
    }
}
