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

    public final ArrayList $packs;
    public final int $selectedIndex;
    public final RechargePack $pack;
    public final int $packIndex;
    public final Function1 $onSelect;
    public final AbandonedPackLayoutVariant $layout;
    public final String $title;
    public final boolean $hasDiscount;
    public final boolean $isLoading;
    public final boolean $isEnabled;
    public final boolean $isVisible;
    public final AbandonedUiAssets $assets;
    public final int $$changed;

    public AbandonedPackScreenContent(ArrayList packs, int selectedIndex, RechargePack pack, int packIndex,
            Function1 onSelect, AbandonedPackLayoutVariant layout, String title, boolean hasDiscount,
            boolean isLoading, boolean isEnabled, boolean isVisible, AbandonedUiAssets assets, int changed) {
        $packs = packs;
        $selectedIndex = selectedIndex;
        $pack = pack;
        $packIndex = packIndex;
        $onSelect = onSelect;
        $layout = layout;
        $title = title;
        $hasDiscount = hasDiscount;
        $isLoading = isLoading;
        $isEnabled = isEnabled;
        $isVisible = isVisible;
        $assets = assets;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is only cast; a value that is not an Integer throws
        // ClassCastException.
        ((Integer) changed).getClass();
        // Setting the lowest bit marks this call as forced, so the item recomposes rather than
        // being skipped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);

        AbandonedPackScreenKt.PackContent($packs, $selectedIndex, $pack, $packIndex, $onSelect, $layout, $title, $hasDiscount, $isLoading, $isEnabled, $isVisible, $assets, (Composer) composer, changedFlags, 0);

        return Unit.INSTANCE;
    }

}
