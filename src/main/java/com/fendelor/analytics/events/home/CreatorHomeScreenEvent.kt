/*
 * Declares the creator-side home analytics callbacks, from live connection results to the
 * go-online toggle.
 */
package com.fendelor.analytics.events.home

interface CreatorHomeScreenEvent {
    fun liveConnected(roomId:String,sessionId:String)
    fun homeCtaClick()

    fun chatTabImpression()
    fun liveConnectionFailed()
    fun homeGoOnline(screen: String, onlineMode: String, verificationStatus: String, goOnline: Boolean)
}
