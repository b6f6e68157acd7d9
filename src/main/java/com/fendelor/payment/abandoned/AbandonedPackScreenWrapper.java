/*
 * Compose callback that draws AbandonedPackScreenKt.PackProgressIndicator again with the modifier,
 * pack list, selected index, item height, width, spacing and per-item duration captured at
 * construction. invoke always computes flags from 1, the forced-call bit. It does not use the
 * changed value the constructor receives.
 */
package com.fendelor.payment.abandoned;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AbandonedPackScreenWrapper implements Function2 {

    public final Modifier $modifier;
    public final List $packs;
    public final int $selectedIndex;
    public final float $packHeight;
    public final float $packWidth;
    public final float $packSpacing;
    public final long $itemDurationMillis;

    public AbandonedPackScreenWrapper(Modifier modifier, List packs, int selectedIndex, float packHeight,
            float packWidth, float packSpacing, long itemDurationMillis, int changed) {
        $modifier = modifier;
        $packs = packs;
        $selectedIndex = selectedIndex;
        $packHeight = packHeight;
        $packWidth = packWidth;
        $packSpacing = packSpacing;
        $itemDurationMillis = itemDurationMillis;
    }

    @Override
    public final Object invoke(Object obj, Object p1) {
        // The next line casts the second argument to Integer and calls getClass, so a null or
        // non-Integer value throws. The value is not read otherwise.
        Composer composer = (Composer) obj;
        ((Integer) p1).getClass();

        int $i$f$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);

        Modifier modifier = $modifier;
        List list = $packs;
        int i = $selectedIndex;
        float height = $packHeight;
        float width = $packWidth;
        float spacing = $packSpacing;
        long duration = $itemDurationMillis;

        // The captured values are passed in constructor order, followed by the Composer and the
        // recomputed flags.
        AbandonedPackScreenKt.PackProgressIndicator(modifier, list, i, height, width, spacing, duration, composer, $i$f$updateChangedFlags);

        return Unit.INSTANCE;
    }

}
