/*
 * No-argument callback that runs one of six audio-verification actions on a shared
 * AudioVerificationViewModel, chosen by the variant fixed at construction. Variants 0, 4 and
 * anything above 4 push a UserStateReducer into the view model. Variant 1 stops recording, 3
 * submits audio with false, and 2 toggles playback by reading the view model's state flow and its
 * exoPlayerManager. Every branch returns Unit.
 */
package com.fendelor.onboarding.screen;

import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.ExoPlayer;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.home.viewmodel.user.UserStateReducer;
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel;
import com.fendelor.utilities.Log;
import com.fendelor.utilities.manager.ExoPlayerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

public final class AudioVerificationAction implements Function0 {
    public final AudioVerificationViewModel $viewModel;
    public final int variant;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BaseViewModel audioVerificationViewModel = this.$viewModel;
                Log.Companion.log("AudioVerificationViewModel", "askPermission: permission granted");
                audioVerificationViewModel.updateState(new UserStateReducer(16));
                return Unit.INSTANCE;
            case 1:
                this.$viewModel.stopRecording();
                return Unit.INSTANCE;
            case 2:
                AudioVerificationViewModel audioVerificationViewModel2 = this.$viewModel;
                ExoPlayerManager exoPlayerManager = audioVerificationViewModel2.exoPlayerManager;
                StateFlow stateFlow = audioVerificationViewModel2.state;
                // Toggle decision: when isPlaying is true the branch pauses, and otherwise it
                // starts the player. Each getValue call reads the flow's current value rather than
                // a stored snapshot, so the isAudioPlaying check below runs after updateState has
                // been called.
                if (((AudioVerificationViewModel.State) stateFlow.getValue()).isPlaying) {
                    audioVerificationViewModel2.updateState(new UserStateReducer(11));
                    audioVerificationViewModel2.exoPlayerManager.pause();
                    // A pause event is tracked only when isAudioPlaying is also true. The position
                    // is the manager's current position as a decimal string, so 1500 becomes
                    // "1500".
                    if (((AudioVerificationViewModel.State) stateFlow.getValue()).isAudioPlaying) {
                        audioVerificationViewModel2.trackPlaybackEvent(((AudioVerificationViewModel.State) stateFlow.getValue()).audioId, "pause", String.valueOf(exoPlayerManager.getCurrentPosition()));
                    }
                } else {
                    Log.Companion.log("ExoPlayerManager", "play: ");
                    ExoPlayer player = exoPlayerManager.player;
                    // When player is null nothing is started, but the play event is still tracked
                    // and the state is still updated.
                    if (player != null) {
                        ((BasePlayer) player).l(true);
                    }
                    // Play is tracked before the state update, which is the reverse of the pause
                    // path, where the state is updated first.
                    audioVerificationViewModel2.trackPlaybackEvent(((AudioVerificationViewModel.State) stateFlow.getValue()).audioId, "play", String.valueOf(exoPlayerManager.getCurrentPosition()));
                    audioVerificationViewModel2.updateState(new UserStateReducer(14));
                }
                return Unit.INSTANCE;
            case 3:
                this.$viewModel.submitAudio(false);
                return Unit.INSTANCE;
            case 4:
                this.$viewModel.updateState(new UserStateReducer(20));
                return Unit.INSTANCE;
            // Any variant above 4 lands here, not only 5.
            default:
                this.$viewModel.updateState(new UserStateReducer(19));
                return Unit.INSTANCE;
        }
    }

    public AudioVerificationAction(AudioVerificationViewModel audioVerificationViewModel, int i) {
        this.variant = i;
        this.$viewModel = audioVerificationViewModel;
    }
}
