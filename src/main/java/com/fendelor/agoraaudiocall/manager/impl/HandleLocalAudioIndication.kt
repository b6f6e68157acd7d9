/*
 * Sets volumeSampleLimit from a user experiment, then forwards the sample.
 */
package com.fendelor.agoraaudiocall.manager.impl

/**
 * handleLocalAudioIndication
 * Maps the "agora_volume_indicator_limit" experiment to [volumeSampleLimit],
 * then forwards to [onAudioVolumeSample].
 */
internal suspend fun CreatorCallManagerImpl.handleLocalAudioIndication(volumeIndicator: Int, speakingUser: Int) {
    var limit = (this.userExperimentUseCase.getUserExperiement("agora_volume_indicator_limit") as Number).toInt()
    // Example: experiment value 3 yields 20, and unlisted values yield 0. No branch yields -1, the
    // value that makes handleRtcCallback call this lookup.
    this.volumeSampleLimit = when (limit) {
        1 -> 10
        2 -> 15
        3 -> 20
        4 -> 30
        else -> 0
    }
    onAudioVolumeSample(volumeIndicator, speakingUser)
}
