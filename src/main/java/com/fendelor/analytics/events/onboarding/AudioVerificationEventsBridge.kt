/*
 * Declares callbacks that report audio verification upload, screen and recording events.
 */
package com.fendelor.analytics.events.onboarding

/**
 * Bridge interface for audio verification events
 */
interface AudioVerificationEventsBridge {
    fun onAudioUploaded(reason: String, isSuccess: Boolean)
    fun onScreenRecorded(recordingTime: String)
    fun onScreenAction(screen: String, action: String)
    fun onScreenSeen(pageSource: String)
    fun onRecordingAction(screen: String, action: String, recordingTime: String)

    /**
     * Empty, yet lets extension functions be declared on the interface's Companion.
     */
    companion object {}
}
