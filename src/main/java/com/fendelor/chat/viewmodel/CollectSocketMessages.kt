/*
 * Routes each socket payload to handleSocketData; with collectLatest, a payload that arrives while
 * an earlier handler is suspended cancels that handler.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.collectLatest

suspend fun ChatViewModel.handleSocketMessages(chatId: String) {
                                        Log.debug("ChatViewModel", "handleSocketData: called")
                                        socketManager.dataReceived.collectLatest { socketData ->
                                            handleSocketData(socketData)
                                        }
}
