/*
 * Keeps the arguments of a ShowOfferOnScrollUI call so the Compose runtime can call it again when
 * the scope recomposes. Those arguments are a title and a subtitle, each with its style and color,
 * plus a click handler. invoke returns them in the stored order along with the Composer it is
 * handed.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes ShowOfferOnScrollUI.
public final class ShowOfferOnScrollLambda implements Function2 {

    public final Modifier modifier;
    public final String title;
    public final TextStyle titleStyle;
    /**
     * Compose colors are packed into a long, so the value is kept and passed through as a
     * primitive.
     */
    public final long titleColor;
    public final String subtitle;
    public final TextStyle subtitleStyle;
    public final long subtitleColor;
    public final Function0 onClick;
    public final int changed;
    /**
     * Defaults mask from the first call, passed back unchanged so defaulted parameters stay
     * defaulted.
     */
    public final int defaults;

    public ShowOfferOnScrollLambda(Modifier modifier, String title, TextStyle titleStyle, long titleColor, String subtitle, TextStyle subtitleStyle, long subtitleColor, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.title = title;
        this.titleStyle = titleStyle;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.subtitleColor = subtitleColor;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // Bit 0 forces the restart; for example, changed 48 becomes 49.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ShowOfferOnScrollUIKt.ShowOfferOnScrollUI(modifier, title, titleStyle, titleColor, subtitle, subtitleStyle, subtitleColor, onClick, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
