package com.fendelor.analytics.events.call

/**
 * Analytics contract for call, chat and creator screens. Ids are passed as Long, and most other
 * values as already formatted Strings that are sent as given.
 */
interface UserCallEventBridge {

    fun reportScreen(screenName:String)

    /**
     * chatRate has no default but follows defaulted parameters. A call that leaves out any of
     * those earlier parameters must therefore pass chatRate, and whatever follows it, by name. The
     * event name is supplied by the caller rather than fixed by the method.
     */
    fun reportCallEvent(
        eventName: String,
        creatorId: Long,
        callId: Long,
        walletBalance: String,
        creatorPositionId: Long,
        filterName: String,
        creatorStatus: String,
        pageSource: String = "",
        endReason: String = "",
        callDuration: String = "",
        action: String = "",
        chatRate: String,
        onlyCallRate: String = "",
        reason: String = "",
    )

    fun reportCreatorAction(
        creatorId: Long,
        walletBalance: String,
        pageSource: String,
        action: String,
        type: String,
    )

    fun reportCreatorEvent(
        creatorName: String,
        creatorId: Long,
        creatorStatus: String,
        creatorPositionId: Long,
        entryPoint: String,
        sessionId: Long,
        action: String,
        type: String,
    )

    /**
     * creatorStatus is an Int here, while the call-side methods take it as a String, so callers
     * must supply the matching type per method.
     */
    fun reportChatEvent(
        creatorStatus: Int,
        creatorId: Long,
        sessionId: Long,
        creatorPositionId: Long,
        walletBalance: String,
        chatRate: String,
        entryPoint: String,
        action: String,
        endReason: String,
        duration: String,
    )

    fun reportChatEnd(
        creatorId: Long,
        walletBalance: String,
        chatRate: String,
        entryPoint: String,
        sessionId: Long,
        endReason: String,
        creatorPositionId: Long,
        duration: String,
        action: String,
    )

    fun reportCallEnd(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        walletBalance: String,
        creatorStatus: String,
        reason: String,
        rate: String,
        duration: String,
        pageSource: String,
        flowSource: String,
    )

    fun reportCallRating(
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String,
        walletBalance: String,
        creatorPositionId: Long,
        creatorStatus: String,
        pageSource: String,
        endReason: String,
        duration: String,
        action: String,
        rating: String,
        reason: String,
    )

    fun reportChatPayment(
        creatorId: Long,
        walletBalance: String,
        paymentType: String,
        pageSource: String,
        sessionId: Long,
        value: String,
        action: String,
    )

    fun reportGiftSent(
        giftRate: String,
        filterName: String,
        creatorId: Long,
        callId: Long,
        walletBalance: String,
        creatorPositionId: Long,
        creatorStatus: String,
        pageSource: String,
        flowSource: String,
        selectedGiftCount: String,
        giftName: String,
        action: String,
    )

    fun reportProfileView(
        creatorId: Long,
        filterName: String,
        creatorPositionId: Long,
        creatorStatus: String,
        pageSource: String,
        action: String,
    )

    fun reportCallConnected(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        walletBalance: String,
        creatorStatus: String,
        callRate: String,
        pageSource: String,
        flowSource: String,
        type: String,
        action: String,
    )

    fun reportCallAction(
        filterName: String,
        callId: Long,
        action: String,
        creatorStatus: String,
        walletBalance: String,
        pageSource: String,
    )

    fun reportChatSession(
        creatorId: Long,
        walletBalance: String,
        chatRate: String,
        entryPoint: String,
        sessionId: Long,
        type: String,
        action: String,
    )

    /**
     * As with reportCallEvent, the caller chooses the event name through eventName, so one method
     * can emit several distinct events.
     */
    fun reportCallTransfer(
        creatorId: Long,
        walletBalance: String,
        chatRate: String,
        entryPoint: String,
        sessionId: Long,
        type: String,
        creatorPositionId: Long,
        action: String,
        eventName: String,
    )

    fun reportChatRating(
        creatorId: Long,
        walletBalance: String,
        chatRate: String,
        entryPoint: String,
        sessionId: Long,
        rating: String,
        creatorPositionId: Long,
        endReason: String,
        action: String,
    )

    fun reportCallStatus(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        walletBalance: String,
        creatorStatus: String,
        reason: String,
        rate: String,
        duration: String,
        action: String,
    )

    fun reportCallFinished(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        walletBalance: String,
        creatorStatus: String,
        reason: String,
        rate: String,
        duration: String,
        pageSource: String,
        action: String,
    )

    fun reportUserTag(tagsCurrent: String)
    fun trackUserAction(action: String)
    fun flush()
}
