package com.fendelor.home.viewmodel.profile.user;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Pushes a fixed state update to the view model; caseIndex selects which one.
public final class UserProfileMainAction implements Function0<Unit> {
    public final UserProfileMainViewModel viewModel;
    public final int caseIndex;

    public UserProfileMainAction(UserProfileMainViewModel viewModel, int caseIndex) {
        this.viewModel = viewModel;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Unit invoke() {
        // caseIndex 0 sends NoRecordError; every other value sends Init, so the default is not an
        // error path.
        switch (caseIndex) {
            case 0:
                viewModel.updateState(UserProfileStateReducerKt.getNoRecordError(UserProfileStateReducer.INSTANCE));
                break;
            default:
                viewModel.updateState(UserProfileStateReducerKt.getInit(UserProfileStateReducer.INSTANCE));
                break;
        }
        // Returns the Kotlin Unit singleton required by Function0<Unit>.
        return Unit.INSTANCE;
    }
}
