package com.fendelor.onboarding.viewModel

/**
 * What happens to the recorded take of the audio verification: STOP throws it away so a new one
 * can be recorded.
 */
object RecordingConstant {
    const val STOP = 0
}
