/*
 * Copies report details into a ReportUserState in one step and keeps every field it does not set.
 * The names do not line up: reportId becomes callId, reportText becomes callDetails, categoryId
 * becomes channelId, subCategoryId becomes optionId, and callDetails becomes callEndReason.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.data.state.call.EventData
import com.fendelor.data.state.call.ReportUserState

class ReportUserStateUpdater(
    private val reportedItemList: List<ReportItemData?>,
    private val reportId: Long,
    private val reportText: String,
    private val reportUserId: Long,
    private val categoryId: Int,
    private val subCategoryId: Int,
    private val eventData: EventData,
    private val callDetails: String
) : (Any?) -> Any? {
    override fun invoke(old: Any?): Any? {
        return (old as ReportUserState).copy(
            itemList = reportedItemList,
            callId = reportId,
            callDetails = reportText,
            reportedUserId = reportUserId,
            channelId = categoryId,
            optionId = subCategoryId,
            eventData = eventData,
            callEndReason = callDetails
        )
    }
}
