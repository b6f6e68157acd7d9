/*
 * Asks the chat use case for the call's status, then either keeps the session going by starting a
 * timer or exits the chat.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.checkAndExit() {
    val callIds = state.value.callId
    val status = chatUseCase.chatStatus(callIds)
    if (status.isSuccess) {
        status.getOrNull()?.timer?.let { timerResult ->
            val timer = timerResult.toLong()
            // A positive timer such as 30 starts the runner with 30000 ms, but only when no
            // seconds remain. A zero or missing timer exits, and so does a failed call.
            if (timer > 0) {
                if (state.value.timerLevelData.remainingSeconds <= 0L)
                    timerRunner.startTimer(10, timer * 1000)
                Unit
            } else {
                exitChat()
            }
        } ?: exitChat()
    }
    if (status.isFailure) {
        exitChat()
    }
}
