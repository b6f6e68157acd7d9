/*
 * Relays Android audio focus changes to AudioFocusManager as AudioFocusCallback events: regaining
 * focus, or a no-focus state, ends call-mode listening with a hang-up, while losing focus starts
 * that listening.
 */
package com.fendelor.agoraaudiocall.manager;

import android.media.AudioManager;

import com.fendelor.agoraaudiocall.manager.callback.AudioFocusCallback;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusManager focusManager;

    public AudioFocusListener(AudioFocusManager focusManager) {
        this.focusManager = focusManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        String logKey = "AudioFocusManager";
        com.fendelor.utilities.Log.Companion.d(logKey, "audioFocusChangeListener: " + focusChange);
        switch (focusChange) {
            // AUDIOFOCUS_NONE shares the gain path, so it also sends the stop-with-hang-up event.
            case AudioManager.AUDIOFOCUS_NONE:
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                focusManager.triggerEvent(AudioFocusCallback.StopListenToCallModeChangeWithHangUp.INSTANCE);
                break;
            // Only permanent and transient loss start listening;
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and any other value match no case and trigger
            // nothing.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusManager.triggerEvent(AudioFocusCallback.StartListenToCallModeChange.INSTANCE);
                break;
        }
    }
}
