/*
 * One class replays five different text composables, chosen by $variant, each with the same
 * modifier and title. invoke casts the Composer, unpacks the Integer and makes exactly one call
 * before returning Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.home.composable.homeScreen.ChatIntroductionComposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSwitchLambda implements Function2 {
    // Selects which composable this instance recomposes
    public final int $variant;
    public final Modifier $modifier;
    public final int $$changed;
    public final String $title;

    /**
     * Both constructors fill the same modifier, title, mask and variant fields and differ in
     * parameter order, so a call site must match the constructor it targets.
     */
    public ComposableSwitchLambda(Modifier modifier, int changed, String title, int unusedFlags, int variant) {
        this.$variant = variant;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$title = title;
    }

    public ComposableSwitchLambda(Modifier modifier, String title, int changed, int variant) {
        this.$variant = variant;
        this.$modifier = modifier;
        this.$title = title;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // $$changed has two roles. Variants 0 and 3 use it as the change mask, with bit 0 set.
        // Variants 1 and 2 and every other value pass it as a plain argument between modifier and
        // title, and use the constant 385 as the mask. Any variant above 3, or a negative one,
        // reaches ChatIntroduction.
        switch (this.$variant) {
            case 0:
                CommonComposablesKt.LabelText(this.$modifier, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                CommonComposablesKt.IconLabel(this.$modifier, this.$$changed, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            case 2:
                CommonComposablesKt.IconLabelRow(this.$modifier, this.$$changed, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            case 3:
                InCallComposablesKt.InCallLabel(this.$modifier, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                ChatIntroductionComposableKt.ChatIntroduction(this.$modifier, this.$$changed, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }
}
