/*
 * One zero-argument click callback whose action index decides how receiver and argument are cast.
 * Index 0 confirms a user delete on a ConfirmationViewModel. Indexes 1 and 2 send sale-banner and
 * banner click actions to a callback. Any other index sends UserProfileClick and then records a
 * chat_profile event through the list ViewModel's analytics manager.
 */
package com.fendelor.chat.screens.user;

import com.fendelor.analytics.manager.AnalyticManager;
import com.fendelor.chat.viewmodel.ConfirmationViewModel;
import com.fendelor.chat.viewmodel.user.UserChatListViewModel;
import com.fendelor.data.remote.home.BannerRedirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UserChatClickHandler implements Function0 {
    /**
     * Governs the casts in invoke: a receiver or argument of the wrong type for the chosen index
     * fails with ClassCastException.
     */
    public final int action;
    public final Object receiver;
    public final Object argument;

    public UserChatClickHandler(int action, Object receiver, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int action = this.action;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (action) {
            case 0:
                ((ConfirmationViewModel) receiver).confirmUserDelete((String) argument);
                return Unit.INSTANCE;
            case 1:
                ((Function1) receiver).invoke(new UserChatListViewModel.UserAction.SaleBannerClick((BannerRedirection) argument));
                return Unit.INSTANCE;
            case 2:
                ((Function1) receiver).invoke(new UserChatListViewModel.UserAction.BannerClick(((UserChatListViewModel.UserChatListState) argument).getBanner()));
                return Unit.INSTANCE;
            default:
                ((Function1) receiver).invoke(UserChatListViewModel.UserAction.UserProfileClick.INSTANCE);
                UserChatListViewModel userChatListViewModel = (UserChatListViewModel) argument;
                // Logging runs only after UserProfileClick has been sent to the callback; 0, null
                // and 5 are passed to trackEvent as given.
                AnalyticManager.trackEvent(userChatListViewModel.analyticManager, 0, "chat_profile", null, 5);
                return Unit.INSTANCE;
        }
    }
}
