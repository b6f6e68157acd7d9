/*
 * Packs a view model and a case number into a Kotlin no-argument function, so it can be handed on
 * as a callback; each invoke builds a new ProfileResetStateUpdate and passes it to the view
 * model's updateState, then returns Unit.
 */
package com.fendelor.home.viewmodel.profile.creator;

import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Pushes a fixed state update to the view model; caseIndex selects which one.
public final class CreatorProfileMainAction implements Function0<Unit> {
    public final CreatorProfileMainViewModel viewModel;
    /**
     * Final and set once in the constructor, so one instance sends the same update on every
     * invoke.
     */
    public final int caseIndex;

    public CreatorProfileMainAction(CreatorProfileMainViewModel viewModel, int caseIndex) {
        this.viewModel = viewModel;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Unit invoke() {
        // Only 0 picks code 16; 1, -1 or any other value falls to default and sends 15.
        switch (caseIndex) {
            case 0:
                viewModel.updateState(new ProfileResetStateUpdate(16));
                break;
            default:
                viewModel.updateState(new ProfileResetStateUpdate(15));
                break;
        }
        return Unit.INSTANCE;
    }
}
