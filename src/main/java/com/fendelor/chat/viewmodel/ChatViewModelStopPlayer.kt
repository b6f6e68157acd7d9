package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.stopPlayer() {
    // Does nothing while no player exists.
    exoPlayerManager.player?.stop()
}
