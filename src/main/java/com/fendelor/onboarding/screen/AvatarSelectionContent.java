/*
 * Compose content lambda that calls AvatarItem again with the enabled flag, title, selection flag
 * and click callback captured at construction. The Object-typed invoke unboxes the changed int and
 * delegates to the typed overload, which passes updateChangedFlags(1) as the changed value.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AvatarSelectionContent implements Function2 {
    public final boolean $isEnabled;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final String $title;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        // A changed value that is not an Integer fails the cast.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        boolean isEnabled = this.$isEnabled;
        String title = this.$title;
        boolean isSelected = this.$isSelected;
        Function0 onClick = this.$onClick;
        // $onClick is handed to AvatarItem as is; this class never invokes it itself.
        AvatarSelectionScreenKt.AvatarItem(isEnabled, title, isSelected, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }

    public AvatarSelectionContent(boolean isEnabled, String title, boolean isSelected, Function0 onClick, int changed) {
        this.$isEnabled = isEnabled;
        this.$title = title;
        this.$isSelected = isSelected;
        this.$onClick = onClick;
    }
}
