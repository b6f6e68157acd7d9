/*
 * Binds a CreatorLeaderBoardViewModel to an action code as a Kotlin Function0. Each call to
 * invoke() gives updateState a new StateReducer chosen by that code and returns Unit.
 */
package com.fendelor.home.viewmodel.creator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Applies the state update selected by action.
public final class CreatorLeaderBoardEventLambda implements Function0 {
    public final int action;
    public final CreatorLeaderBoardViewModel viewModel;

    public CreatorLeaderBoardEventLambda(CreatorLeaderBoardViewModel creatorLeaderBoardViewModel, int i) {
        this.action = i;
        this.viewModel = creatorLeaderBoardViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0, 1 and 2 map to reducers 11, 10 and 14; any other code, such as 3 or 9, takes
        // default and uses 15.
        switch (this.action) {
            case 0:
                this.viewModel.updateState(new StateReducer(11));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.updateState(new StateReducer(10));
                return Unit.INSTANCE;
            case 2:
                this.viewModel.updateState(new StateReducer(14));
                return Unit.INSTANCE;
            default:
                this.viewModel.updateState(new StateReducer(15));
                return Unit.INSTANCE;
        }
    }
}
