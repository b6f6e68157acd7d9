/*
 * Zero-argument callback bound to an AvatarSelectionViewModel. Each call sends a new DobErrorEvent
 * to updateState and returns Unit. Mode 0 builds the event with 28, and any other mode builds it
 * with 27.
 */
package com.fendelor.onboarding.viewModel;

import com.fendelor.home.viewmodel.user.DobErrorEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AvatarSelectionAction implements Function0 {

    /**
     * Fixed at construction. Only 0 is told apart from every other value.
     */
    public final int mode;
    public final AvatarSelectionViewModel avatarViewModel;

    public AvatarSelectionAction(AvatarSelectionViewModel model, int mode) {
        this.mode = mode;
        avatarViewModel = model;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    DobErrorEvent event = new DobErrorEvent(28);
                    avatarViewModel.updateState(event);
                    return Unit.INSTANCE;
                }
            default:
                {
                    DobErrorEvent event = new DobErrorEvent(27);
                    avatarViewModel.updateState(event);
                    return Unit.INSTANCE;
                }
        }
    }

}
