/*
 * Dismiss handler for a popup that shows hosts. It turns the captured hosts into a list of their
 * ids as strings, logs a "dismiss" popup action with the "home_screen" source, then tells the view
 * model to handle the DismissVariant2 action. Both modes run exactly the same steps, so the mode
 * value does not change the behaviour.
 */
package com.fendelor.home.screens.user;

import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class DismissHostsAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ UserHomeBaseViewModel viewModel;
    public final /* synthetic */ List hosts;

    public /* synthetic */ DismissHostsAction(UserHomeBaseViewModel viewModel, List hosts, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.hosts = hosts;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                List<HostDataLocal> hosts = this.hosts;
                // collectionSizeOrDefault sizes the list from hosts, since it is a collection, and
                // would use 10 only for other iterables. An empty hosts list gives an empty id
                // list, and the log call still runs.
                ArrayList<String> hostIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hosts, 10));
                for (HostDataLocal host : hosts) {
                    // Each id is turned into its string form with String.valueOf before being
                    // logged.
                    hostIds.add(String.valueOf(host.getId()));
                }
                UserHomeBaseViewModel viewModel = this.viewModel;
                // The log call comes before handleShowOnlineAction, so the event is recorded before
                // the dismiss is handled.
                viewModel.creatorCallPopupAction(hostIds, null, "dismiss", "home_screen");
                viewModel.handleShowOnlineAction(ShowOnlineOnAppOpenActions.DismissVariant2.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                List<HostDataLocal> hosts = this.hosts;
                ArrayList<String> hostIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hosts, 10));
                for (HostDataLocal host : hosts) {
                    hostIds.add(String.valueOf(host.getId()));
                }
                UserHomeBaseViewModel viewModel = this.viewModel;
                // Both modes pass null as the second argument of creatorCallPopupAction.
                viewModel.creatorCallPopupAction(hostIds, null, "dismiss", "home_screen");
                viewModel.handleShowOnlineAction(ShowOnlineOnAppOpenActions.DismissVariant2.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
