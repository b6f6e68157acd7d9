/*
 * Declares the chat analytics events the app can record, one method per event. Each method takes
 * the identifiers and labels that describe the screen, popup or bottom sheet involved.
 * ChatEventsImpl is the implementation shown, and it turns each call into a named event with a
 * string-keyed parameter map.
 */
package com.fendelor.analytics.events.chat

interface ChatEventsBridge {
    fun trackLowBalanceNudgeAction(chatId: String, callId: String, pageSource: String)

    /**
     * messageId and audioMessageFlag default to null and false. Kotlin overrides inherit these
     * defaults, so callers may leave them out even when calling through ChatEventsImpl.
     */
    fun trackChatScreenAction(
        creatorId: String, callId: Long, chatId: String,
        action: String, messageId: String? = null, audioMessageFlag: Boolean = false,
        pageSource: String, chatUserId: String, chatRate: String
    )

    fun trackVoiceNotePopupSeen(callId: String, sessionId: String, chatUserId: String)
    /**
     * chatUserId is a Long here but a String in the voice-note and chat-screen events, so callers
     * must convert it differently for each event.
     */
    fun trackChatConnectedScreen(
        callId: String,
        chatUserId: Long,
        chatId: String,
        sessionId: String,
        pageSource: String,
        chatRate: String
    )

    fun trackLowBalanceNudgeSeen(
        chatId: String,
        callId: String,
        flowSource: String,
        pageSource: String,
        chatRate: String,
        creatorId: String
    )

    fun trackRechargeBottomsheetAction(
        chatId: String, callId: Long, flowSource: String, clickSource: String,
        action: String, packPrice: String, packDiscountPrice: String,
        creatorId: String, skuCode: String, pageSource: String
    )

    fun trackLiveConnected(sessionId: String, pageSource: String)
    fun trackRechargeBottomsheetSeen(
        chatId: String, callId: Long, clickSource: String,
        flowSource: String, creatorId: String, pageSource: String
    )

    fun trackLiveScreenImpression(
        callId: String,
        sessionId: String,
        chatId: String,
        pageSource: String
    )
    fun trackLiveScreenAction(sessionId: String, action: String, pageSource: String)
    fun trackVoiceNotePopupAction(callId: String, sessionId: String, chatUserId: String)

    fun trackEndChatPopupSeen(
        chatId: String,
        callId: String,
        creatorId: String,
        pageSource: String,
        chatRate: String
    )

    fun trackEndChatPopupAction(
        chatId: String,
        callId: String,
        creatorId: String,
        action: String,
        pageSource: String,
        chatRate: String
    )
}
