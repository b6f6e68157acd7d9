package com.fendelor.data.local.profile

import androidx.paging.PagingData
import com.fendelor.data.local.call.SelectedHistoryItem
import com.fendelor.utilities.extension.formatDateMonDayYear
import com.fendelor.utilities.extension.formatDurationMs
import com.fendelor.utilities.extension.formatTimeOfDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [CallHistoryContentLocal] row to [CreatorCallHistoryUiData].
 * The footer type picks the summary variant (1 = rating, 0 = rated, 2 = reported);
 * a missing or unknown footer type gives [CreatorCallHistoryUiData.CallSummaryEmpty].
 */
fun CallHistoryContentLocal.toCreatorHistoryData(): CreatorCallHistoryUiData =
    when (footer?.type) {
        // Every branch formats duration, time and date the same way; only the summary variant and
        // its extra field differ.
        1 ->
            CreatorCallHistoryUiData.CallSummaryRating(
                callId = callId,
                avatar = avatar,
                name = name,
                duration = duration.formatDurationMs(),
                time = createdTimestamp.formatTimeOfDay(),
                date = createdTimestamp.formatDateMonDayYear(),
                chatCallId = chatCallId
            )

        // footer cannot be null here because its type matched. value goes through toInt(), which
        // throws if it is a string that isn't a whole number.
        0 ->
            CreatorCallHistoryUiData.CallSummaryRated(
                callId = callId,
                avatar = avatar,
                name = name,
                duration = duration.formatDurationMs(),
                time = createdTimestamp.formatTimeOfDay(),
                date = createdTimestamp.formatDateMonDayYear(),
                chatCallId = chatCallId,
                rate = footer.value.toInt()
            )

        // The report reason is passed through from value without conversion.
        2 ->
            CreatorCallHistoryUiData.CallSummaryReported(
                callId = callId,
                avatar = avatar,
                name = name,
                duration = duration.formatDurationMs(),
                time = createdTimestamp.formatTimeOfDay(),
                date = createdTimestamp.formatDateMonDayYear(),
                chatCallId = chatCallId,
                reason = footer.value
            )

        else ->
            CreatorCallHistoryUiData.CallSummaryEmpty(
                callId = callId,
                avatar = avatar,
                name = name,
                duration = duration.formatDurationMs(),
                time = createdTimestamp.formatTimeOfDay(),
                date = createdTimestamp.formatDateMonDayYear(),
                chatCallId = chatCallId
            )
    }

/**
 * Maps a (callId, chatCallId) pair to [SelectedHistoryItem] (type 1 for a chat call, 0 for a call).
 * Returns null when both are sentinel (-1) — there's nothing addressable to select.
 */
fun CreatorCallHistoryUiData.selectionItem(): SelectedHistoryItem? = when {
    // chatCallId is checked first, so it wins when both are set: chatCallId 7 and callId 3 give
    // SelectedHistoryItem(7, 1).
    chatCallId != -1L -> SelectedHistoryItem(chatCallId, 1)
    // Reached only when chatCallId is -1.
    callId != -1L -> SelectedHistoryItem(callId, 0)
    else -> null
}

/**
 * Paging-flow grouping operator: inserts a [CreatorCallHistoryUiData.Date] separator before
 * the first item of each new date.
 */
fun Flow<PagingData<CreatorCallHistoryUiData>>.groupByDate(): Flow<PagingData<CreatorCallHistoryUiData>> =
    object : Flow<PagingData<CreatorCallHistoryUiData>> {
        // This wrapper is cold. Each collect starts a new collection of the upstream flow, and
        // every PagingData it emits is routed through GroupByDateCollector.
        override suspend fun collect(collector: FlowCollector<PagingData<CreatorCallHistoryUiData>>) {
            // Separators are added to each emitted PagingData, not once for the whole stream.
            this@groupByDate.collect(GroupByDateCollector(collector))
        }
    }

/** Returns a [CreatorCallHistoryUiData.CallSummaryRated] with the given [rating]. */
fun CreatorCallHistoryUiData.updateRating(rating: Int): CreatorCallHistoryUiData =
    CreatorCallHistoryUiData.CallSummaryRated(
        callId = callId,
        avatar = avatar,
        name = name,
        duration = duration,
        time = time,
        date = date,
        chatCallId = chatCallId,
        rate = rating
    )

/** Returns a [CreatorCallHistoryUiData.CallSummaryReported] with the given [reason]. */
fun CreatorCallHistoryUiData.updateReport(reason: String): CreatorCallHistoryUiData =
    CreatorCallHistoryUiData.CallSummaryReported(
        callId = callId,
        avatar = avatar,
        name = name,
        duration = duration,
        time = time,
        date = date,
        chatCallId = chatCallId,
        reason = reason
    )
