/*
 * Keeps the modifier, three colors and click handler of a WalletCoachMark call so the Compose
 * runtime can call it again when its scope recomposes. invoke passes them back in the stored
 * order, together with the Composer from the runtime and an updated flag word.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes WalletCoachMark.
public final class CoachMarkOverlayLambda implements Function2 {

    public final Modifier modifier;
    public final long backgroundColor;
    public final long contentColor;
    public final long accentColor;
    public final Function0 onClick;
    public final int changed;

    public CoachMarkOverlayLambda(Modifier modifier, long backgroundColor, long contentColor, long accentColor, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.accentColor = accentColor;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // Setting bit 0 forces the restart; for example, a stored changed of 0 becomes 1.
        // WalletCoachMark takes no defaults mask, so only this one word is sent.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CoachMarkKt.WalletCoachMark(modifier, backgroundColor, contentColor, accentColor, onClick, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
