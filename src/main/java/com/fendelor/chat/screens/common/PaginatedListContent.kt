/*
 * Supplies the chat message list's lazy-list content as a function object, so it can be passed
 * where a LazyListScope content lambda is expected. It emits an optional typing indicator first,
 * then one MessageItem per paged message, all read from the State it was built with.
 */
package com.fendelor.chat.screens.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.fendelor.chat.composables.TypingIndicator
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.State

// Content of the paginated message list
class PaginatedListContent(
    private val state: State,
    private val viewModel: ChatViewModel,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.run {
            // An isTyping value of -1 hides the indicator; any other value is passed on to
            // TypingIndicator.
            if (state.isTyping != -1) {
                item {
                    TypingIndicator(state.isTyping)
                }
            }

            // Keys come from messageId, so every message must have a distinct id, and items keep
            // their composition state when the list shifts.
            items(
                count = state.pagingData.items.size,
                key = { index -> state.pagingData.items[index].messageId },
                contentType = { index -> state.pagingData.items[index] },
                itemContent = { index ->
                    MessageItem(
                        index = index,
                        items = state.pagingData.items,
                        state = state,
                        viewModel = viewModel,
                        focusRequester = focusRequester,
                        keyboardController = keyboardController
                    )
                }
            )
        }
    }
}
