/*
 * Holds the arguments of one RechargeSheet call so that invoke can make it again with a given
 * Composer and then return Unit. No mask field is kept, so the mask passed is the same on every
 * invoke.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes RechargeSheet with the captured content.
 */
public final class InCallContent implements Function2 {
    public final String $caption;
    public final Function2 $content;
    public final Function0 $onClick;
    public final Modifier $padding;
    public final long $playIconSize;
    public final String $subtitle;
    public final String $title;
    /**
     * $users is a raw List handed on to RechargeSheet as is; its element type is not checked here.
     */
    public final List $users;
    public final int $ringIconSize;
    public final float $tileHeight;

    /**
     * Parameter order matches the RechargeSheet call. $title, $subtitle and $caption are all
     * Strings, so exchanging any two of them compiles and shows the wrong text.
     */
    public InCallContent(String title, long playIconSize, String subtitle, float tileHeight, Modifier padding, List users, int ringIconSize, String caption, Function2 content, Function0 onClick, int changed) {
        this.$title = title;
        this.$playIconSize = playIconSize;
        this.$subtitle = subtitle;
        this.$tileHeight = tileHeight;
        this.$padding = padding;
        this.$users = users;
        this.$ringIconSize = ringIconSize;
        this.$caption = caption;
        this.$content = content;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // The mask is always 1, which forces RechargeSheet to recompose with no per-argument change
        // information. $playIconSize is a long and $ringIconSize an int, so their positions are
        // not interchangeable.
        InCallComposablesKt.RechargeSheet(this.$title, this.$playIconSize, this.$subtitle, this.$tileHeight, this.$padding, this.$users, this.$ringIconSize, this.$caption, this.$content, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
