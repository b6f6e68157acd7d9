/*
 * Acts as a FlowCollector for one user's typing states, logging each value with userName before
 * storing it in the view model's isTyping field.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.FlowCollector

class TypingStateCollector(private val viewModel: ChatViewModel, private val userName: String) :
    FlowCollector<Int> {
    override suspend fun emit(typingState: Int) {
        Log.d("ChatViewModel", "getTypingState: $userName $typingState")
        // Each emission overwrites isTyping with the raw integer, unmapped.
        viewModel.updateState {
            it.copy(isTyping = typingState)
        }
    }
}
