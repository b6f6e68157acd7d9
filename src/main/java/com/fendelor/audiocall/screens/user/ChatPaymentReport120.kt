/*
 * Suspend action that sends a chat payment report tagged "ib_120". The report is built from the
 * UserCallState passed in at construction, including its call id and its elapsed seconds sent as a
 * string.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.state.call.UserCallState
import kotlinx.coroutines.CoroutineScope

internal class ChatPaymentReport120(
    private val model: UserCallViewModel,
    private val state: UserCallState,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // Values come from the captured state, so changes made after construction are not reflected.
    model.reportChatPayment(
        state.eventData.creatorId,
        state.eventData.filterName,
        state.eventData.callRate,
        state.timeInSec.toString(),
        state.callId,
        state.eventData.creatorStatus,
        state.eventData.creatorPosId,
        state.eventData.pageSource,
        "ib_120",
    )
  }
}
