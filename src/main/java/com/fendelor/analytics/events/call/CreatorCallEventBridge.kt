/*
 * Contract for creator-side call and live-screen analytics. Call ids arrive as Long and room ids
 * as String, and the notify-users action takes a nullable notified user id.
 */
package com.fendelor.analytics.events.call

interface CreatorCallEventBridge {
    fun trackCallConnectedScreen(
        roomId: String,
        secondaryUserId: String,
        timeRemaning: String,
        walletBalance: String
    )
    
    fun trackMicAccessRevoked(callId: Long, isInCall: Boolean)
    fun trackNotifyUsersLiveAction()
    fun trackNotifyUsersBottomSheetAction(callId: Long, action: String, notifiedUserId: Long?)
    fun trackCallScreenAction(callId: Long, action: String)
    fun trackLiveScreenImpression(roomId: String, sessionId: String)
    fun trackCallConnectingScreen(roomId: String, secondaryUserId: String)
    fun trackNotifyUsersBottomSheetSeen(callId: Long)
}
