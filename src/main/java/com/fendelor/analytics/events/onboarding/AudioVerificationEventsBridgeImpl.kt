/*
 * Turns each audio verification callback into one named event with a string-keyed property map,
 * sent through trackMixpanelEvent inherited from BaseAnalyticManager. Nothing is stored between
 * calls, so the methods may be called in any order.
 */
package com.fendelor.analytics.events.onboarding

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager

/**
 * Bridge implementation for audio verification events
 */
class AudioVerificationEventsBridgeImpl(
    analyticManager: AnalyticManager
) : BaseAnalyticManager(analyticManager), AudioVerificationEventsBridge {
    
    
    override fun onAudioUploaded(reason: String, isSuccess: Boolean) {
        // isSuccess goes out as the text "true" or "false", since every property value here is a
        // String.
        val properties = mapOf(
            Pair("is_success", isSuccess.toString()),
            Pair("reason", reason)
        )
        trackMixpanelEvent("audio_uploaded", properties)
    }
    
    override fun onScreenRecorded(recordingTime: String) {
        trackMixpanelEvent("audio_verification_screen_recorded", mapOf("recording_time" to recordingTime))
    }
    
    override fun onScreenAction(screen: String, action: String) {
        val properties = mapOf(
            "screen" to screen,
            "action" to action
        )
        trackMixpanelEvent("audio_verification_screen_action", properties)
    }
    
    /**
     * Sends the same event name and page_source key as
     * CreatorOnboardingEventImpl.onAudioVerificationSeen, so both callers produce the same event.
     */
    override fun onScreenSeen(pageSource: String) {
        trackMixpanelEvent("audio_verification_screen_seen", mapOf("page_source" to pageSource))
    }
    
    override fun onRecordingAction(screen: String, action: String, recordingTime: String) {
        val properties = mapOf(
            "screen" to screen,
            "action" to action,
            "recording_time" to recordingTime
        )
        trackMixpanelEvent("audio_verification_screen_recording_action", properties)
    }

}
