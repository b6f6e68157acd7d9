package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes OfferRechargeScreen.
public final class InCallLambda implements Function2 {

    public final float size;
    public final Modifier modifier;
    public final List items;
    public final int selectedIndex;
    public final String title;
    public final int count;
    public final Function2 onItemSelected;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    /**
     * The argument order follows OfferRechargeScreen, with size first. RechargeScreen takes the same
     * kinds of values in a different order.
     */
    public InCallLambda(float size, Modifier modifier, List items, int selectedIndex, String title, int count, Function2 onItemSelected, Function0 onClick, int changed, int defaults) {
        this.size = size;
        this.modifier = modifier;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.count = count;
        this.onItemSelected = onItemSelected;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // Bit 0 is set on the stored flag word. The defaults mask is forwarded unchanged.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        InCallComposablesKt.OfferRechargeScreen(size, modifier, items, selectedIndex, title, count, onItemSelected, onClick, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
