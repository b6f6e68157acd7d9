/*
 * Dismiss handler that always writes false to the view model's back-confirmation flag and returns
 * Unit. Unlike variant 0 of EditLanguageAction, it runs no follow-up callback.
 */
package com.fendelor.home.composable.profile;

import com.fendelor.home.viewmodel.profile.EditLanguageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditLanguageDismissAction implements Function0 {
    public final EditLanguageViewModel viewModel;

    public EditLanguageDismissAction(EditLanguageViewModel editLanguageViewModel) {
        this.viewModel = editLanguageViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.updateBackConfirmationDialog(false);
        return Unit.INSTANCE;
    }
}
