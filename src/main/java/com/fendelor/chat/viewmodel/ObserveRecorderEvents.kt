package com.fendelor.chat.viewmodel

import kotlinx.coroutines.flow.collectLatest

suspend fun ChatViewModel.initRecorderCallback() {
                                                // Read once before collecting; -1 when unset, and
                                                // later changes are not seen.
                                                val memberId =
                                                    dataStoreManager.memberId.getOrDefault(-1L)

                                                audioRecorder.events.collectLatest { event ->
                                                    handleRecorderEvent(memberId, event)
                                                }
}
