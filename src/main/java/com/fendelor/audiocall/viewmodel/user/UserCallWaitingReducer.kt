/*
 * Replaces the caller, creator and event details of a UserCallWaitingState in one copy, from
 * sixteen constructor values. Caller values build callerDetails, and peer values build
 * creatorDetails without a rating. The event values fill EventData in declaration order: eventTime
 * goes to callId, eventType to peerId, eventDuration to eventId, and so on. Callers must therefore
 * pass them in exactly that order.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.state.call.EventData
import com.fendelor.data.state.call.UserCallWaitingState

class UserCallWaitingReducer(
    private val callerId: Long,
    private val callerAvatar: String,
    private val callerName: String,
    private val callerRating: Float,
    private val peerId: Long,
    private val peerAvatar: String,
    private val peerName: String,
    private val eventId: String,
    private val eventTime: Long,
    private val eventType: String,
    private val eventDuration: Long,
    private val eventReason: String,
    private val eventMessage: String,
    private val eventSource: String,
    private val eventExtra: String,
    private val eventFlag: Boolean
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        val state = p0 as UserCallWaitingState

        // callerId is stored as a Long in callerDetails and as its decimal string in EventData. An
        // empty eventMessage sets reason to "CREATOR_CALL_BUSY"; any other text is kept.
        return state.copy(
            callerDetails = UserDataMini(
                userId = callerId,
                userImg = callerAvatar,
                userName = callerName,
                userRating = callerRating.toFloat()
            ),
            creatorDetails = UserDataMini(
                userId = peerId,
                userImg = peerAvatar,
                userName = peerName,
            ),
            eventData = EventData(
                channelId = eventId,
                callId = eventTime,
                callerId = callerId.toString(),
                peerId = eventType,
                eventId = eventDuration,
                eventType = eventReason,
                reason = eventMessage.ifEmpty { "CREATOR_CALL_BUSY" },
                eventSource = eventSource
            ),
            callerEnd = eventExtra,
            isAcceptSelected = eventFlag
        )
    }
}
