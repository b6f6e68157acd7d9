/*
 * Signaling-client events as values: login, connection, publish and send results, incoming
 * messages, presence, topic events and token expiry. Each failure that has details keeps the
 * client's nullable ErrorInfo, so handlers must allow a missing error.
 */
package com.fendelor.agoraaudiocall.manager.callback

import com.fendelor.data.data.agoraSignaling.RTMMessage
import io.agora.rtm.ErrorInfo
import io.agora.rtm.PresenceEvent
import io.agora.rtm.TopicEvent

interface RTMCallbacks {
    data object RTMLoginSuccess: RTMCallbacks
    data class RTMLoginFailure(val errorInfo: ErrorInfo?): RTMCallbacks
    data object RTMConnected: RTMCallbacks
    data object RTMDisConnected: RTMCallbacks
    data object RTMLogoutSuccess: RTMCallbacks
    data class RTMLogoutFailure(val errorInfo: ErrorInfo?): RTMCallbacks
    data object RTMPublishSuccess: RTMCallbacks
    /**
     * Unlike the other failures, publish failure carries no error details.
     */
    data object RTMPublishFailure: RTMCallbacks
    data object RTMSendMessageSuccess: RTMCallbacks
    data class RTMSendMessageFailure(val errorInfo: ErrorInfo?): RTMCallbacks
    /**
     * Wraps the app's RTMMessage type, not a raw client message, and may be null.
     */
    data class RTMMessageEvent(val message: RTMMessage?): RTMCallbacks
    data class RTMPresenceEvent(val event: PresenceEvent?): RTMCallbacks
    data class RTMTopicEvent(val event: TopicEvent?): RTMCallbacks
    data class RTMTokenPrivilegeWillExpire(val channelName: String): RTMCallbacks
}
