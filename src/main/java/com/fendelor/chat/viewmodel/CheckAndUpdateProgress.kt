/*
 * Starts the audio progress polling loop on the main thread. An active job is kept, so at most one
 * loop runs at a time.
 */
package com.fendelor.chat.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ChatViewModel.checkAndUpdateProgress() {
    if (timerJob?.isActive == true) return
    timerJob = viewModelScope.launch(Dispatchers.Main) {
        checkAndUpdateProgressLoop(this)
    }
}
