/*
 * Click action for the edit-language screen's back-confirmation dialog, with the behaviour chosen
 * by variant at construction. The type of payload depends on variant: a callback for variant 0 and
 * a state holder for any other value. Both paths end in
 * EditLanguageViewModel.updateBackConfirmationDialog.
 */
package com.fendelor.home.composable.profile;

import androidx.compose.runtime.MutableState;

import com.fendelor.home.viewmodel.profile.EditLanguageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditLanguageAction implements Function0<Unit> {
    public final int variant;
    public final EditLanguageViewModel viewModel;
    /**
     * Cast on every invoke. A payload whose type does not match the variant throws
     * ClassCastException at that point.
     */
    public final Object payload;

    public EditLanguageAction(EditLanguageViewModel viewModel, Object payload, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // The dialog flag is cleared before the callback runs, so the callback already
                // sees the dialog hidden.
                this.viewModel.updateBackConfirmationDialog(false);
                ((Function0) this.payload).invoke();
                return Unit.INSTANCE;
            default:
                // Toggles the flag by reading the current value from the state and writing its
                // negation. If the dialog is showing (true), false is written; if it is hidden
                // (false), true is written.
                boolean showDialog = !((EditLanguageViewModel.State) ((MutableState) this.payload).getValue()).getBackConfirmationDialog();
                this.viewModel.updateBackConfirmationDialog(showDialog);
                return Unit.INSTANCE;
        }
    }
}
