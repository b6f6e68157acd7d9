/*
 * Supplies a size or a flag on demand. Variant 0 yields 62 dp when flag is set and 72 dp
 * otherwise. Variant 1 yields 100 dp or 72 dp. Any other variant returns the flag itself, boxed.
 */
package com.fendelor.home.composable.profile.creator;

import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class ProfileImageSize implements Function0 {
    public final int variant;
    public final boolean flag;

    public ProfileImageSize(boolean z, int i) {
        this.variant = i;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new Dp(this.flag ? 62 : 72);
            case 1:
                return new Dp(this.flag ? 100 : 72);
            default:
                return Boolean.valueOf(this.flag);
        }
    }
}
