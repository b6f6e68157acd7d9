package com.fendelor.commonui.composable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes the captured index and the pack at that index to $onPackSelected.
 */
public final class ListItemCallback implements Function0 {
    public final int $variant;
    public final Function2 $onPackSelected;
    public final List $packs;
    public final int $index;

    public ListItemCallback(Function2 onPackSelected, int index, List packs, int variant) {
        this.$variant = variant;
        this.$onPackSelected = onPackSelected;
        this.$index = index;
        this.$packs = packs;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List rechargePacks = InCallComposablesKt.getRechargePacks();
        // The pack is looked up only when this runs, so the index must still be within
        // $packs at that moment, or get throws.
        this.$onPackSelected.invoke(Integer.valueOf(this.$index), this.$packs.get(this.$index));
        return Unit.INSTANCE;
    }
}
