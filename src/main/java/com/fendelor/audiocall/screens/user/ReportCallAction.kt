/*
 * Handles a report press: it sends a "report" chat end event built from the state's call id and
 * event data, then posts a side effect that opens the report bottom sheet with the call id, report
 * options, creator name and event data.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.sideEffect.UserCallSideEffect

class ReportCallAction(
    private val viewModel: UserCallViewModel
): () -> Unit {
    override fun invoke() {
        val pref = viewModel.state
        val newValue = pref.value.callId.toString()
        val filterType = pref.value.eventData.filterName
        val creatorId = pref.value.eventData.creatorId
        val callId = pref.value.callId
        val creatorRate = pref.value.eventData.callRate
        val walletBalance = pref.value.eventData.walletBalance

        // Arguments go by name: creatorRate is passed as userWallet, walletBalance as
        // otherPersonTalkTime, and value is the state's call id as a string.
        viewModel.reportChatEnd(
            creatorId = creatorId, callId = callId, postId = pref.value.eventData.creatorPosId,
            value = newValue, eventType = "report",filterType =filterType,
            userWallet =  creatorRate, otherPersonTalkTime = walletBalance,
            creatorStatus = pref.value.eventData.creatorStatus,
            pageSource = pref.value.eventData.pageSource
            )

        viewModel.postSideEffect2(
            UserCallSideEffect.NavigateToReportBottomSheetScreen(
                callId = pref.value.callId,
                reportOptions = pref.value.reportOptions,
                userName = pref.value.creatorData.name,
                eventData = pref.value.eventData
            )
        )
    }
}
