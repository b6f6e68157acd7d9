/*
 * Restart lambda for RechargeBottomSheet. The constructor keeps all eighteen parameters plus three
 * flag masks. invoke calls the composable again with the same values, in the same order, on the
 * supplied Composer. The changed state is held in two masks, changedFlags and changedFlags2, and
 * both pass through updateChangedFlags before the call. The value handed to invoke is read and
 * ignored; only the stored masks count.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.WelcomePackDto;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RechargeBottomSheetLambda implements Function2 {
    public final List packs;
    public final int selectedPackIndex;
    public final WelcomePackDto welcomePack;
    public final String title;
    public final int balance;
    public final boolean isLoading;
    public final Function1 onPackSelected;
    public final Function0 onBuy;
    public final Function0 onCancel;
    public final String subtitle;
    public final Function0 onRetry;
    public final boolean isEnabled;
    public final String description;
    public final String buttonText;
    public final String footnote;
    public final boolean showDivider;
    public final boolean isDismissable;
    public final Function0 onDismiss;
    /**
     * First changed mask. invoke sets bit 0 on it before normalising.
     */
    public final int changedFlags;
    /**
     * Second changed mask. Unlike the first, it is normalised without bit 0 being added.
     */
    public final int changedFlags2;
    /**
     * Passed through unchanged as the final argument.
     */
    public final int defaultFlags;

    public RechargeBottomSheetLambda(List packs, int selectedPackIndex, WelcomePackDto welcomePack,
                                     String title, int balance, boolean isLoading, Function1 onPackSelected,
                                     Function0 onBuy, Function0 onCancel, String subtitle, Function0 onRetry, boolean isEnabled,
                                     String description, String buttonText, String footnote, boolean showDivider, boolean isDismissable,
                                     Function0 onDismiss, int changedFlags, int changedFlags2, int defaultFlags) {
        this.packs = packs;
        this.selectedPackIndex = selectedPackIndex;
        this.welcomePack = welcomePack;
        this.title = title;
        this.balance = balance;
        this.isLoading = isLoading;
        this.onPackSelected = onPackSelected;
        this.onBuy = onBuy;
        this.onCancel = onCancel;
        this.subtitle = subtitle;
        this.onRetry = onRetry;
        this.isEnabled = isEnabled;
        this.description = description;
        this.buttonText = buttonText;
        this.footnote = footnote;
        this.showDivider = showDivider;
        this.isDismissable = isDismissable;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        // Example: stored masks 4 and 0 give updateChangedFlags(5) here and updateChangedFlags(0)
        // on the next line.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The argument order must match RechargeBottomSheet's parameters exactly. Several
        // neighbours share a type, such as description, buttonText and footnote, or onBuy and
        // onCancel, so a swap would still compile and quietly misplace values.
        RechargeBSKt.RechargeBottomSheet(this.packs, this.selectedPackIndex, this.welcomePack, this.title, this.balance,
                this.isLoading, this.onPackSelected, this.onBuy, this.onCancel, this.subtitle, this.onRetry,
                this.isEnabled, this.description, this.buttonText, this.footnote, this.showDivider,
                this.isDismissable, this.onDismiss, composer, changed, changed2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
