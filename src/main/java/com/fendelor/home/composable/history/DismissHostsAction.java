/*
 * Reports that a group of hosts was dismissed. It records the DismissVariant2 show-online action
 * on the view model, then sends the hosts' ids as strings to creatorCallPopupAction along with the
 * "dismiss" action and the current screen name. The mode value does not change the result, because
 * both branches run the same steps.
 */
package com.fendelor.home.composable.history;

import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DismissHostsAction implements Function0 {
    public final int mode;
    public final UserCallHistoryViewModel viewModel;
    public final List hosts;
    public final UserHomeBaseViewModel.State homeState;

    public DismissHostsAction(UserCallHistoryViewModel viewModel, List hosts, UserHomeBaseViewModel.State homeState, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.hosts = hosts;
        this.homeState = homeState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.viewModel.onShowOnlineAction(ShowOnlineOnAppOpenActions.DismissVariant2.INSTANCE);
                UserCallHistoryViewModel userCallHistoryViewModel = this.viewModel;
                List list = this.hosts;
                // collectionSizeOrDefault returns the list's size because a List is a Collection,
                // so the capacity matches the number of ids.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // The ids keep the list's order: hosts with ids 12 and 7 give ["12", "7"]. An
                    // empty list still sends an empty id list.
                    arrayList.add(String.valueOf(((HostDataLocal) it.next()).getId()));
                }
                // Passes null for the host id argument, where HostCallAction passes a single
                // host's id; the screen name is read from homeState when the click happens.
                userCallHistoryViewModel.creatorCallPopupAction(arrayList, null, "dismiss", this.homeState.getScreenName());
                return Unit.INSTANCE;
            default:
                this.viewModel.onShowOnlineAction(ShowOnlineOnAppOpenActions.DismissVariant2.INSTANCE);
                UserCallHistoryViewModel userCallHistoryViewModel2 = this.viewModel;
                List list2 = this.hosts;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(String.valueOf(((HostDataLocal) it2.next()).getId()));
                }
                userCallHistoryViewModel2.creatorCallPopupAction(arrayList2, null, "dismiss", this.homeState.getScreenName());
                return Unit.INSTANCE;
        }
    }
}
