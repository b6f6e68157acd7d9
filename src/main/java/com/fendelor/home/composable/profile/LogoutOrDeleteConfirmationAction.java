/*
 * Maps a dialog button press to a view-model call followed by an analytics event that carries the
 * captured source string. Every dismiss and cancel path posts the BackPress side effect. Only the
 * logout-yes and delete paths call onLogoutClick or onDeleteClick.
 */
package com.fendelor.home.composable.profile;

import com.fendelor.data.sideEffect.profile.LogoutOrDeleteConfirmationSideEffect;
import com.fendelor.home.viewmodel.LogoutOrDeleteConfirmationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler for the logout and delete dialogs. Variants 0–2 are logout (dismiss, yes, cancel)
 * and use trackProfileSettingLogoutAction. Variants 3, 4 and any other value are delete (dismiss, delete,
 * cancel) and use trackProfileSettingDeleteAction.
 */
public final class LogoutOrDeleteConfirmationAction implements Function0<Unit> {
    public final int variant;
    public final LogoutOrDeleteConfirmationViewModel viewModel;
    public final String source;

    public LogoutOrDeleteConfirmationAction(LogoutOrDeleteConfirmationViewModel viewModel, String source, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        // The field is copied into a local once, so every branch acts on the same instance.
        LogoutOrDeleteConfirmationViewModel viewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // Dismiss and cancel share the same BackPress effect and differ only in the label
                // sent to tracking.
                viewModel.postSideEffect(LogoutOrDeleteConfirmationSideEffect.BackPress.INSTANCE);
                viewModel.trackProfileSettingLogoutAction(this.source, "dismiss");
                return Unit.INSTANCE;
            case 1:
                // The action is started before the "yes" event is tracked. The event is still
                // recorded even if onLogoutClick starts asynchronous work that later fails.
                viewModel.onLogoutClick();
                viewModel.trackProfileSettingLogoutAction(this.source, "yes");
                return Unit.INSTANCE;
            case 2:
                viewModel.postSideEffect(LogoutOrDeleteConfirmationSideEffect.BackPress.INSTANCE);
                viewModel.trackProfileSettingLogoutAction(this.source, "cancel");
                return Unit.INSTANCE;
            case 3:
                viewModel.postSideEffect(LogoutOrDeleteConfirmationSideEffect.BackPress.INSTANCE);
                viewModel.trackProfileSettingDeleteAction(this.source, "dismiss");
                return Unit.INSTANCE;
            case 4:
                // The delete confirmation button is tracked with the label "delete", not "yes".
                // This differs from the logout flow.
                viewModel.onDeleteClick();
                viewModel.trackProfileSettingDeleteAction(this.source, "delete");
                return Unit.INSTANCE;
            // Any variant other than 0 to 4 falls here. For example, a variant of 7 is treated as
            // delete-cancel.
            default:
                viewModel.postSideEffect(LogoutOrDeleteConfirmationSideEffect.BackPress.INSTANCE);
                viewModel.trackProfileSettingDeleteAction(this.source, "cancel");
                return Unit.INSTANCE;
        }
    }
}
