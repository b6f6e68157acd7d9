/*
 * Compose restart callback that calls AbandonedPackScreenKt.PackContent again with the thirteen
 * values captured at construction. The constructor stores each argument in a final field. invoke
 * passes the fields back in the same order, followed by the Composer it receives, the recomputed
 * change flags and a final 0.
 */
package com.fendelor.payment.abandoned;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.RechargePack;
import com.fendelor.data.runtime.AbandonedUiAssets;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for PackContent. It captures every argument so Compose can run the item
 * again with the same values when its scope is invalidated.
 */
public final class AbandonedPackScreenContent implements Function2 {

    public final ArrayList $upiApps;
    public final int $selectedIndex;
    public final RechargePack $pack;
    public final int $paymentButtonState;
    public final Function1 $onAction;
    public final AbandonedPackLayoutVariant $layout;
    public final String $currencySymbol;
    public final boolean $isUpiCollectDisabled;
    public final boolean $isQrEnabled;
    public final boolean $isQrLoading;
    public final boolean $showCardOption;
    public final AbandonedUiAssets $uiAssets;
    /**
     * Change flags of the first call. invoke ORs in 1 before updateChangedFlags runs, so a stored
     * 6 becomes 7 and a stored 7 stays 7.
     */
    public final int $$changed;

    /**
     * Arguments are stored in the order invoke forwards them to PackContent. Adding a PackContent
     * parameter means adding it here, as a field, and in the invoke call, all in the same
     * position.
     */
    public AbandonedPackScreenContent(ArrayList upiApps, int selectedIndex, RechargePack pack, int paymentButtonState,
            Function1 onAction, AbandonedPackLayoutVariant layout, String currencySymbol, boolean isUpiCollectDisabled,
            boolean isQrEnabled, boolean isQrLoading, boolean showCardOption, AbandonedUiAssets uiAssets, int changed) {
        $upiApps = upiApps;
        $selectedIndex = selectedIndex;
        $pack = pack;
        $paymentButtonState = paymentButtonState;
        $onAction = onAction;
        $layout = layout;
        $currencySymbol = currencySymbol;
        $isUpiCollectDisabled = isUpiCollectDisabled;
        $isQrEnabled = isQrEnabled;
        $isQrLoading = isQrLoading;
        $showCardOption = showCardOption;
        $uiAssets = uiAssets;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is ignored.
        // Setting the lowest bit marks this call as forced, so the item recomposes rather than
        // being skipped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);

        // Casting the first argument throws ClassCastException unless it is a Composer.
        AbandonedPackScreenKt.PackContent($upiApps, $selectedIndex, $pack, $paymentButtonState, $onAction, $layout, $currencySymbol, $isUpiCollectDisabled, $isQrEnabled, $isQrLoading, $showCardOption, $uiAssets, (Composer) composer, changedFlags, 0);

        return Unit.INSTANCE;
    }

}
