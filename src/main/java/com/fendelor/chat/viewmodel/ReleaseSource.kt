/*
 * Releases the player, resets data store keys 29 and 30 to empty and -1, and cancels timers 10 and
 * 11, where 11 is the recording countdown. It then reports the release to chatManager.
 */
package com.fendelor.chat.viewmodel

internal class ReleaseSource(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        viewModel.exoPlayerManager.release()
        viewModel.dataStoreManager.setData(29, "")
        viewModel.dataStoreManager.setData(30, -1L)
        viewModel.timerRunner.cancelTimer(10)
        viewModel.timerRunner.cancelTimer(11)
        viewModel.chatManager.update(ChatUiAction.OnReleaseExoplayer)
    }
}
