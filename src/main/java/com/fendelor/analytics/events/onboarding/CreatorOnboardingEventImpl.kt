/*
 * Implements CreatorOnboardingEvent by mapping each callback to one fixed event name and passing
 * its arguments as string properties to trackMixpanelEvent from BaseAnalyticManager. No state is
 * kept, so calls are independent of each other.
 */
package com.fendelor.analytics.events.onboarding

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager

class CreatorOnboardingEventImpl(analyticManager: AnalyticManager) : BaseAnalyticManager(analyticManager), CreatorOnboardingEvent {
    override fun onOnboardingScreenAction(screen: String, state: String, action: String, videoUrl: String) {
        trackMixpanelEvent("creator_onboarding_screen_action", mapOf(
            "screen" to screen,
            "state" to state,
            "action" to action,
            "video_url" to videoUrl
        ))
    }

    /**
     * video_player_action and video_player_seen carry no creator_onboarding prefix, unlike most
     * event names in this class.
     */
    override fun onVideoPlayerAction(screen: String, videoUrl: String, action: String) {
        trackMixpanelEvent("video_player_action", mapOf(
            "screen" to screen,
            "video_url" to videoUrl,
            "action" to action
        ))
    }

    override fun onVideoEnded(screen: String, videoUrl: String) {
        trackMixpanelEvent("creator_onboarding_video_ended", mapOf(
            "screen" to screen,
            "video_url" to videoUrl
        ))
    }

    override fun onVideoPlayerSeen(screen: String, videoUrl: String) {
        trackMixpanelEvent("video_player_seen", mapOf(
            "screen" to screen,
            "video_url" to videoUrl
        ))
    }

    /**
     * Uses the same event name and key as AudioVerificationEventsBridgeImpl.onScreenSeen, so both
     * callers produce identical events.
     */
    override fun onAudioVerificationSeen(pageSource: String) {
        trackMixpanelEvent("audio_verification_screen_seen", mapOf("page_source" to pageSource))
    }

    /**
     * screen and state together identify the step; onOnboardingScreenAction sends these same two
     * keys plus action and video_url.
     */
    override fun onOnboardingScreenSeen(screen: String, state: String) {
        trackMixpanelEvent("creator_onboarding_screen_seen", mapOf(
            "screen" to screen,
            "state" to state
        ))
    }
}
