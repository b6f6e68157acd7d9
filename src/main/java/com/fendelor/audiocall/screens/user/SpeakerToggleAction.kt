/*
 * Handles a speaker toggle the same way MuteToggleAction handles mute: it reports a "speaker" chat
 * event with the state's event fields and the call manager's call id, then sends the speaker flag
 * to the call manager.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.utilities.annotations.call.swapAudioActionCode

class SpeakerToggleAction(
    private val viewModel: UserCallViewModel
): () -> Unit {
    override fun invoke() {
        val pref = viewModel.state
        val newValue = pref.value.isSpeakerEnabled
        val filterType = pref.value.eventData.filterName
        val callId = viewModel.callManager.callState.value.callId
        val creatorRate= pref.value.eventData.callRate
        val walletBalance = pref.value.eventData.walletBalance
        val creatorId = pref.value.eventData.creatorId

        viewModel.reportChatEvent(newValue,
            creatorId,
            callId, pref.value.eventData.creatorPosId, "speaker",filterType,creatorRate, walletBalance,
            creatorStatus = pref.value.eventData.creatorStatus,
            pageSource = pref.value.eventData.pageSource)

        // Passes 1 where the mute action passes 0, with swapAudioActionCode of isSpeakerEnabled
        // read again from state.
        viewModel.callManager.onVolumeChanged(
            1,
            swapAudioActionCode(viewModel.state.value.isSpeakerEnabled)
        )

    }
}
