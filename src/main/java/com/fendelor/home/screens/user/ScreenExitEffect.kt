/*
 * Runs when the owning disposable effect leaves composition, logging the exit and then reporting
 * event 6 to the view model's screen tracker.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.DisposableEffectResult
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log

private class ScreenExitEffect(private val viewModel: UserHomeViewModel) : DisposableEffectResult {
    override fun dispose() {
        Log.d("UserHomeViewModel", "onScreenExit: ")
        viewModel.screenTracker.track(6)
    }
}
