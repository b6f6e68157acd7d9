/*
 * Composable lambda whose variant picks one of five renderings built around a single onClick
 * callback. Variants 0 and 1 call DownloadingUpdateSheet and TrustBottomSheet with a constant
 * changed mask. Variants 2, 3 and any other value draw the same clickable ic_info_outline image
 * tinted with ComposeColor.Black, each guarded by the same changed-value check.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import com.fendelor.commonui.R;
import com.fendelor.commonui.composable.ImageComposableKt;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.commonui.utility.extensions.ModifierExtensionsKt;
import com.fendelor.payment.ledger.UserLedgerKt;
import com.fendelor.payout.view.LedgerBalanceBreakdownScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetIconLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int variant;
    /**
     * In variants 0 and 1 it is passed to the sheet composable. In the icon variants it is wired
     * into clickableRipple.
     */
    public final Function0 onClick;

    /**
     * Sets the same two fields as the two-argument constructor, with variant before onClick.
     */
    public SheetIconLambda(int flags, int variant, Function0 onClick) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        // Base modifier, read only by the icon branches.
        Modifier.Companion companion = Modifier.Companion.a;
        Function0 onClick = this.onClick;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // The mask is fixed at updateChangedFlags(7) whatever changed value arrives; that
                // value is read and dropped.
                AppUpdateBottomSheetKt.DownloadingUpdateSheet(onClick, composer,
                        RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                TrustBottomSheetKt.TrustBottomSheet(onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObj;
                int intValue = ((Number) changedObj).intValue();
                // The icon is drawn only when the second argument to q is true, which needs the
                // low two bits of changed to differ from 2. For example, changed 2 goes straight
                // to F, while 0 or 3 draws.
                if (composer3.q(intValue & 1, (intValue & 3) != 2)) {
                    // The three icon branches make identical calls, so a change to one should be
                    // copied to the others to keep them matching.
                    ImageComposableKt.ImageComposable(ModifierExtensionsKt.clickableRipple(3,
                                    SizeKt.q(companion, 24), onClick, false), R.drawable.ic_info_outline, null,
                            ColorFilter.Companion.a(ComposeColor.Black), composer3, 0, 4);
                } else {
                    composer3.F();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerObj;
                int intValue2 = ((Number) changedObj).intValue();
                int ledgerValue = UserLedgerKt.ledgerValue;
                // Same draw check and icon call as variant 2.
                if (composer4.q(intValue2 & 1, (intValue2 & 3) != 2)) {
                    ImageComposableKt.ImageComposable(ModifierExtensionsKt.clickableRipple(3,
                                    SizeKt.q(companion, 24), onClick, false), R.drawable.ic_info_outline, null,
                            ColorFilter.Companion.a(ComposeColor.Black), composer4, 0, 4);
                } else {
                    composer4.F();
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerObj;
                int intValue3 = ((Number) changedObj).intValue();
                List list = LedgerBalanceBreakdownScreenKt.breakdownEntries;
                // Same draw check and icon call as variant 2; any variant above 3 or below 0 ends
                // up here.
                if (composer5.q(intValue3 & 1, (intValue3 & 3) != 2)) {
                    ImageComposableKt.ImageComposable(ModifierExtensionsKt.clickableRipple(3,
                                    SizeKt.q(companion, 24), onClick, false), R.drawable.ic_info_outline, null,
                            ColorFilter.Companion.a(ComposeColor.Black), composer5, 0, 4);
                } else {
                    composer5.F();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets the same fields as the three-argument constructor, with onClick first.
     */
    public SheetIconLambda(Function0 onClick, int variant) {
        this.variant = variant;
        this.onClick = onClick;
    }
}
