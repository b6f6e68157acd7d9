package com.fendelor.home.composable.profile.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants call InterestsContent with identical arguments. The second invoke argument is only
 * unboxed, so a null throws NullPointerException.
 */
public final class EditProfileInterestsContent implements Function2 {
    public final int variant;
    public final String source;
    public final EditProfileInterestsViewModel viewModel;
    public final int changed;

    public EditProfileInterestsContent(String str, EditProfileInterestsViewModel editProfileInterestsViewModel, int i, int i2) {
        this.variant = i2;
        this.source = str;
        this.viewModel = editProfileInterestsViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Bit 0 is forced on before updating the flags; for example, changed 4 becomes 5.
                EditProfileInterestsScreenKt.InterestsContent(this.source, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                EditProfileInterestsScreenKt.InterestsContent(this.source, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
