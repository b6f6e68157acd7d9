package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.sideEffect.UserCallWaitingSideEffect
import com.fendelor.utilities.exceptions.NotEnoughBalance
import com.fendelor.utilities.manager.DataStoreManagerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Asks the server for a call with the chosen creator, signs in to RTM with a fresh token and hands
 * the RTC channel to the call manager, which starts ringing and joins. A low balance goes back with
 * NotEnoughBalance; any other failure goes through handleCallError.
 */
internal class RequestCall(
    private val viewModel: UserCallWaitingViewModel,
    private val callerId: Long,
    private val pageSource: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateState { copy(isBackPressEnabled = false) }
        // The requests aren't dropped when the user backs out of "Connecting..." meanwhile (disconnectCall
        // cancels this): the call asked for is then ended at the server, as hanging up a requested call does.
        withContext(NonCancellable) { viewModel.callUseCase.callRequest(callerId, pageSource) }
            .onSuccess { request ->
                val userId = viewModel.dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                val rtmToken = withContext(NonCancellable) { viewModel.callUseCase.getRtmToken(userId) }
                if (!scope.isActive) {
                    withContext(NonCancellable) { viewModel.callUseCase.userEndCall(request.callId) }
                    return
                }
                rtmToken
                    .onSuccess { viewModel.callManager.sendSignal(it.rtmToken) }
                    .onFailure {
                        viewModel.handleCallError(it)
                        return
                    }
                // The creator as the route named them, until the call manager holds them.
                val state = viewModel.state.value
                viewModel.updateState { copy(callId = request.callId) }.join()
                viewModel.callManager.startCallWithUser(
                    request.rtcChannel,
                    request.rtcToken,
                    request.callId,
                    UserResponse(callerId, name = state.creatorData.name.ifEmpty { state.creatorName },
                        avatar = state.creatorData.avatar.ifEmpty { state.profilePicUrl })
                )
            }
            .onFailure { throwable ->
                if (throwable is NotEnoughBalance) {
                    viewModel.callManager.hangUp()
                    val creator = viewModel.state.value.creatorData
                    viewModel.postSideEffect(
                        UserCallWaitingSideEffect.NotEnoughBalance(
                            callerId,
                            creator.name.ifEmpty { viewModel.state.value.creatorName },
                            creator.callRate,
                            throwable.message
                        )
                    )
                } else {
                    viewModel.handleCallError(throwable)
                }
            }
    }
}
