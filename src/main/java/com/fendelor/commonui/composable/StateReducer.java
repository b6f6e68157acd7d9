/*
 * Captures the arguments of one BaseHeader call with its change and default masks, and repeats
 * that call when invoked with a Composer. invoke unpacks the Integer, sets bit 0 of the captured
 * mask, passes $$default as is and returns Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateReducer implements Function2 {
    public final Function2 $content;
    public final Function0 $leftAction;
    public final long $leftButtonColor;
    public final Color $leftButtonContentColor;
    public final boolean $leftBtnEnabled;
    public final boolean $leftBtnVisibility;
    public final String $leftText;
    /**
     * Despite its name this is a boolean, passed to BaseHeader as the seventh argument.
     */
    public final boolean $rightAction;
    public final long $rightButtonColor;
    public final int $$changed;
    public final int $$default;

    /**
     * Constructor order equals BaseHeader's order. Shared types let swaps compile:
     * $leftBtnEnabled, $leftBtnVisibility and $rightAction are all booleans, and $rightButtonColor
     * and $leftButtonColor, placed third and eighth, are both longs.
     */
    public StateReducer(Color leftButtonContentColor, Function0 leftAction, long rightButtonColor, boolean leftBtnEnabled, boolean leftBtnVisibility, String leftText, boolean rightAction, long leftButtonColor, Function2 content, int changed, int defaultFlags) {
        this.$leftButtonContentColor = leftButtonContentColor;
        this.$leftAction = leftAction;
        this.$rightButtonColor = rightButtonColor;
        this.$leftBtnEnabled = leftBtnEnabled;
        this.$leftBtnVisibility = leftBtnVisibility;
        this.$leftText = leftText;
        this.$rightAction = rightAction;
        this.$leftButtonColor = leftButtonColor;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        BaseHeaderKt.BaseHeader(this.$leftButtonContentColor, this.$leftAction, this.$rightButtonColor, this.$leftBtnEnabled, this.$leftBtnVisibility, this.$leftText, this.$rightAction, this.$leftButtonColor, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
