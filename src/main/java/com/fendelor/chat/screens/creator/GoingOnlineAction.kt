/*
 * Runs a click action for the creator lobby. Kind 0 or 1 calls goOffline with pageSource. Any
 * other kind updates the lobby state with StateUpdater2(23), then reports the live connection for
 * the current chat id.
 */
package com.fendelor.chat.screens.creator

import com.fendelor.chat.viewmodel.StateUpdater2
import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel

class GoingOnlineAction(
    private val viewModel: CreatorChatLobbyViewModel,
    private val pageSource: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1 -> viewModel.goOffline(pageSource)
            else -> {
                viewModel.updateState(StateUpdater2(23))
                viewModel.trackLiveConnected(viewModel.chatManager.state.value.currentChatData.id.toString(), pageSource,)
            }
        }
    }
}
