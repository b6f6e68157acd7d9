/*
 * Handles a mute toggle: it gathers event fields from the view model state and the call id from
 * the call manager, reports a "mute" chat event, then forwards the mute flag to the call manager.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.utilities.annotations.call.swapAudioActionCode

class MuteToggleAction(
    private val viewModel: UserCallViewModel
): () -> Unit {
    override fun invoke() {
        val pref = viewModel.state
        val newValue = pref.value.isMute
        val filterType = pref.value.eventData.filterName
        val creatorId = pref.value.eventData.creatorId
        val callId = viewModel.callManager.callState.value.callId
        val creatorRate = pref.value.eventData.callRate
        val walletBalance = pref.value.eventData.walletBalance

        viewModel.reportChatEvent(
            newValue, creatorId,callId, pref.value.eventData.creatorPosId, "mute",filterType, creatorRate, walletBalance,
            creatorStatus = pref.value.eventData.creatorStatus,
            pageSource = pref.value.eventData.pageSource)

        // The code passed is swapAudioActionCode of isMute, read again from state rather than from
        // newValue; the first argument is 0 here, while SpeakerToggleAction passes 1.
        viewModel.callManager.onVolumeChanged(0, swapAudioActionCode(pref.value.isMute))
    }
}
