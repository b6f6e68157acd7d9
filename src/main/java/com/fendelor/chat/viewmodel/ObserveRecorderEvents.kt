package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.initRecorderCallback() {
                                                // Read once before collecting; -1 when unset, and
                                                // later changes are not seen.
                                                val memberId =
                                                    dataStoreManager.memberId.getOrDefault(-1L)

                                                // each event is handled to its end: an amplitude update that comes
                                                // after the stop must not cancel the note's upload
                                                audioRecorder.events.collect { event ->
                                                    handleRecorderEvent(memberId, event)
                                                }
}
