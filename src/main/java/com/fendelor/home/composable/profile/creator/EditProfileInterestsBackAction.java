/*
 * Back-press handler for the edit-interests screen. It records the back press with the captured
 * source and then posts the OnBackPress side effect to the view model.
 */
package com.fendelor.home.composable.profile.creator;

import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditProfileInterestsBackAction implements Function0<Unit> {
    public final int variant;
    public final EditProfileInterestsViewModel viewModel;
    public final String source;

    public EditProfileInterestsBackAction(EditProfileInterestsViewModel viewModel, String source, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // Tracking happens before the side effect is posted, so the event is recorded
                // before the screen reacts to the back press.
                this.viewModel.trackBackPress(this.source);
                this.viewModel.postSideEffect(EditProfileInterestsViewModel.SideEffects.OnBackPress.INSTANCE);
                return Unit.INSTANCE;
            // Any non-zero variant runs the same tracking call and the same side effect as variant
            // 0.
            default:
                this.viewModel.trackBackPress(this.source);
                this.viewModel.postSideEffect(EditProfileInterestsViewModel.SideEffects.OnBackPress.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
