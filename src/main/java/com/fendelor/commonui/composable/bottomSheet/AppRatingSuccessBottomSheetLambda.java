/*
 * Captures every argument of AppRatingSuccessBottomSheet so Compose can call it again as a restart
 * lambda. The constructor stores visible, rating, the three texts, both callbacks and the two flag
 * masks. invoke replays them in the same order with the supplied Composer, drops the composable's
 * result and returns Unit, as Function2 requires.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppRatingSuccessBottomSheetLambda implements Function2 {
    public final boolean visible;
    public final int rating;
    public final String title;
    public final String subtitle;
    public final String buttonText;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    /**
     * Changed mask from the first call. invoke adds bit 0 before reusing it, so 0 becomes 1 and 8
     * becomes 9.
     */
    public final int changedFlags;
    /**
     * Passed through untouched as the last argument, unlike changedFlags, which gets bit 0.
     */
    public final int defaultFlags;

    public AppRatingSuccessBottomSheetLambda(boolean visible, int rating, String title, String subtitle, String buttonText,
                                             Function0 onDismiss, Function0 onConfirm, int changedFlags, int defaultFlags) {
        this.visible = visible;
        this.rating = rating;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Bit 0 is set on the stored mask before it is normalised, so a stored 6 is passed as 7.
        // The incoming changed value is not used.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppRatingSuccessBottomSheetKt.AppRatingSuccessBottomSheet(this.visible, this.rating, this.title,
                this.subtitle, this.buttonText, this.onDismiss, this.onConfirm, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
