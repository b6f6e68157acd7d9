/*
 * Holds every argument of one PillTextButton call so it can be replayed. The constructor copies
 * sixteen values into final fields, and invoke casts its first argument to a Composer and calls
 * ButtonsKt.PillTextButton with those fields in the same order. The fields never change after
 * construction, so each replay renders with the values captured when the lambda was created.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes PillTextButton. Its changed mask is carried as two ints, changed and changed1, which
 * must stay in that order.
 */
public final class ButtonsLambda implements Function2 {
    public final Modifier modifier;
    public final long backgroundColor;
    public final int textAlign;
    public final Function0 onClick;
    public final Function0 onSecondaryClick;
    public final int changed;
    public final int changed1;
    public final int defaults;
    public final int iconRes;
    public final int endIconRes;
    public final String text;
    public final long textColor;
    public final Function2 icon;
    public final float width;
    public final float height;
    public final float cornerRadius;

    /**
     * Parameter order differs from field declaration order: textAlign sits between endIconRes and
     * text here, which is the order PillTextButton receives them in invoke.
     */
    public ButtonsLambda(Modifier modifier, long backgroundColor, int iconRes, int endIconRes, int textAlign, String text, long textColor, Function2 icon, float width, float height, float cornerRadius, Function0 onClick, Function0 onSecondaryClick, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.iconRes = iconRes;
        this.endIconRes = endIconRes;
        this.text = text;
        this.textColor = textColor;
        this.icon = icon;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.textAlign = textAlign;
        this.onClick = onClick;
        this.onSecondaryClick = onSecondaryClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * The second argument is never read. changed gets bit 0 set before updateChangedFlags, while
     * changed1 passes through updateChangedFlags without it and defaults goes through untouched.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ButtonsKt.PillTextButton(this.modifier, this.backgroundColor, this.iconRes, this.endIconRes, this.textAlign, this.text, this.textColor, this.icon, this.width, this.height, this.cornerRadius, this.onClick, this.onSecondaryClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
