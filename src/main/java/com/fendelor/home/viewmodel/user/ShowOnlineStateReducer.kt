/*
 * Turns a show-online-on-app-open action into a new state, with branch choosing the state type and
 * the action subtype. Each branch marks the popup online, dismissed and call-clicked, empties its
 * host list, and copies the action's host data into the state. Branch 0 works on the base view
 * model's State and also sets isCallInitiated. Branches 1 and 2 work on UserHomeState, set the
 * user online and callSource to 8, and differ only in expecting AcceptCall or OnCallClick.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.state.UserHomeState

class ShowOnlineStateReducer(
    val actions: ShowOnlineOnAppOpenActions,
    val branch: Int,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (branch) {
        0 -> {
            val s = state as UserHomeBaseViewModel.State
            // Here actions must be OnCallClick; any other subtype throws ClassCastException.
            val ca = actions as ShowOnlineOnAppOpenActions.OnCallClick
            s.copy(
                showOnlineOnAppOpen = s.showOnlineOnAppOpen.copy(
                    isOnline = true,
                    onlineHosts = emptyList(),
                    isDismissed = true,
                    isCallClicked = true,
                ),
                isCallInitiated = true,
                hostDataLocal = ca.hostDataLocal,
            )
        }
        1 -> {
            val userHomeState = state as UserHomeState
            // Only an AcceptCall action is valid in this branch, while the else branch expects
            // OnCallClick.
            val acceptCall = actions as ShowOnlineOnAppOpenActions.AcceptCall
            userHomeState.copy(
                isOnline = true,
                callSource = 8,
                hostDataLocal = acceptCall.hostDataLocal,
                showOnlineOnAppOpen = userHomeState.showOnlineOnAppOpen.copy(
                    isOnline = true,
                    onlineHosts = emptyList(),
                    isDismissed = true,
                    isCallClicked = true,
                ),
            )
        }
        else -> {
            val userHomeState = state as UserHomeState
            val chat = actions as ShowOnlineOnAppOpenActions.OnCallClick
            userHomeState.copy(
                isOnline = true,
                callSource = 8,
                hostDataLocal = chat.hostDataLocal,
                showOnlineOnAppOpen = userHomeState.showOnlineOnAppOpen.copy(
                    isOnline = true,
                    onlineHosts = emptyList(),
                    isDismissed = true,
                    isCallClicked = true,
                ),
            )
        }
    }
}
