/*
 * Packs a view model and a case number into a Kotlin no-argument function for use as a callback;
 * each invoke builds a fresh ProfileResetStateUpdate from the case number, passes it to the view
 * model's updateState and returns Unit.
 */
package com.fendelor.home.viewmodel.profile.creator;

import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Pushes a fixed state update to the view model; caseIndex selects which one.
public final class EditProfileInterestsAction implements Function0<Unit> {
    public final EditProfileInterestsViewModel viewModel;
    /**
     * Final and set only in the constructor, so a given instance always sends the same update.
     */
    public final int caseIndex;

    public EditProfileInterestsAction(EditProfileInterestsViewModel viewModel, int caseIndex) {
        this.viewModel = viewModel;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Unit invoke() {
        // Cases 0, 1 and 2 send codes 20, 21 and 22; any other value, such as 3 or -1, falls to
        // default and sends 23.
        switch (caseIndex) {
            case 0:
                viewModel.updateState(new ProfileResetStateUpdate(20));
                break;
            case 1:
                viewModel.updateState(new ProfileResetStateUpdate(21));
                break;
            case 2:
                viewModel.updateState(new ProfileResetStateUpdate(22));
                break;
            default:
                viewModel.updateState(new ProfileResetStateUpdate(23));
                break;
        }
        return Unit.INSTANCE;
    }
}
