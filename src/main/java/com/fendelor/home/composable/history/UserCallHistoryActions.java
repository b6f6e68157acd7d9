/*
 * Groups the no-argument callbacks of the user call history screen, with mode choosing the action.
 * Modes 0 and 1 report visibility, and mode 2 pushes StateUpdater(true, 22). Mode 3 resets with
 * ViewModelStateReducer(null, 10), then pushes the same updater and logs "call_experts". Any other
 * mode pushes StateUpdater(false, 22) and then reads askPermissionSource from the view model's
 * state to decide which call, if any, to start.
 */
package com.fendelor.home.composable.history;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.commonui.viewmodel.ViewModelStateReducer;
import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.local.profile.UserCallHistoryUiData;
import com.fendelor.data.local.profile.UserUiDataConvertorKt;
import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect;
import com.fendelor.data.state.profile.UserCallHistoryState;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;

import app.transform.StateUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserCallHistoryActions implements Function0 {
    public final int mode;
    public final UserCallHistoryViewModel viewModel;

    public UserCallHistoryActions(UserCallHistoryViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.viewModel.onVisibilityChange(true);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onVisibilityChange(false);
                return Unit.INSTANCE;
            case 2:
                BaseViewModel baseViewModel = this.viewModel;
                // getClass() has no effect here beyond throwing NullPointerException if the view
                // model is null.
                baseViewModel.getClass();
                baseViewModel.updateState(new StateUpdater(true, 22));
                return Unit.INSTANCE;
            case 3:
                UserCallHistoryViewModel userCallHistoryViewModel = this.viewModel;
                userCallHistoryViewModel.getClass();
                // Order: the reducer runs first, then the true updater, then the event is logged.
                userCallHistoryViewModel.updateState(new ViewModelStateReducer(null, 10));
                userCallHistoryViewModel.updateState(new StateUpdater(true, 22));
                userCallHistoryViewModel.logEvent("call_experts");
                return Unit.INSTANCE;
            default:
                UserCallHistoryViewModel userCallHistoryViewModel2 = this.viewModel;
                userCallHistoryViewModel2.getClass();
                // This flag update runs before the source check, so it happens for every source
                // value, including values other than 8 and 9.
                userCallHistoryViewModel2.updateState(new StateUpdater(false, 22));
                // Continue with the call that asked for the permission
                if (((UserCallHistoryState) userCallHistoryViewModel2.state.getValue()).getAskPermissionSource() == 9) {
                    // Each check reads state.getValue() again, so it sees the state as it is at
                    // that moment.
                    UserCallHistoryUiData normalCallHistoryState = ((UserCallHistoryState) userCallHistoryViewModel2.state.getValue()).getNormalCallHistoryState();
                    if (normalCallHistoryState != null) {
                        userCallHistoryViewModel2.startCall(normalCallHistoryState);
                    } else {
                        // When no call history item is stored, the user is sent to the random flow
                        // instead.
                        userCallHistoryViewModel2.sendSideEffect(UserCallHistorySideEffect.NavigateToRandomFlow.INSTANCE);
                    }
                    // Source 9 is always followed by ViewModelStateReducer(null, 10), whether or
                    // not a call started; the source 8 path below makes no such call.
                    userCallHistoryViewModel2.updateState(new ViewModelStateReducer(null, 10));
                } else if (((UserCallHistoryState) userCallHistoryViewModel2.state.getValue()).getAskPermissionSource() == 8) {
                    HostDataLocal onlineClickedHost = ((UserCallHistoryState) userCallHistoryViewModel2.state.getValue()).getOnlineClickedHost();
                    // The clicked host is converted with toUserCallHistoryUiData; when no host is
                    // stored, the null result leads to NavigateToRandomFlow.
                    UserCallHistoryUiData userCallHistoryUiData = onlineClickedHost != null ? UserUiDataConvertorKt.toUserCallHistoryUiData(onlineClickedHost) : null;
                    if (userCallHistoryUiData != null) {
                        userCallHistoryViewModel2.startCall(userCallHistoryUiData);
                    } else {
                        userCallHistoryViewModel2.sendSideEffect(UserCallHistorySideEffect.NavigateToRandomFlow.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
