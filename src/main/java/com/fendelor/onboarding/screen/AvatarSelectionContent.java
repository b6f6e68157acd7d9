package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replay lambda for AvatarSelectionScreenKt.AvatarItem, holding one avatar's enabled, title,
 * selected and click values.
 */
public final class AvatarSelectionContent implements Function2 {
    public final boolean $isEnabled;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final String $title;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        boolean z = this.$isEnabled;
        String str = this.$title;
        boolean z2 = this.$isSelected;
        Function0 function0 = this.$onClick;
        // The constructor's int is not kept, so the changed mask passed is always 1.
        AvatarSelectionScreenKt.AvatarItem(z, str, z2, function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }

    public AvatarSelectionContent(boolean z, String str, boolean z2, Function0 function0, int i) {
        this.$isEnabled = z;
        this.$title = str;
        this.$isSelected = z2;
        this.$onClick = function0;
    }
}
