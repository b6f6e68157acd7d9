package com.fendelor.analytics.events.call

import android.net.Uri

/**
 * Parameter order differs between methods, so call them with named arguments to avoid swapping
 * same-typed values.
 */
interface ReportEventBridge {

    fun trackReportDetailsViewed(
        callId: Long,
        userId: Long,
        reportId: Long,
        chatId: String,
        chatUserId: String,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String
    )

    /**
     * callUserId is an Int here while userId is a Long elsewhere; selectedImage holds local URIs,
     * not uploaded URLs.
     */
    fun trackReportAttachmentsAdded(
        callId: Long,
        chatId: String,
        chatUserId: String,
        reportType: String,
        callUserId: Int,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String,
        reportId: Long,
        pageSource: String,
        selectedImage: List<Uri>
    )

    /**
     * chatUserId comes first here, unlike most other methods.
     */
    fun trackReportFormSubmitted(
        chatUserId: String,
        callId: Long,
        userId: Long,
        chatId: String,
        pageSource: String,
        reportId: Long,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String,
        attachmentUrl: String,
        attachmentDataStr: String
    )

    fun trackReportReasonSelected(
        callId: Long,
        userId: Long,
        reportId: Long,
        chatId: String,
        chatUserId: String,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String,
        pageSource: String
    )

    fun trackReportCancelled(
        callId: Long,
        userId: Long,
        reportId: Long,
        chatId: String,
        chatUserId: String,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String,
        pageSource: String
    )

    /**
     * This method has no pageSource parameter, unlike trackReportStarted and trackReportCancelled.
     */
    fun trackReportSubmitted(
        callId: Long,
        userId: Long,
        reportId: Long,
        chatId: String,
        chatUserId: String,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String
    )

    fun trackReportStarted(
        callId: Long,
        userId: Long,
        reportId: Long,
        chatId: String,
        chatUserId: String,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String,
        pageSource: String
    )

    /**
     * attachmentDataStr is a List here but a String in trackReportFormSubmitted.
     */
    fun trackReportListViewed(
        chatUserId: String,
        callId: Long,
        userId: Long,
        chatId: String,
        pageSource: String,
        reportId: Long,
        reportType: String,
        reportReason: String,
        reportDetailsText: String,
        sessionId: String,
        productType: String,
        attachmentUrl: String,
        attachmentDataStr: List<*>
    )
}
