/*
 * Composable content lambda that redraws one of the two language lists in
 * EditLanguageRouteScreenKt, using the state and view model captured at construction. Variant 0
 * renders the teaching-language list and any other value renders the spoken-language list. Both
 * pass on the stored changed value with its lowest bit set through updateChangedFlags.
 */
package com.fendelor.home.composable.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.profile.EditLanguageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditLanguageScreenLambda implements Function2 {
    public final int variant;
    public final EditLanguageViewModel.State state;
    public final EditLanguageViewModel viewModel;
    /**
     * Changed flags captured from the caller. Every invoke reuses this value instead of reading
     * the second invoke argument.
     */
    public final int changed;

    public EditLanguageScreenLambda(EditLanguageViewModel.State state, EditLanguageViewModel editLanguageViewModel, int i, int i2) {
        this.variant = i2;
        this.state = state;
        this.viewModel = editLanguageViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                int a6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                EditLanguageRouteScreenKt.TeachingLanguageList(this.state, this.viewModel, composer, a6);
                return Unit.INSTANCE;
            default:
                int a7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                EditLanguageRouteScreenKt.SpokenLanguageList(this.state, this.viewModel, composer, a7);
                return Unit.INSTANCE;
        }
    }
}
