/*
 * One function object serves two roles, picked by kind. With kind 0 it reacts to a Boolean
 * scrolling flag on a LazyListState and may launch LoadPreviousPage in the given CoroutineScope.
 * With any other kind it receives a LazyListScope and adds one item per message from the state's
 * firstTimeData, drawn by ChatItemContent with scope as the ChatViewModel.
 */
package com.fendelor.chat.screens.creator

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreatorChatRowContent(
    private val kind: Int,
    private val source: Any,
    private val scope: Any,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                (source as LazyListState).run {
                    val isScrolling = p1 as Boolean
                    // Loads earlier messages only while scrolling near the top. With 30 items and
                    // firstVisibleItemIndex 1 it launches; at index 2, or with an empty list, it
                    // does nothing.
                    if (isScrolling && layoutInfo.totalItemsCount > 0 && firstVisibleItemIndex < 2) {
                        (scope as CoroutineScope).launch(block = LoadPreviousPage(source))
                    }
                }
                return Unit
            }
            else -> {
                (source as MutableState<State>).run {
                    (p1 as LazyListScope).run {
                        val messages = value.firstTimeData.items
                        // With a null key, items are keyed by position.
                        items(
                            count = messages.size,
                            key = null,
                            contentType = ChatItemsContentType(messages),
                            itemContent = ChatItemContent(messages, listViewModel = scope as ChatViewModel,),
                        )
                        return Unit
                    }
                }
            }
        }
    }
}
