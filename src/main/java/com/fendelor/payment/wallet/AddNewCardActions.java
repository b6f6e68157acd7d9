/*
 * Turns one AddNewCardViewModel and an action index into a no-argument callback, so each event on
 * the add-card screen can share this class and pick its work by the index fixed at construction.
 * Every branch calls into the view model and then returns Unit.INSTANCE.
 */
package com.fendelor.payment.wallet;

import com.fendelor.onboarding.viewModel.BooleanFlagReducer;
import com.fendelor.payment.viewmodel.AddNewCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddNewCardActions implements Function0 {
    /**
     * Set once in the constructor. Values 0 to 8 pick a case, and any other value falls to the
     * validation branch.
     */
    public final int action;
    public final AddNewCardViewModel viewModel;

    public AddNewCardActions(AddNewCardViewModel addNewCardViewModel, int i) {
        this.action = i;
        this.viewModel = addNewCardViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.viewModel.onBackPressed();
                return Unit.INSTANCE;
            case 1:
                BooleanFlagReducer reducer = new BooleanFlagReducer(false, 2);
                this.viewModel.updateState(reducer);
                return Unit.INSTANCE;
            // Cases 2 and 4 both call fireSecureCardSeenEvent and nothing else.
            case 2:
                this.viewModel.fireSecureCardSeenEvent();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.fireSecureCardActionEvent("got_it");
                return Unit.INSTANCE;
            case 4:
                this.viewModel.fireSecureCardSeenEvent();
                return Unit.INSTANCE;
            // The steps run in this order: the (true, 3) state update and the "save_card" tracking
            // come first, then the (false, 1) update and the "secure_and_pay" event, and
            // payNow(true) comes last.
            case 5:
                BooleanFlagReducer reducer2 = new BooleanFlagReducer(true, 3);
                AddNewCardViewModel addNewCardViewModel = this.viewModel;
                addNewCardViewModel.updateState(reducer2);
                addNewCardViewModel.trackSaveCardAction("save_card");
                addNewCardViewModel.updateState(new BooleanFlagReducer(false, 1));
                addNewCardViewModel.fireSecureCardActionEvent("secure_and_pay");
                addNewCardViewModel.payNow(true);
                return Unit.INSTANCE;
            // This follows the tail of case 5 without the first update and the tracking call, and
            // ends in payNow(false) after the "not_now" event.
            case 6:
                BooleanFlagReducer reducer3 = new BooleanFlagReducer(false, 1);
                AddNewCardViewModel addNewCardViewModel2 = this.viewModel;
                addNewCardViewModel2.updateState(reducer3);
                addNewCardViewModel2.fireSecureCardActionEvent("not_now");
                addNewCardViewModel2.payNow(false);
                return Unit.INSTANCE;
            case 7:
                BooleanFlagReducer reducer4 = new BooleanFlagReducer(false, 1);
                this.viewModel.updateState(reducer4);
                return Unit.INSTANCE;
            case 8:
                AddNewCardViewModel addNewCardViewModel3 = this.viewModel;
                addNewCardViewModel3.trackSaveCardAction("know_more");
                addNewCardViewModel3.updateState(new BooleanFlagReducer(true, 2));
                return Unit.INSTANCE;
            // Reached for any action outside 0..8, such as 9 or -1. The state updater runs only
            // when validateInputs returns false, so input that passes the check changes nothing.
            default:
                AddNewCardViewModel addNewCardViewModel4 = this.viewModel;
                if (!addNewCardViewModel4.validateInputs()) {
                    addNewCardViewModel4.updateState(new com.fendelor.payment.viewmodel.AddNewCardStateUpdater(addNewCardViewModel4, 1));
                }
                return Unit.INSTANCE;
        }
    }
}
