/*
 * Composable content lambda that redraws InterestsContent with the source and view model captured
 * at construction.
 */
package com.fendelor.home.composable.profile.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants call InterestsContent with identical arguments. The second invoke argument is
 * ignored.
 */
public final class EditProfileInterestsContent implements Function2 {
    public final int variant;
    public final String source;
    public final EditProfileInterestsViewModel viewModel;
    /**
     * Captured changed flags. Before use they pass through updateChangedFlags with the lowest bit
     * set, so a stored 4 is forwarded as the flags computed from 5.
     */
    public final int changed;

    public EditProfileInterestsContent(String source, EditProfileInterestsViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.source = source;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                // The Composer is the only invoke argument used.
                EditProfileInterestsScreenKt.InterestsContent(this.source, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                EditProfileInterestsScreenKt.InterestsContent(this.source, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
