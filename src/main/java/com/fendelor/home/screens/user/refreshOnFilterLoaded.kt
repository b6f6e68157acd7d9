/*
 * When the home state has filters and a loadState of 1, logs them, moves the list to its first
 * item, tells the view model the list is refreshing and reloads the paging items.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log

internal suspend fun refreshOnFilterLoaded(
    listState: LazyListState,
    viewModel: UserHomeViewModel,
    items: LazyPagingItems<*>,
    homeState: State<*>
) {
    // homeState must hold a UserHomeState, or each cast throws ClassCastException.
    if ((homeState.value as UserHomeState).filterList.isNotEmpty() && (homeState.value as UserHomeState).loadState == 1) {
        Log.d("UserHomeScreen", "UserHomeScreen: " + (homeState.value as UserHomeState).filterList)
        // Done before the reload so the refreshed list is shown from its top.
        listState.scrollToItem(0, 0)
        viewModel.onHomeListRefresh()
        items.refresh()
    }
}
