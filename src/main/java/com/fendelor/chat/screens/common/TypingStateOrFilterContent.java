/*
 * Replays one of three small composables, chosen by variant. Variant 0 calls
 * HandleTypingState(flag, String, Function2), variant 1 calls HomeTabChip(Filter, flag,
 * Function0), and any other value calls CouponItem(flag, AvailableCouponLocal, Function0). The
 * item and callback slots are shared and cast back inside invoke. Every path passes
 * updateChangedFlags(1), so the constructors' changed argument has no effect.
 */
package com.fendelor.chat.screens.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.local.payment.AvailableCouponLocal;
import com.fendelor.data.remote.profile.Filter;
import com.fendelor.home.composable.homeScreen.HomeTabTagKtKt;
import com.fendelor.payment.wallet.AvailableCouponScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TypingStateOrFilterContent implements Function2 {
    public final int variant;
    public final Object item;
    public final boolean flag;
    public final Function callback;

    /**
     * Fixes the variant to 1, so instances built here always render a filter chip.
     */
    public TypingStateOrFilterContent(Filter filter, boolean flag, Function0 callback, int changed) {
        this.variant = 1;
        this.item = filter;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * The caller must pair types with the variant. Use String and Function2 for 0, Filter and
     * Function0 for 1, and AvailableCouponLocal and Function0 for anything else. A mismatch throws
     * ClassCastException on invoke.
     */
    public TypingStateOrFilterContent(boolean flag, Object item, Function callback, int changed, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                String str = (String) this.item;
                Function2 function2 = (Function2) this.callback;
                Composer composer = (Composer) composerArg;
                HandleTypingStateKt.HandleTypingState(this.flag, str, function2, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Filter filter = (Filter) this.item;
                Function0 function0 = (Function0) this.callback;
                Composer composer2 = (Composer) composerArg;
                // The flag is the second argument for HomeTabChip but the first for the other two
                // composables, so it is positioned per branch.
                HomeTabTagKtKt.HomeTabChip(filter, this.flag, function0, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                AvailableCouponLocal availableCouponLocal = (AvailableCouponLocal) this.item;
                Function0 function02 = (Function0) this.callback;
                Composer composer3 = (Composer) composerArg;
                AvailableCouponScreenKt.CouponItem(this.flag, availableCouponLocal, function02, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
