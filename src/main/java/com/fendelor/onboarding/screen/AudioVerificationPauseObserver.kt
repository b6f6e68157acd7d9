/*
 * Stops a push-to-talk recording when the observed lifecycle pauses. On ON_PAUSE it reads the
 * shared Compose state, and only if a recording is in progress it calls onPushToTalk(false) on the
 * view model.
 */
package com.fendelor.onboarding.screen

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel

class AudioVerificationPauseObserver(private val viewModel: AudioVerificationViewModel, private val state: State<AudioVerificationViewModel.State>) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE && this.state.value.isRecordingInProgress) {
            viewModel.onPushToTalk(false)
        }
    }
}
