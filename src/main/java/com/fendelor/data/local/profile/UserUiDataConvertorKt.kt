/*
 * Maps local host and call-history records into UserCallHistoryUiData items for a paged list,
 * turning raw durations and timestamps into display strings. It also wraps a paging flow so that
 * items are grouped under date headers, and picks a selection key for an item.
 */
package com.fendelor.data.local.profile

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.fendelor.data.local.call.SelectedHistoryItem
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.utilities.extension.formatDateMonDayYear
import com.fendelor.utilities.extension.formatDurationMs
import com.fendelor.utilities.extension.formatTimeOfDay
import com.fendelor.utilities.extension.presenceCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Inserts a date header before an item whenever its date differs from the previous item's date.
fun Flow<PagingData<UserCallHistoryUiData>>.groupByDate(): Flow<PagingData<UserCallHistoryUiData>> {
    return map { pagingData ->
        pagingData.map { it }
            .insertSeparators<UserCallHistoryUiData, UserCallHistoryUiData> { before: UserCallHistoryUiData?, after: UserCallHistoryUiData? ->
                val dateBefore = before?.date
                val date = after?.date

                // The first item always gets a header because before is null, nothing is added
                // after the last item because after is null, and items with a null date get no
                // header.
                if (dateBefore != date && date != null) {
                    UserCallHistoryUiData.Date(
                        date
                    )
                } else {
                    null
                }

            }
    }
}

fun UserCallHistoryUiData.selectionItem(): SelectedHistoryItem? {
    return when {
        // The chat call id takes priority when both ids are set, and -1 marks an id as absent.
        chatCallId != -1L -> SelectedHistoryItem(chatCallId, 1)
        callId != -1L -> SelectedHistoryItem(callId, 0)
        else -> null
    }
}
fun HostDataLocal.toUserCallHistoryUiData() :  UserCallHistoryUiData{
   // Hosts carry no call, so callId is -1 and the duration, time and date strings are blank.
   return UserCallHistoryUiData.CallSummaryDefault(id, -1L, avatar, name, "", "", "", status.presenceCode(), 2, tier = tier)
}

fun CallHistoryContentLocal.toUserHistoryData() : UserCallHistoryUiData.CallSummaryDefault{
    return UserCallHistoryUiData.CallSummaryDefault(
        userId,
        callId,
        avatar,
        name,
        duration.formatDurationMs(),
        createdTimestamp.formatTimeOfDay(),
        createdTimestamp.formatDateMonDayYear(),
        callStatus,
        chatStatus,
        onlineSince,
        chatId,
        chatCallId,
        tier ?: 2
    )
}
