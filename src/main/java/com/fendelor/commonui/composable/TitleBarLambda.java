/*
 * Replays one TitleBarKt.TitleBar call from fourteen captured values: title and subtitle, three
 * show flags each paired with its callback, the transparent and centerTitle flags, trailing
 * content, background color and two masks. invoke passes them in constructor order, which differs
 * from field declaration order, then adds the Composer, the adjusted changed mask, a zero and
 * defaults.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleBarLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function2 trailingContent;
    public final long backgroundColor;
    public final int changed;
    public final int defaults;
    public final boolean showBack;
    public final Function0 onBack;
    public final boolean showFirstAction;
    public final Function0 onFirstAction;
    public final boolean showSecondAction;
    public final Function0 onSecondAction;
    public final boolean transparent;
    public final boolean centerTitle;

    /**
     * Each show flag is followed by its callback, and each pair is forwarded side by side, so
     * callers must keep that pairing.
     */
    public TitleBarLambda(String title, String subtitle, boolean showBack, Function0 onBack, boolean showFirstAction, Function0 onFirstAction, boolean showSecondAction, Function0 onSecondAction, boolean transparent, boolean centerTitle, Function2 trailingContent, long backgroundColor, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.showBack = showBack;
        this.onBack = onBack;
        this.showFirstAction = showFirstAction;
        this.onFirstAction = onFirstAction;
        this.showSecondAction = showSecondAction;
        this.onSecondAction = onSecondAction;
        this.transparent = transparent;
        this.centerTitle = centerTitle;
        this.trailingContent = trailingContent;
        this.backgroundColor = backgroundColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The argument between the changed mask and defaults is always 0, whatever was captured.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The int argument is ignored. The captured mask gets its low bit set
        // to force recomposition, and defaults is passed unchanged.
        TitleBarKt.TitleBar(this.title, this.subtitle, this.showBack, this.onBack, this.showFirstAction, this.onFirstAction, this.showSecondAction, this.onSecondAction, this.transparent, this.centerTitle, this.trailingContent, this.backgroundColor, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0, this.defaults);
        return Unit.INSTANCE;
    }
}
