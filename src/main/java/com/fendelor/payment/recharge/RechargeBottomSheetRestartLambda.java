/*
 * Stores the eleven arguments of one RechargeBottomSheet call as final fields, then replays them
 * into RechargeBottomSheetKtKt.RechargeBottomSheet whenever invoke runs. Because it is a Kotlin
 * Function2, it can be called with a Composer and a flags value and hands back Unit. No field is
 * reassigned after construction, so every invocation sees the same references.
 */
package com.fendelor.payment.recharge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that redraws RechargeBottomSheet with the same captured arguments, in the
 * same order.
 */
public final class RechargeBottomSheetRestartLambda implements Function2 {
    public final String hostName;
    public final long callRate;
    public final String message;
    public final boolean showGrid;
    public final float height;
    public final Function0 onDismiss;
    public final List rechargePacks;
    public final int selectedPackPosition;
    public final Function2 onRechargePackSelected;
    public final Function0 onRechargeClick;
    public final String currencySymbol;

    public RechargeBottomSheetRestartLambda(String hostName, long callRate, String message, boolean showGrid, float height, Function0 onDismiss, List rechargePacks, int selectedPackPosition, Function2 onRechargePackSelected, Function0 onRechargeClick, String currencySymbol, int changed) {
        this.hostName = hostName;
        this.callRate = callRate;
        this.message = message;
        this.showGrid = showGrid;
        this.height = height;
        this.onDismiss = onDismiss;
        this.rechargePacks = rechargePacks;
        this.selectedPackPosition = selectedPackPosition;
        this.onRechargePackSelected = onRechargePackSelected;
        this.onRechargeClick = onRechargeClick;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first invoke argument is cast to Composer, and a non-Composer value fails with
        // ClassCastException. The second is ignored and replaced by updateChangedFlags(1). The
        // trailing 0 fills the slot Compose uses for its defaults bitmask, so every parameter
        // takes the captured value and none falls back to a default.
        RechargeBottomSheetKtKt.RechargeBottomSheet(this.hostName, this.callRate, this.message, this.showGrid, this.height, this.onDismiss, this.rechargePacks, this.selectedPackPosition, this.onRechargePackSelected, this.onRechargeClick, this.currencySymbol, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
