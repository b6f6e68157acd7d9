/*
 * Turns a UserChatConnectingAction into a state transform that either merges host details into
 * receivedParams or replaces them.
 */
package com.fendelor.chat.viewmodel.user

data class UserChatConnectingReducer(val action: UserChatConnectingAction) : (UserChatConnectingViewModel.UserChatConnectingState) -> UserChatConnectingViewModel.UserChatConnectingState {
    /**
     * Connect keeps the other received params and overwrites only hostName and avatar; any other
     * action must be SaveReceivedParams, or the cast throws ClassCastException.
     */
    override fun invoke(state: UserChatConnectingViewModel.UserChatConnectingState): UserChatConnectingViewModel.UserChatConnectingState = when (action) {
        is UserChatConnectingAction.Connect -> state.copy(
            receivedParams = state.receivedParams.copy(
                hostName = action.params.hostName,
                avatar = action.params.avatar
            )
        )
        else -> state.copy(
            receivedParams = (action as UserChatConnectingAction.SaveReceivedParams).params
        )
    }
}
