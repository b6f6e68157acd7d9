/*
 * Runs a pull-to-refresh on the user chat list. It reports PtrRefresh to the action callback and
 * then reloads the paging items. Both variants do the same two steps in the same order.
 */
package com.fendelor.chat.screens.user;

import androidx.paging.compose.LazyPagingItems;

import com.fendelor.chat.viewmodel.user.UserChatListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Pull-to-refresh callback that sends the refresh action and then refreshes the paging items.
 */
public final class PtrRefreshHandler implements Function0 {
    /**
     * Only chooses the switch branch; both branches run identical code.
     */
    public final int variant;
    public final Function1 onAction;
    public final LazyPagingItems pagingItems;

    public PtrRefreshHandler(int variant, LazyPagingItems lazyPagingItems, Function1 function1) {
        this.variant = variant;
        this.onAction = function1;
        this.pagingItems = lazyPagingItems;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        Function1 function1 = this.onAction;
        LazyPagingItems lazyPagingItems = this.pagingItems;
        switch (variant) {
            case 0:
                // The refresh action reaches onAction before the paging items refresh.
                function1.invoke(UserChatListViewModel.UserAction.PtrRefresh.INSTANCE);
                // LazyPagingItems.refresh asks the paging source to reload from the start, after
                // the ViewModel has already seen the action.
                lazyPagingItems.refresh();
                return Unit.INSTANCE;
            default:
                function1.invoke(UserChatListViewModel.UserAction.PtrRefresh.INSTANCE);
                lazyPagingItems.refresh();
                return Unit.INSTANCE;
        }
    }
}
