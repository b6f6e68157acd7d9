/*
 * Requests the next page of the current chat's messages from the API with the given pagination
 * state, passing a fixed meSenderId of 20 and relaying each untyped result to the caller's
 * callback.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.utilities.Log

class LoadMoreItems(
    private val paginationState: PaginationState,
    private val viewModel: ChatViewModel,
    private val callback: (Any?) -> Unit,
) {
    suspend operator fun invoke() {
        Log.debug("ChatViewModel", "loadMoreItems: $paginationState")
        viewModel.chatUseCase.fetchMessageFromApi(
            chatId = viewModel.state.value.chatId,
            meSenderId = 20,
            paginationState = paginationState,
            callback = { callback.invoke(it) },
        )
    }
}
