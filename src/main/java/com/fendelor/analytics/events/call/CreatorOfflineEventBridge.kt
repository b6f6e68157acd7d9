/*
 * Contract for go-offline popup and warning analytics. Most methods come in pairs: chat variants
 * take callId, chatId, chatUserId and pageSource, while caller variants take a callerId and
 * sometimes a callState. All values are Strings, so callers must convert ids before calling.
 */
package com.fendelor.analytics.events.call

interface CreatorOfflineEventBridge {
    fun trackGoOfflinePopupSeen(
        callId: String, chatId: String, chatUserId: String, pageSource: String
    )

    fun trackGoOfflinePopupAction(
        callerId: String, callState: String, actionDone: String
    )

    fun trackGoOfflineWarningAction(
        callerId: String, actionDone: String
    )

    fun trackGoOfflineWarningSeen(
        callId: String, chatId: String, chatUserId: String, pageSource: String
    )

    fun trackGoOfflineWarningSeenForCaller(
        callerId: String
    )

    fun trackGoOfflinePopupSeenForCaller(
        callerId: String, callState: String
    )

    fun trackGoOfflinePopupActionWithChat(
        callId: String, actionDone: String, chatId: String, chatUserId: String, pageSource: String
    )

    fun trackGoOfflineWarningActionWithChat(
        callId: String, actionDone: String, chatId: String, chatUserId: String, pageSource: String
    )
}
