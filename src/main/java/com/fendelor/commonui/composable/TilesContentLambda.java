/*
 * Holds the arguments of one pack tile call and replays it with a given Composer. $variant picks
 * PackTile or CashbackPackTile, and both receive the modifier, pack, amount, selected flag, title,
 * subtitle and onClick in that order, then the mask with bit 0 set and $$default.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.RechargePack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TilesContentLambda implements Function2 {
    // Selects which tile composable this instance recomposes
    public final int $variant;
    public final long $amount;
    public final Function0 $onClick;
    public final RechargePack $pack;
    public final boolean $selected;
    public final String $subtitle;
    public final String $title;
    public final Modifier $tileModifier;
    public final int $$changed;
    public final int $$default;

    /**
     * Parameter order equals the tile calls' order, apart from the trailing variant. $title and
     * $subtitle are both Strings, so a swap compiles and shows the texts reversed.
     */
    public TilesContentLambda(Modifier tileModifier, RechargePack pack, long amount, boolean selected, String title, String subtitle, Function0 onClick, int changed, int defaultFlags, int variant) {
        this.$variant = variant;
        this.$tileModifier = tileModifier;
        this.$pack = pack;
        this.$amount = amount;
        this.$selected = selected;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The captured $$changed feeds the call after bit 0 is set, so 4 becomes
        // updateChangedFlags(5) and 5 stays updateChangedFlags(5).
        Composer composer = (Composer) composerObject;
        // Only 0 selects PackTile. Every other value falls through to CashbackPackTile,
        // which receives identical arguments and masks.
        switch (this.$variant) {
            case 0:
                TilesKt.PackTile(this.$tileModifier, this.$pack, this.$amount, this.$selected, this.$title, this.$subtitle, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            default:
                TilesKt.CashbackPackTile(this.$tileModifier, this.$pack, this.$amount, this.$selected, this.$title, this.$subtitle, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
        }
        return Unit.INSTANCE;
    }
}
