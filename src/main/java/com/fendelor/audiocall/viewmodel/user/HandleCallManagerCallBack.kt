package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.sideEffect.UserCallWaitingSideEffect
import com.fendelor.data.sideEffect.call.CallTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Follows the call manager while the waiting screen is shown: its state fills the creator and the
 * call id, the creator joining opens the call screen, and a call that ends before it connects goes
 * to a random call when the backup experiment is on, else home.
 */
internal class HandleCallManagerCallBack(
    private val viewModel: UserCallWaitingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            viewModel.callManager.callState.collect { callState ->
                viewModel.updateState {
                    copy(
                        creatorData = callState.creatorData ?: creatorData,
                        userData = callState.userData ?: userData,
                        callId = if (callState.callId != -1L) callState.callId else callId
                    )
                }
            }
        }
        viewModel.callManager.events.collect { trigger ->
            val state = viewModel.state.value
            when (trigger) {
                is CallTrigger.RTC.UserJoined ->
                    viewModel.postSideEffect(UserCallWaitingSideEffect.NavigateToCallingScreen(state.callEventData))

                CallTrigger.Common.GoBackFromWaitingScreen, CallTrigger.Common.GoBack -> {
                    if (state.isBackupActive) {
                        viewModel.postSideEffect(
                            UserCallWaitingSideEffect.GoToRandomScreen(
                                pageSource = state.callEventData.pageSource,
                                creatorId = state.creatorId,
                                callId = state.callId
                            )
                        )
                    } else {
                        viewModel.postSideEffect(UserCallWaitingSideEffect.NavigateToHome(state.cutMessage))
                    }
                }

                else -> Unit
            }
        }
    }
}
