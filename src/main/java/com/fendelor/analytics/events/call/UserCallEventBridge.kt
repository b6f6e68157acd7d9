/*
 * Declares a reporting contract whose every method returns Unit, so callers hand over already
 * formatted values and get nothing back. Most members identify creator and call with Long ids and
 * pass rates, costs and balances as Strings, and callRate is nullable in every member that has it.
 * A few members break this pattern, taking creatorId as a String or time remaining as a Long.
 * Parameter order also differs between members with similar fields, so positional calls must
 * follow each signature exactly.
 */
package com.fendelor.analytics.events.call

interface UserCallEventBridge {

    /**
     * callRate may be null, but optionType and upiAppName are non-null Strings, so a caller
     * without a value must supply a placeholder of its own.
     */
    fun reportCallEvent(
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String?,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String,
        action: String,
        optionType: String,
        upiAppName: String
    )

    /**
     * Takes only the amount, already formatted as a String, with no creator or call ids.
     */
    fun trackUserAction(amountPaid: String)

    fun flush()

    /**
     * Uses the same pricing fields as reportCallEvent, but creatorId comes first and callId
     * second, unlike reportCallEvent's filterName-first order.
     */
    fun reportQrCodePopupSeen(
        creatorId: Long,
        callId: Long,
        creatorPosId: Long,
        filterName: String,
        callRate: String?,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String
    )

    /**
     * reportCallRating takes these same fields plus timeRemaning and action, in a different order,
     * so named arguments avoid swapping same-typed Strings.
     */
    fun reportCallStatus(
        creatorId: Long,
        callId: Long,
        creatorPosId: Long,
        filterName: String,
        callRate: String?,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        talkTimeCredited: String
    )

    /**
     * creatorId is a String and timeRemaining is a Long here, the reverse of the Long creatorId
     * and String time remaining used by most other members.
     */
    fun reportSearch(
        roomId: String,
        timeRemaining: Long,
        source: String,
        skuCode: String,
        flowSource: String,
        creatorId: String
    )

    fun reportGiftSent(
        actionType: String,
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String?,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        amount: String,
        discountedAmount: String,
        checkoutAmount: String
    )

    fun reportChatStart(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        walletBalance: String,
        callId: Long,
        creatorStatus: String,
        creatorPosId: Long,
        pageSource: String,
        tag: String
    )

    fun reportChatEvent(
        callDurationInSeconds: Int,
        creatorId: Long,
        callId: Long,
        userId: Long,
        pageTriggerSource: String,
        filterName: String,
        callRate: String?,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String
    )

    /**
     * The creator is passed as secondaryUser, and time remaining is the String timeRemaning, so
     * callers convert before calling.
     */
    fun reportCallEnd(
        secondaryUser: Long,
        callId: Long,
        creatorPosId: Long,
        roomId: String,
        timeRemaning: String,
        walletBalance: String,
        pageSource: String,
        filterName: String,
        callRate: String?,
        creatorStatus: String,
        tag: String
    )

    fun reportCallAction(
        filterName: String,
        creatorId: Long,
        callRate: String?,
        callId: Long,
        walletBalance: String,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String
    )

    fun reportCallTransfer(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        walletBalance: String,
        callId: Long,
        creatorStatus: String,
        creatorPosId: Long,
        pageSource: String,
        action: String
    )

    fun reportCallRating(
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String?,
        timeRemaning: String,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String,
        action: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        talkTimeCredited: String
    )

    fun reportChatPayment(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        timeRemaning: String,
        callId: Long,
        creatorStatus: String,
        creatorPosId: Long,
        pageSource: String,
        flowSource: String
    )

    fun reportUserTag(roomId: String)

    /**
     * Has the shape of reportSearch without skuCode: a Long timeRemaining, a String creatorId, and
     * roomId moved to second place.
     */
    fun reportCreatorEvent(
        timeRemaining: Long,
        roomId: String,
        source: String,
        flowSource: String,
        creatorId: String
    )

    /**
     * Carries neither callId nor callRate, unlike the other creator-level members.
     */
    fun reportCallConnected(
        creatorId: Long,
        filterName: String,
        creatorPosId: Long,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String
    )

    fun reportChatSession(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        walletBalance: String,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String
    )

    fun reportProfileView(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        walletBalance: String,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String
    )

    /**
     * userWallet is the only nullable wallet value in this interface; every other member with
     * walletBalance takes it as a non-null String.
     */
    fun reportChatEnd(
        creatorId: Long,
        callId: Long,
        postId: Long,
        value: String,
        eventType: String,
        filterType: String,
        userWallet: String?,
        otherPersonTalkTime: String,
        creatorStatus: String,
        pageSource: String
    )

    fun reportScreen(roomId: String)
}
