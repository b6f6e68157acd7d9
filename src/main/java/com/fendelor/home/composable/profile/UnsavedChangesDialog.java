/*
 * Content lambda for the "Unsaved changes" dialog on the edit-language screen. It builds an exit
 * button and a save button, remembers one click action for each in the Composer's slots, and
 * renders them through BaseDialog. Exit runs EditLanguageAction variant 0, which hides the
 * back-confirmation dialog and then runs onExit. Save calls the view model's saveChanges.
 */
package com.fendelor.home.composable.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;

import com.fendelor.commonui.composable.dialogs.BaseDialogKt;
import com.fendelor.commonui.composable.dialogs.ButtonData;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.home.R;
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UnsavedChangesDialog implements Function2 {
    public final EditLanguageViewModel viewModel;
    /**
     * Callback run after the dialog flag is cleared. It is expected to leave the screen.
     */
    public final Function0 onExit;

    public UnsavedChangesDialog(EditLanguageViewModel editLanguageViewModel, Function0 function0) {
        this.viewModel = editLanguageViewModel;
        this.onExit = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EditLanguageViewModel editLanguageViewModel = this.viewModel;
        Function0 function0 = this.onExit;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The dialog is built only when this check on the low two bits of the changed value
        // passes. For example, for intValue 2 the second argument is false because 2 & 3 equals 2.
        if (composer.q(intValue & 1, (intValue & 3) != 2)) {
            ButtonData exitButton = new ButtonData("Yes, exit", false, ComposeColor.Secondary);
            ButtonData saveButton = new ButtonData("Save Changes", true, ComposeColor.Secondary);
            // Remembered callbacks are only recreated when their captured values change.
            boolean exitChanged = composer.A(editLanguageViewModel) | composer.M(function0);
            Object exitAction = composer.y();
            Composer$Companion$Empty$1 empty = Composer.Companion.a;
            if (exitChanged || exitAction == empty) {
                // Variant 0 makes this action hide the back-confirmation dialog first and then
                // invoke function0.
                exitAction = new EditLanguageAction(editLanguageViewModel, function0, 0);
                composer.r(exitAction);
            }
            // The save action captures only the view model, so only that value is compared before
            // recreating it.
            boolean saveChanged = composer.A(editLanguageViewModel);
            Object saveAction = composer.y();
            if (saveChanged || saveAction == empty) {
                // Function reference bound to EditLanguageViewModel.saveChanges(). The Job it
                // returns is not kept here.
                saveAction = new EditLanguageRouteScreenKt$EditLanguageScreen$1$8$2$1(0, editLanguageViewModel, EditLanguageViewModel.class, "saveChanges", "saveChanges()Lkotlinx/coroutines/Job;", 8);
                composer.r(saveAction);
            }
            // The exit action is wired to the first button and the save action to the second.
            // Swapping these two arguments would make "Save Changes" exit without saving.
            BaseDialogKt.BaseDialog(R.drawable.error_icon, ComposeColor.Error, false, 0.0f, 0.0f, "Unsaved changes", ComposeColor.Gray, "Changes are not saved yet. Do you want to exit without saving changes?", false, exitButton, false, saveButton, false, 0.0f, 0.0f, null, (Function0) exitAction, (Function0) saveAction, composer, 12779520, 384, 58652);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
