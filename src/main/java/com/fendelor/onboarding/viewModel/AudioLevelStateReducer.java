/*
 * Builds a new AudioVerificationViewModel.State from the state it is given and one recorder event.
 * Mode 0 copies the stopped recording into the state. Any other mode turns the amplitude into a
 * new audio level.
 */
package com.fendelor.onboarding.viewModel;

import com.fendelor.utilities.helper.AudioRecorder;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AudioLevelStateReducer implements Function1 {

    // Selects which recorder event this reducer applies: 0 = recording stopped, otherwise amplitude update
    public final int mode;
    /**
     * Captured once at construction. Its runtime type must match mode, because invoke casts it
     * without checking.
     */
    public final AudioRecorder.AudioRecorderEvents $recorderEvents;

    public AudioLevelStateReducer(AudioRecorder.AudioRecorderEvents events, int mode) {
        this.mode = mode;
        $recorderEvents = events;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        AudioVerificationViewModel.State it = (AudioVerificationViewModel.State) obj;
        switch (mode) {
            case 0:
                // Throws ClassCastException if the event is not an OnRecordStop. The final mask
                // decides which of the passed values copy applies, so it must change whenever the
                // argument list does.
                return AudioVerificationViewModel.State.copy(it, 0, false, false,
                        ((AudioRecorder.AudioRecorderEvents.OnRecordStop) $recorderEvents).recording, false, false, 0.0f, null, null, null,
                        null, null, 0L, null, null, null, null, 0L, null, false, null, 8388591);
            default:
                {
                    ArrayList list = CollectionsKt.q0(it.audioLevels);
                    // Scale the amplitude to a level, never below 8
                    float level = ((AudioRecorder.AudioRecorderEvents.OnAmplitudeUpdate) $recorderEvents).normalizedAmplitude * 80.0f;
                    // For example, a normalizedAmplitude of 0.5 gives 40, which is kept, while
                    // 0.05 gives 4, which is raised to 8. The level and the list taken from
                    // it.audioLevels go to CollectionsKt.P, and its result is passed into copy.
                    return AudioVerificationViewModel.State.copy(it, 0, false, false, null, false, false, 0.0f, null,
                            null, null, null, null, 0L, null, null, null, null, 0L,
                            CollectionsKt.P(level < 8.0f ? 8.0f : level, list), false, null, 7340031);
                }
        }
    }

}
