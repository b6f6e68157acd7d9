/*
 * Handles one button on a single-host call prompt: mode 0 declines, mode 1 accepts and any other
 * mode dismisses. Each branch first records the matching ShowOnlineOnAppOpenActions value on the
 * view model. It then reports the action through creatorCallPopupAction with the host's id as a
 * one-item string list, the same id in its raw form, the action name and the screen name.
 */
package com.fendelor.home.composable.history;

import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class HostCallAction implements Function0 {
    public final int mode;
    public final UserCallHistoryViewModel viewModel;
    public final HostDataLocal host;
    public final UserHomeBaseViewModel.State homeState;

    public HostCallAction(UserCallHistoryViewModel viewModel, HostDataLocal host, UserHomeBaseViewModel.State homeState, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.host = host;
        this.homeState = homeState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.viewModel.onShowOnlineAction(ShowOnlineOnAppOpenActions.DeclineCall.INSTANCE);
                UserCallHistoryViewModel userCallHistoryViewModel = this.viewModel;
                HostDataLocal hostDataLocal = this.host;
                // For a host with id 42, this sends ["42"], 42, "decline" and the screen name that
                // homeState returns at click time.
                userCallHistoryViewModel.creatorCallPopupAction(CollectionsKt.listOf(String.valueOf(hostDataLocal.getId())), hostDataLocal.getId(), "decline", this.homeState.getScreenName());
                return Unit.INSTANCE;
            case 1:
                // Only the accept action carries the host itself, so the view model receives the
                // full HostDataLocal instead of a shared singleton.
                this.viewModel.onShowOnlineAction(new ShowOnlineOnAppOpenActions.AcceptCall(this.host));
                UserCallHistoryViewModel userCallHistoryViewModel2 = this.viewModel;
                HostDataLocal hostDataLocal2 = this.host;
                userCallHistoryViewModel2.creatorCallPopupAction(CollectionsKt.listOf(String.valueOf(hostDataLocal2.getId())), hostDataLocal2.getId(), "call", this.homeState.getScreenName());
                return Unit.INSTANCE;
            default:
                // Dismissing a single host records DismissVariant1, whereas DismissHostsAction
                // records DismissVariant2 for a list of hosts.
                this.viewModel.onShowOnlineAction(ShowOnlineOnAppOpenActions.DismissVariant1.INSTANCE);
                UserCallHistoryViewModel userCallHistoryViewModel3 = this.viewModel;
                HostDataLocal hostDataLocal3 = this.host;
                userCallHistoryViewModel3.creatorCallPopupAction(CollectionsKt.listOf(String.valueOf(hostDataLocal3.getId())), hostDataLocal3.getId(), "dismiss", this.homeState.getScreenName());
                return Unit.INSTANCE;
        }
    }
}
