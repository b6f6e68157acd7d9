/*
 * Binds a CreatorHomeViewModel to an action code as a Kotlin Function0 whose invoke() feeds a new
 * StateReducer to updateState and returns Unit.
 */
package com.fendelor.home.viewmodel.creator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Applies the state update selected by action.
public final class CreatorHomeEventLambda implements Function0 {
    public final int action;
    public final CreatorHomeViewModel viewModel;

    public CreatorHomeEventLambda(CreatorHomeViewModel creatorHomeViewModel, int i) {
        this.action = i;
        this.viewModel = creatorHomeViewModel;
    }

    @Override
    public final Object invoke() {
        // Action 0 builds StateReducer(4); any other action, e.g. 1, builds StateReducer(5).
        switch (this.action) {
            case 0:
                this.viewModel.updateState(new StateReducer(4));
                return Unit.INSTANCE;
            default:
                this.viewModel.updateState(new StateReducer(5));
                return Unit.INSTANCE;
        }
    }
}
