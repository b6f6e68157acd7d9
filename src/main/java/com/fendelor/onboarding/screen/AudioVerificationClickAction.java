/*
 * No-argument callback for the hold-to-record button, bound to one AudioVerificationViewModel and
 * one session id. Variant 0 clears the pressing flag and tracks a "stop" event, and variant 1 sets
 * the flag and tracks the hold event. Any other value starts recording for the session.
 */
package com.fendelor.onboarding.screen;

import com.fendelor.onboarding.viewModel.AudioVerificationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioVerificationClickAction implements Function0 {
    public final String $sessionId;
    public final int variant;
    public final AudioVerificationViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AudioVerificationViewModel audioVerificationViewModel = this.$viewModel;
                // On release the button is marked not pressed before the stop event is recorded
                // under $sessionId.
                audioVerificationViewModel.setPressingButton(false);
                audioVerificationViewModel.trackRecordingEvent(this.$sessionId, "stop");
                return Unit.INSTANCE;
            case 1:
                AudioVerificationViewModel audioVerificationViewModel2 = this.$viewModel;
                audioVerificationViewModel2.setPressingButton(true);
                audioVerificationViewModel2.trackRecordingEvent(this.$sessionId, "holt_to_talk");
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 starts recording.
            default:
                this.$viewModel.startRecordingOnPressedDown(this.$sessionId);
                return Unit.INSTANCE;
        }
    }

    public AudioVerificationClickAction(AudioVerificationViewModel audioVerificationViewModel, String str, int i) {
        this.variant = i;
        this.$viewModel = audioVerificationViewModel;
        this.$sessionId = str;
    }
}
