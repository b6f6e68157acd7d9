/*
 * Runs one of two actions for a call-history entry, chosen by the mode fixed at construction, on
 * the view model and entry data captured with it. Mode 0 hands the entry to the view model's state
 * update, and any other mode opens a chat with that entry's user.
 */
package com.fendelor.home.composable.history;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.commonui.viewmodel.ViewModelStateReducer;
import com.fendelor.data.local.profile.UserCallHistoryUiData;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HistoryItemAction implements Function0 {
    public final int mode;
    public final UserCallHistoryViewModel viewModel;
    public final UserCallHistoryUiData userData;

    public HistoryItemAction(UserCallHistoryViewModel userCallHistoryViewModel, UserCallHistoryUiData userCallHistoryUiData, int i) {
        this.mode = i;
        this.viewModel = userCallHistoryViewModel;
        this.userData = userCallHistoryUiData;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((BaseViewModel) this.viewModel).updateState(new ViewModelStateReducer(this.userData, 10));
                return Unit.INSTANCE;
            default:
                UserCallHistoryViewModel userCallHistoryViewModel = this.viewModel;
                UserCallHistoryUiData userCallHistoryUiData = this.userData;
                long userId = userCallHistoryUiData.getUserId();
                String name = userCallHistoryUiData.getName();
                String avatar = userCallHistoryUiData.getAvatar();
                // The chat opens with the entry's id, name and avatar, tagged with the source
                // "history_chat".
                userCallHistoryViewModel.navigateToChat(userId, "history_chat", name, avatar);
                return Unit.INSTANCE;
        }
    }
}
