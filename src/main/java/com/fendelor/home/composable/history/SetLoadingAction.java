/*
 * Pushes a StateUpdater into the creator call history view model, carrying true in mode 0 and
 * false in any other mode, with the second argument fixed at 19 in both.
 */
package com.fendelor.home.composable.history;

import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;

import app.transform.StateUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetLoadingAction implements Function0 {
    public final int mode;
    public final CreatorCallHistoryViewModel viewModel;

    public SetLoadingAction(CreatorCallHistoryViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.viewModel.updateState(new StateUpdater(true, 19));
                return Unit.INSTANCE;
            default:
                // Any value other than 0, not only 1, lands here.
                this.viewModel.updateState(new StateUpdater(false, 19));
                return Unit.INSTANCE;
        }
    }
}
