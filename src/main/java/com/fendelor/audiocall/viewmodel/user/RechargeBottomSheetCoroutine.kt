/*
 * Handles a tap that opens the recharge sheet during a call. It reads the call time, applies a
 * state update built from sheetType, reports analytics events and finally loads wallet packs. A
 * sheetType of 1 reports a chat-end event with callEndReason "add_talktime"; any other value
 * reports a chat event with pageTriggerSource "add_talktime". A creator event whose name depends
 * on sheetType follows in both cases.
 */
package com.fendelor.audiocall.viewmodel.user

internal class RechargeBottomSheetCoroutine(
    private val viewModel: UserCallViewModel,
    private val sheetType: Int
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Read once, before the state update, so all the reports below use the same timeInSec
        // value; it is sent as an Int to reportChatEvent and unchanged to reportCreatorEvent.
        val callTimeAfterExtraPack = viewModel.callManager.getCallManagerState().value.timeInSec

        viewModel.updateState(androidx.compose.foundation.lazy.j(sheetType, 7))

        val state = viewModel.state
        if (sheetType != 1) {
            val eventData = state.value.eventData
            viewModel.reportChatEvent(
                callDurationInSeconds = callTimeAfterExtraPack.toInt(),
                creatorId = eventData.creatorId,
                callId = state.value.callId,
                userId = eventData.creatorPosId,
                pageTriggerSource = "add_talktime",
                filterName = eventData.filterName,
                callRate = eventData.callRate,
                walletBalance = eventData.walletBalance,
                creatorStatus = eventData.creatorStatus,
                pageSource = eventData.pageSource
            )
        } else {
            // The chat-end report takes the call id as a Long from the call manager and puts the
            // string form of the call id into pageTriggerSource.
            val callIdStr = viewModel.getCallIdAsString()
            val eventData = state.value.eventData
            val callIdLong = viewModel.callManager.getCallManagerState().value.callId
            viewModel.reportChatEnd(
                creatorId = eventData.creatorId,
                callId = callIdLong,
                userId = eventData.creatorPosId,
                pageTriggerSource = callIdStr,
                callEndReason = "add_talktime",
                filterName = eventData.filterName,
                callRate = eventData.callRate,
                walletBalance = eventData.walletBalance,
                creatorStatus = eventData.creatorStatus,
                pageSource = eventData.pageSource
            )
        }

        val callIdStr = viewModel.getCallIdAsString()
        val pageSource = state.value.eventData.pageSource
        // Example: sheetType 1 gives "add_talktime_kebab", 2 gives "add_talktime_in_call", and 0
        // or any other value gives "low_balance_cta_click".
        val eventName = when (sheetType) {
            1 -> "add_talktime_kebab"
            2 -> "add_talktime_in_call"
            else -> "low_balance_cta_click"
        }
        // A null creator user id becomes an empty string rather than the text "null".
        val creatorIdStr = viewModel.getCreatorUserId()?.toString().orEmpty()

        viewModel.reportCreatorEvent(
            duration = callTimeAfterExtraPack,
            callId = callIdStr,
            pageSource = pageSource,
            eventName = eventName,
            creatorId = creatorIdStr
        )

        // Runs last, only after every report above has been made.
        viewModel.fetchWalletPacksWithoutDuration()
    }
}
