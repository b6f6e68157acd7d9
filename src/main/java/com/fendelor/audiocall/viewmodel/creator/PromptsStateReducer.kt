package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.state.call.CreatorCallState

/**
 * Sets the prompts on a [CreatorCallState] (mode 0) or a
 * [CreatorChatLobbyViewModel.State] (any other mode).
 */
class PromptsStateReducer(
    private val prompts: CreatorCallPromptsLocal,
    private val mode: Int
) : (Any?) -> Any {
    /**
     * Any nonzero mode targets the chat lobby state; a state of the wrong type fails the cast.
     */
    override fun invoke(s: Any?): Any {
        return when (mode) {
            0 -> (s as CreatorCallState).copy(prompts = prompts)
            else -> (s as CreatorChatLobbyViewModel.State).copy(lobbyPrompts = prompts)
        }
    }
}
