/*
 * A Kotlin no-argument callback that, when invoked, builds a UserScreenActions from a fixed code
 * picked by branch, hands it to the view model's updateState, and returns Unit.
 */
package com.fendelor.audiocall.viewmodel.creator;

import com.fendelor.audiocall.screens.user.UserScreenActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Sends one of two screen actions to the view model, chosen by branch.
public final class CallActionFunction
    implements Function0 {

    @Override
    public final Object invoke() {
        // Branch 0 sends code 9; every other value goes to the default and sends code 10, so
        // branch 1 or -3 both give 10.
        switch (branch) {
        case 0: {
            UserScreenActions action = new UserScreenActions(9);
            viewModel.updateState(action);
            return Unit.INSTANCE;
        }
        default: {
            UserScreenActions action = new UserScreenActions(10);
            viewModel.updateState(action);
            return Unit.INSTANCE;
        }
        }
    }

    public final int branch;
    public final CreatorCallViewModel viewModel;

    /**
     * The view model comes first and the branch second, the reverse of the field order.
     */
    public CallActionFunction(CreatorCallViewModel creatorcallviewmodel, int branch) {
        this.branch = branch;
        viewModel = creatorcallviewmodel;
    }
}
