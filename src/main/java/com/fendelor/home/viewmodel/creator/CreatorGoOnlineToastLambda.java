/*
 * Binds a CreatorGoOnlineViewModel and an action code as a Kotlin Function0 that, when invoked,
 * posts a ShowToast side effect through postSideEffect and returns Unit.
 */
package com.fendelor.home.viewmodel.creator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Posts the toast side effect selected by action.
public final class CreatorGoOnlineToastLambda implements Function0 {
    public final int action;
    public final CreatorGoOnlineViewModel viewModel;

    public CreatorGoOnlineToastLambda(CreatorGoOnlineViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only action 0 yields the connectivity message; every other value, including negatives,
        // gets the generic failure text.
        switch (this.action) {
            case 0:
                this.viewModel.postSideEffect(new CreatorGoOnlineViewModel.SideEffect.ShowToast("No internet connection"));
                return Unit.INSTANCE;
            default:
                this.viewModel.postSideEffect(new CreatorGoOnlineViewModel.SideEffect.ShowToast("Something went wrong"));
                return Unit.INSTANCE;
        }
    }
}
