/*
 * Holds the arguments for RechargePackSheetContent and calls it with them when invoked with a
 * Composer. Apart from the Composer and a fixed changed mask, each value passed comes from the
 * eighteen fields set in the constructor, in the same order.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.WelcomePackDto;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RechargeSheetContent implements Function2 {
    /**
     * Pack items, passed as RechargePackSheetContent's first argument. The field is typed as an
     * ArrayList rather than a general List.
     */
    public final ArrayList items;
    /**
     * Passed along as is; this class performs no bounds check against items.
     */
    public final int selectedIndex;
    public final WelcomePackDto welcomePack;
    public final int balance;
    public final Function1 onSelect;
    public final Function0 onBuy;
    public final Function0 onCancel;
    public final Function0 onRetry;
    public final String title;
    public final String subtitle;
    public final String buttonText;
    public final String footnote;
    public final boolean isLoading;
    public final boolean showDivider;
    public final boolean isEnabled;
    public final Function0 onDismiss;
    public final boolean isDismissable;
    public final Function0 onDone;

    public RechargeSheetContent(ArrayList items, int selectedIndex, WelcomePackDto welcomePack, int balance,
                                Function1 onSelect, Function0 onBuy, Function0 onCancel, Function0 onRetry, String title, String subtitle,
                                String buttonText, String footnote, boolean isLoading, boolean showDivider, boolean isEnabled, Function0 onDismiss, boolean isDismissable,
                                Function0 onDone, int flags) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.welcomePack = welcomePack;
        this.balance = balance;
        this.onSelect = onSelect;
        this.onBuy = onBuy;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.footnote = footnote;
        this.isLoading = isLoading;
        this.showDivider = showDivider;
        this.isEnabled = isEnabled;
        this.onDismiss = onDismiss;
        this.isDismissable = isDismissable;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        // The mask is always built from the constant 1, independent of the stored state and of the
        // value passed to invoke, which is read and dropped.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Keep this order aligned with RechargePackSheetContent. Neighbours such as onBuy,
        // onCancel and onRetry, or the four Strings, share a type, so a swap would still compile.
        RechargeBSKt.RechargePackSheetContent(this.items, this.selectedIndex, this.welcomePack, this.balance,
                this.onSelect, this.onBuy, this.onCancel, this.onRetry, this.title, this.subtitle, this.buttonText,
                this.footnote, this.isLoading, this.showDivider, this.isEnabled, this.onDismiss, this.isDismissable,
                this.onDone, composer, changed);
        return Unit.INSTANCE;
    }
}
