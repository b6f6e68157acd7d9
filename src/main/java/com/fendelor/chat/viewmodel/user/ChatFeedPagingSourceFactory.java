/*
 * Supplies a new UserChatFeedPagingSource each time it is called, built from the held view model's
 * home repository, the constant 1 and an updater bound to that same view model.
 */
package com.fendelor.chat.viewmodel.user;

import com.fendelor.domain.pagingSource.UserChatFeedPagingSource;

import kotlin.jvm.functions.Function0;

public final class ChatFeedPagingSourceFactory implements Function0<UserChatFeedPagingSource> {
    public final UserChatListViewModel viewModel;

    public ChatFeedPagingSourceFactory(UserChatListViewModel userChatListViewModel) {
        this.viewModel = userChatListViewModel;
    }

    /**
     * Nothing is cached, so two calls give two separate sources and two updaters.
     */
    @Override
    public final UserChatFeedPagingSource invoke() {
        UserChatListViewModel userChatListViewModel = this.viewModel;
        // Every source gets its own UserChatListUpdater bound to the same view model.
        return new UserChatFeedPagingSource(userChatListViewModel.getHomeRepo(), 1, new UserChatListUpdater(userChatListViewModel));
    }
}
