/*
 * Holds every argument of UserChatListScreen so it can be called again with a new Composer. invoke
 * forwards the ten stored values unchanged, with a fixed changed mask of 73 through
 * updateChangedFlags and defaults 0.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.paging.compose.LazyPagingItems;

import com.fendelor.chat.viewmodel.user.UserChatListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserChatListContent implements Function2 {
    public final LazyPagingItems pagingItems;
    public final UserChatListViewModel.UserChatListState listState;
    public final Function1 onAction;
    /**
     * The three flags are passed by position, so swapping them in the constructor call changes
     * which screen parameter each one fills without any compile error.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final UserChatListViewModel viewModel;
    /**
     * Slot composable forwarded to the screen as given.
     */
    public final Function2 content;
    public final Function0 onClick;
    public final String text;

    public UserChatListContent(LazyPagingItems pagingItems, UserChatListViewModel.UserChatListState listState, Function1 onAction, boolean firstFlag, boolean secondFlag, boolean thirdFlag, UserChatListViewModel viewModel, Function2 content, Function0 onClick, String text, int changed) {
        this.pagingItems = pagingItems;
        this.listState = listState;
        this.onAction = onAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.viewModel = viewModel;
        this.content = content;
        this.onClick = onClick;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        UserChatListRouteScreenKt.UserChatListScreen(this.pagingItems, this.listState, this.onAction, this.firstFlag, this.secondFlag, this.thirdFlag, this.viewModel, this.content, this.onClick, this.text, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(73), 0);
        return Unit.INSTANCE;
    }
}
