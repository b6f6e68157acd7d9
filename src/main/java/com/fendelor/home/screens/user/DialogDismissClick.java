/*
 * Turns one tap on a single-host popup into two view-model calls, with the branch picked by the
 * kind fixed at construction. Each branch reports the tap through creatorCallPopupAction. That
 * report carries a one-element list holding the host id as text, the raw id, an action label and
 * the screen name from the captured state. Each branch also sends a ShowOnlineOnAppOpenActions
 * value to handleOnlineOnAppOpenAction. The call branch reports first and then hands over the
 * host, while the dismiss and decline branches act first and report second.
 */
package com.fendelor.home.screens.user;

import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DialogDismissClick implements Function0 {
    // Selects the button handled: 0 dismiss, 1 decline, otherwise call
    public final int kind;
    public final UserHomeBaseViewModel.State state;
    public final UserHomeViewModel userHomeViewModel;
    public final HostDataLocal hostDataLocal;

    public DialogDismissClick(UserHomeViewModel userHomeViewModel, HostDataLocal hostDataLocal, UserHomeBaseViewModel.State state, int kind) {
        this.kind = kind;
        this.userHomeViewModel = userHomeViewModel;
        this.hostDataLocal = hostDataLocal;
        this.state = state;
    }

    /**
     * Returns Unit so the object can serve as a no-argument Kotlin callback. Any kind other than 0
     * or 1 falls into the call branch, so kind 2 or 7 behaves the same.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserHomeViewModel userHomeViewModel = this.userHomeViewModel;
        HostDataLocal hostDataLocal = this.hostDataLocal;
        UserHomeBaseViewModel.State state = this.state;
        switch (this.kind) {
            case 0:
                userHomeViewModel.handleOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.DismissVariant1.INSTANCE);
                // String.valueOf on the Long id gives the text "null" when getId returns null, so
                // the list would then hold that text while the id argument itself is null.
                List ids = CollectionsKt.listOf(String.valueOf(hostDataLocal.getId()));
                Long id = hostDataLocal.getId();
                String screenName = state.getScreenName();
                userHomeViewModel.creatorCallPopupAction(ids, id, "dismiss", screenName);
                return Unit.INSTANCE;
            case 1:
                userHomeViewModel.handleOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.DeclineCall.INSTANCE);
                userHomeViewModel.creatorCallPopupAction(CollectionsKt.listOf(String.valueOf(hostDataLocal.getId())), hostDataLocal.getId(), "decline", state.getScreenName());
                return Unit.INSTANCE;
            default:
                userHomeViewModel.creatorCallPopupAction(CollectionsKt.listOf(String.valueOf(hostDataLocal.getId())), hostDataLocal.getId(), "call", state.getScreenName());
                // AcceptCall wraps the whole host record, unlike the singleton dismiss and decline
                // values used in the other branches.
                userHomeViewModel.handleOnlineOnAppOpenAction(new ShowOnlineOnAppOpenActions.AcceptCall(hostDataLocal));
                return Unit.INSTANCE;
        }
    }
}
