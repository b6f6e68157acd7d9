/*
 * Handles a dismiss tap on a popup that lists several hosts. Both switch branches do the same work
 * in the same order. They send DismissVariant2 to handleOnlineOnAppOpenAction, turn every
 * HostDataLocal in the captured list into its id as text, and report "dismiss" through
 * creatorCallPopupAction. That report carries the id list, a null single id and the screen name
 * from the captured state.
 */
package com.fendelor.home.screens.user;

import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SetLanguageClick implements Function0 {
    // Selects the handled action; both variants dismiss the dialog
    public final int kind;
    public final UserHomeBaseViewModel.State state;
    public final List list;
    public final UserHomeViewModel userHomeViewModel;

    public SetLanguageClick(UserHomeViewModel userHomeViewModel, List list, UserHomeBaseViewModel.State state, int kind) {
        this.kind = kind;
        this.userHomeViewModel = userHomeViewModel;
        this.list = list;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserHomeViewModel userHomeViewModel = this.userHomeViewModel;
        List list = this.list;
        UserHomeBaseViewModel.State state = this.state;
        switch (this.kind) {
            case 0:
                userHomeViewModel.handleOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.DismissVariant2.INSTANCE);
                // collectionSizeOrDefault presizes the ArrayList to the list's size, or to 10 when
                // the Iterable is not a Collection. For three hosts the result holds three id
                // strings in list order, and an empty list yields an empty id list.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each element must be a HostDataLocal or the cast throws ClassCastException,
                    // and a null id is added as the text "null".
                    arrayList.add(String.valueOf(((HostDataLocal) it.next()).getId()));
                }
                // The single id argument is left null, so only the ids list names the hosts in
                // this report.
                userHomeViewModel.creatorCallPopupAction(arrayList, null, "dismiss", state.getScreenName());
                return Unit.INSTANCE;
            default:
                userHomeViewModel.handleOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.DismissVariant2.INSTANCE);
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(String.valueOf(((HostDataLocal) it2.next()).getId()));
                }
                userHomeViewModel.creatorCallPopupAction(arrayList2, null, "dismiss", state.getScreenName());
                return Unit.INSTANCE;
        }
    }
}
