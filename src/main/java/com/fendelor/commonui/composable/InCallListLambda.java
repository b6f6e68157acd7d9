/*
 * Records the arguments of a RechargeScreen call so the Compose runtime can repeat it during
 * recomposition. invoke casts its first argument to the Composer and forces the restart through
 * the flag word. It then passes the stored list, selection, count, texts, size and callbacks back
 * in the fields' order.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes RechargeScreen.
public final class InCallListLambda implements Function2 {

    public final Modifier modifier;
    public final List items;
    public final int selectedIndex;
    public final int count;
    public final String title;
    public final float size;
    public final String subtitle;
    public final Function2 onItemSelected;
    public final Function0 onClick;
    /**
     * Flag word from the first call. invoke ORs in the force bit before using it.
     */
    public final int changed;
    /**
     * Defaults mask, handed back unchanged so parameters left at their defaults stay defaulted.
     */
    public final int defaults;

    /**
     * The argument order follows RechargeScreen and differs from OfferRechargeScreen's, which puts size
     * first.
     */
    public InCallListLambda(Modifier modifier, List items, int selectedIndex, int count, String title, float size, String subtitle, Function2 onItemSelected, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.count = count;
        this.title = title;
        this.size = size;
        this.subtitle = subtitle;
        this.onItemSelected = onItemSelected;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // For example, changed 12 becomes 13 before updateChangedFlags. OR-ing never clears a bit
        // the first call set.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        InCallComposablesKt.RechargeScreen(modifier, items, selectedIndex, count, title, size, subtitle, onItemSelected, onClick, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
