/*
 * Binds a list position and host into a callable that, given a string, sends ChatNowClicked with
 * that position, host and string to the action callback.
 */
package com.fendelor.chat.screens.user

import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.local.home.HostDataLocal

internal class ChatNowClickHandler(
    private val onAction: (UserChatListViewModel.UserAction) -> Unit,
    private val position: Int,
    private val host: HostDataLocal,
) : Function1<String, Unit> {
    override fun invoke(query: String) {
        onAction.invoke(
            UserChatListViewModel.UserAction.ChatNowClicked(
                position,
                host,
                query
            )
        )
    }
}
