/*
 * Replays one of three selectable controls, chosen by $variant: BalanceChip for 0,
 * ProfileWithRedDot for 1 and RadioButton for any other value. All three get the selected flag,
 * enabled flag, onClick and modifier, plus a mask with bit 0 set and $$default. The shared Object
 * field carries either a String label or RadioButtonColors.
 */
package com.fendelor.commonui.composable;

import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.ui.ProfileWithRedDotKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThreeWayContent implements Function2 {
    // Selects which composable this instance recomposes
    public final int $variant;
    public final boolean $enabled;
    // A String label for variants 0 and 1, the RadioButtonColors for variant 2
    public final Object $label;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final boolean $selected;
    public final int $$changed;
    public final int $$default;

    /**
     * The caller picks the variant here. With variant 2 or more, invoke would cast the String
     * label to RadioButtonColors and throw ClassCastException.
     */
    public ThreeWayContent(Modifier modifier, String label, boolean selected, boolean enabled, Function0 onClick, int changed, int defaultFlags, int variant) {
        this.$variant = variant;
        this.$modifier = modifier;
        this.$label = label;
        this.$selected = selected;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    /**
     * Fixes the variant at 2 and stores the colours in the label field, so the RadioButton branch
     * always finds RadioButtonColors there.
     */
    public ThreeWayContent(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, RadioButtonColors colors, int changed, int defaultFlags) {
        this.$variant = 2;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$label = colors;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.$variant) {
            case 0: {
                String label = (String) this.$label;
                Composer composer = (Composer) composerObject;
                // BalanceChip and ProfileWithRedDot take identical argument lists with the
                // modifier first, while RadioButton starts with the selected flag.
                CommonComposablesKt.BalanceChip(this.$modifier, label, this.$selected, this.$enabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            case 1: {
                String label = (String) this.$label;
                Composer composer = (Composer) composerObject;
                ProfileWithRedDotKt.ProfileWithRedDot(this.$modifier, label, this.$selected, this.$enabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            default: {
                RadioButtonColors colors = (RadioButtonColors) this.$label;
                Composer composer = (Composer) composerObject;
                // The slot after colors receives null rather than a captured value, and both masks
                // follow the composer.
                RadioButtonKt.RadioButton(this.$selected, this.$onClick, this.$modifier, this.$enabled, colors, null, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
        }
    }
}
