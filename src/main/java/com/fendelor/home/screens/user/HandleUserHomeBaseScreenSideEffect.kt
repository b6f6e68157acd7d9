/*
 * Collects the base view model's side effects for the user home screen and maps the two handled
 * kinds onto the home view model and the paged list. It suspends for as long as collection runs.
 */
package com.fendelor.home.screens.user

import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

@Suppress("UNCHECKED_CAST")
suspend fun handleUserHomeBaseScreenSideEffect(
    baseViewModel: UserHomeBaseViewModel,
    viewModel: UserHomeViewModel,
    pagingItems: LazyPagingItems<*>
) {
    baseViewModel.sideEffectFlow.collect { effect ->
        when (effect) {
            is BaseSideEffect.DismissPopUp -> {
                viewModel.handleOnlineOnAppOpenAction(
                    ShowOnlineOnAppOpenActions.DismissVariant2
                )
            }

            is BaseSideEffect.RefreshHomePage -> {
                // RefreshHomePage refreshes both the view model and the paged items. Every other
                // effect type falls through to the empty else branch.
                viewModel.onRefresh()
                pagingItems.refresh()
            }

            else -> {}
        }
    }
}
