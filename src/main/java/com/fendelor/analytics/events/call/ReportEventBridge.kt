/*
 * Contract for report-flow analytics, from start through reason selection, details, attachments,
 * submission and cancellation. Each method takes the creator, the call or chat, rates, wallet
 * balance and page context as separate arguments. The same idea is named differently across
 * methods, for example creatorPositionId, creatorPosId and positionId, or callId, creatorCallId,
 * communicationId and chatCallId, so check each signature when calling.
 */
package com.fendelor.analytics.events.call

interface ReportEventBridge {

    fun trackReportSubmitted(
        creatorId: Long, callId: Long, creatorPositionId: Long, filterName: String, callRate: String,
        walletBalance: String, creatorStatus: String, pageSource: String, endReason: String, callDuration: String
    )

    /**
     * Besides the end reason and call duration, this also takes the user's rating stars and a list
     * of tags.
     */
    fun trackReportListViewed(
        filterName: String, creatorId: Long, callId: Long, callRate: String, walletBalance: String,
        positionId: Long, creatorStatus: String, pageSource: String, endReason: String, callDuration: String,
        action: String, ratingStars: String, tags: List<String>
    )

    fun trackReportReasonSelected(
        creatorId: Long, creatorCallId: Long, creatorPosId: Long, filterData: String, callRate: String,
        walletBalance: String, creatorAvailability: String, trackType: String, chatId: String, source: String
    )

    fun trackReportFormSubmitted(
        filterName: String, creatorId: Long, callId: Long, callRate: String, walletBalance: String,
        creatorPosId: Long, creatorStatus: String, pageSource: String, action: String, reportReason: String,
        flowSource: String, productType: String, chatRate: String
    )

    fun trackReportDetailsViewed(
        creatorId: Long, communicationId: Long, creatorPositionId: Long, creatorRate: String, balance: String,
        filterName: String, creatorStatus: String, pageName: String, flowSource: String, communicationType: String,
        chatRate: String
    )

    /**
     * Here creatorId is a String while the other methods take a Long; this method also takes a
     * message count and a Long chat session id.
     */
    fun trackReportAttachmentsAdded(
        chatCallId: Long, creatorId: String, chatRate: String, walletBalance: String, messageCount: Int,
        pageSource: String, action: String, chatEndReason: String, chatDuration: String, chatSessionId: Long,
        ratingStars: String, tags: List<String>
    )

    fun trackReportCancelled(
        creatorId: Long, callId: Long, creatorPositionId: Long, filterName: String, callRate: String,
        walletBalance: String, creatorStatus: String, pageSource: String, action: String, flowSource: String,
        productType: String
    )

    /**
     * Takes productType and action alongside endReason, unlike trackReportSubmitted, which has
     * callDuration but no action.
     */
    fun trackReportStarted(
        creatorId: Long, callId: Long, creatorPositionId: Long, filterName: String, callRate: String,
        walletBalance: String, creatorStatus: String, pageSource: String, endReason: String, action: String,
        productType: String
    )
}
