/*
 * Adapts no-argument callbacks of the withdraw money screen into WithdrawMoneyAction singletons
 * sent to the view model's handleAction. Kinds 0 to 15 each map to one fixed action, and anything
 * else maps to OnSkipTds. Kind and view model are final, so one instance always sends the same
 * action to the same view model.
 */
package com.fendelor.payout.view;

import com.fendelor.payout.viewmodel.WithdrawMoneyAction;
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Callbacks of the withdraw money screen; kind selects which action is sent.
public final class WithdrawMoneyActionDispatcher implements Function0 {
    public final int kind;
    public final WithdrawMoneyViewModel viewModel;

    public WithdrawMoneyActionDispatcher(WithdrawMoneyViewModel withdrawMoneyViewModel, int kind) {
        this.kind = kind;
        this.viewModel = withdrawMoneyViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The kind number is the only link between a call site and its action. Renumbering a case
        // here changes what any caller passing that number sends, with no compile error.
        switch (this.kind) {
            case 0:
                this.viewModel.handleAction(WithdrawMoneyAction.OnCompleteKyc.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.handleAction(WithdrawMoneyAction.OnConfirmWithdrawRequest.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 to 5 each send a Hide action for a different dialog. Of these dialogs,
                // only the credit breakdown has a matching Show action in this dispatcher, at kind
                // 12.
                this.viewModel.handleAction(WithdrawMoneyAction.HideUpiNotLinkedDialog.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.handleAction(WithdrawMoneyAction.HideTdsApplicableDialog.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.handleAction(WithdrawMoneyAction.HideWithdrawConfirmDialog.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.handleAction(WithdrawMoneyAction.HideCreditBreakdownDialog.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                // Kinds 6 and 7 send separate actions for the disabled withdraw field and the
                // disabled UPI field.
                this.viewModel.handleAction(WithdrawMoneyAction.OnDisabledWithdrawFieldClick.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.handleAction(WithdrawMoneyAction.OnDisabledUpiFieldClick.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                // OnSubmitRequest here and OnConfirmWithdrawRequest at kind 1 are distinct
                // actions. Swapping their kinds would swap which one a caller sends.
                this.viewModel.handleAction(WithdrawMoneyAction.OnSubmitRequest.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.viewModel.handleAction(WithdrawMoneyAction.OnBackPressed.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.viewModel.handleAction(WithdrawMoneyAction.OnKnowMoreClicked.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.viewModel.handleAction(WithdrawMoneyAction.OnTncClicked.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.viewModel.handleAction(WithdrawMoneyAction.ShowCreditBreakdownDialog.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.viewModel.handleAction(WithdrawMoneyAction.OnVerifyUpiClick.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.viewModel.handleAction(WithdrawMoneyAction.OnChangeUpi.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                this.viewModel.handleAction(WithdrawMoneyAction.OnContinueWithUnlinkedUpi.INSTANCE);
                return Unit.INSTANCE;
            // Every kind outside 0 to 15, negative values included, lands here and sends
            // OnSkipTds. An out-of-range kind therefore sends this action instead of throwing.
            default:
                this.viewModel.handleAction(WithdrawMoneyAction.OnSkipTds.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
