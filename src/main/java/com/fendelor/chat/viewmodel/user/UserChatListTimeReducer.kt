/*
 * Wraps a start and end time in transforms that write both onto a chat-list state or a home state.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.data.state.UserHomeState

data class UserChatListTimeReducer(val startTime: Long, val endTime: Long) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState {
    override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState = 
        state.copy(startTime = startTime, endTime = endTime)
}

/**
 * Same as UserChatListTimeReducer but for UserHomeState; both values are copied as given, with no
 * ordering check.
 */
data class UpdateTimeReducer(val startTime: Long , val endTime: Long) : (UserHomeState) -> UserHomeState {
    override fun invoke(state: UserHomeState): UserHomeState = state.copy(startTime = startTime , endTime = endTime)
}
