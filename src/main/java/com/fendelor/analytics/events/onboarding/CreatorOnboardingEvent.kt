/*
 * Declares callbacks for creator onboarding screens and their video player, keyed by screen name
 * and, for video events, the video URL.
 */
package com.fendelor.analytics.events.onboarding

interface CreatorOnboardingEvent {
    fun onOnboardingScreenAction(screen: String, state: String, action: String, videoUrl: String)
    fun onVideoPlayerAction(screen: String, videoUrl: String, action: String)
    fun onVideoEnded(screen: String, videoUrl: String)
    fun onVideoPlayerSeen(screen: String, videoUrl: String)
    fun onAudioVerificationSeen(pageSource: String)
    fun onOnboardingScreenSeen(screen: String, state: String)
}
