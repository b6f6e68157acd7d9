/*
 * Recompose callback that redraws one of two list composables from the same captured list. Mode 0
 * redraws OnboardingList, and any other mode redraws UpiDetailsList from the payout package.
 */
package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.payout.view.UpiNotLinkedToPanDialogKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class OnboardingListContent implements Function2 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ List items;

    /**
     * The mode comes from the second int argument.
     */
    public /* synthetic */ OnboardingListContent(int i, int i2, List list) {
        this.mode = i2;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // A non-Integer flags argument has already thrown ClassCastException by this point, so
        // neither list is drawn in that case.
        switch (mode) {
            case 0:
                // Both branches pass updateChangedFlags(1) rather than flags taken from the
                // caller.
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                CreatorOnBoardingRouteScreenKt.OnboardingList(this.items, composer, a);
                return Unit.INSTANCE;
            default:
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                UpiNotLinkedToPanDialogKt.UpiDetailsList(this.items, composer, a2);
                return Unit.INSTANCE;
        }
    }
}
