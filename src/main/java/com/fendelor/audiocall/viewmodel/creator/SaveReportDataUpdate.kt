package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.data.state.call.ReportUserState
import com.fendelor.utilities.helper.getJson

/**
 * Stores the report sheet's route arguments in ReportUserState. The options travel in the route
 * as JSON strings; one that does not decode is left out. screenState is the report type that picks
 * the follow-up after a report; for a chat (a chat id is given) the call id is the chat call id.
 */
class SaveReportDataUpdate(
    private val optionList: List<String>,
    private val userId: Long,
    private val chatId: String,
    private val callId: Long,
    private val screenState: Int,
    private val selectedOption: Int,
    private val eventData: EventData,
    private val chatRate: String
) : (ReportUserState, ReportUserState) -> ReportUserState {

    override fun invoke(state: ReportUserState, old: ReportUserState): ReportUserState =
        state.copy(
            optionList = optionList.mapNotNull {
                runCatching { getJson().decodeFromString(ReportOptionsLocal.serializer(), it) }.getOrNull()
            },
            chatId = chatId,
            callId = callId,
            chatCallId = if (chatId.isNotEmpty()) callId else state.chatCallId,
            type = screenState,
            eventData = eventData,
            chatRate = chatRate
        )
}
