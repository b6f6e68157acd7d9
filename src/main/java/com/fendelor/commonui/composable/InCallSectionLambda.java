/*
 * Keeps the arguments of an AddBalanceScreen call so the Compose runtime can repeat that call when
 * its scope recomposes. invoke casts its first argument to the Composer, forces the restart
 * through the flag word and passes the stored values back in the fields' order.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes AddBalanceScreen.
public final class InCallSectionLambda implements Function2 {

    public final Modifier modifier;
    public final List items;
    public final int selectedIndex;
    public final String title;
    public final Function2 onItemSelected;
    public final String subtitle;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public InCallSectionLambda(Modifier modifier, List items, int selectedIndex, String title, Function2 onItemSelected, String subtitle, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.onItemSelected = onItemSelected;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // Bit 0 is set so the restart runs; for example, changed 8 becomes 9. defaults passes
        // through untouched.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Arguments follow AddBalanceScreen's order, which puts onItemSelected before subtitle and
        // carries no count or size.
        InCallComposablesKt.AddBalanceScreen(modifier, items, selectedIndex, title, onItemSelected, subtitle, onClick, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
