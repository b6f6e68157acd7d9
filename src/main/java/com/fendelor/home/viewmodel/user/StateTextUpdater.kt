/*
 * Writes one string into a single state field: branches 0 to 3 set screenName, navigationSource,
 * initialSelectedCurrencyCode or askPermissionSource on the base State, and any other branch sets
 * screenName on UserHomeState.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.state.UserHomeState

class StateTextUpdater(
    val text: String,
    val branch: Int,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (branch) {
        0 -> (state as UserHomeBaseViewModel.State).copy(screenName = text)
        1 -> (state as UserHomeBaseViewModel.State).copy(navigationSource = text)
        2 -> (state as UserHomeBaseViewModel.State).copy(initialSelectedCurrencyCode = text)
        3 -> (state as UserHomeBaseViewModel.State).copy(askPermissionSource = text)
        else -> (state as UserHomeState).copy(screenName = text)
    }
}
