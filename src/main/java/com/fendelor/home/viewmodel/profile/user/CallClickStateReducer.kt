/*
 * Turns a show-online action into the next call-history state. Both branches build the same
 * result: the online-on-app-open panel is shown in accept-call mode with its host list emptied,
 * the hot call is marked as clicked, callSource is set to 8 and the action's host becomes the host
 * selected for chat. The class is itself a state-to-state function, so it can be passed wherever
 * such a transform is expected.
 */
package com.fendelor.home.viewmodel.profile.user

import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.state.profile.UserCallHistoryState

class CallClickStateReducer(
    private val action: ShowOnlineOnAppOpenActions
) : (UserCallHistoryState) -> UserCallHistoryState {

    override fun invoke(state: UserCallHistoryState): UserCallHistoryState = with(state) {
        when (action) {
            is ShowOnlineOnAppOpenActions.OnCallClick -> {
                val hostData = action.hostDataLocal

                // copy keeps every other field of the current panel state, so only visibility,
                // hosts and accept mode change.
                val nextShowOnline =
                    showOnlineOnAppOpen.copy(
                        isVisible = true,
                        onlineHosts = emptyList(),
                        isAcceptCall = true
                    )

                copy(
                    showOnlineOnAppOpen = nextShowOnline,
                    isHotCallClicked = true,
                    callSource = 8,
                    selectedHostForChat = hostData
                )
            }

            // Any other action is handled as an accepted call
            else -> {
                // The cast holds only for AcceptCall, and any other action type reaching this
                // branch throws ClassCastException.
                val hostData = (action as ShowOnlineOnAppOpenActions.AcceptCall).hostDataLocal

                val nextShowOnline =
                    showOnlineOnAppOpen.copy(
                        isVisible = true,
                        onlineHosts = emptyList(),
                        isAcceptCall = true
                    )

                copy(
                    showOnlineOnAppOpen = nextShowOnline,
                    isHotCallClicked = true,
                    callSource = 8,
                    selectedHostForChat = hostData
                )
            }
        }
    }
}
