package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.state.call.CallManagerState
import com.fendelor.utilities.extension.formatMinutesColonSeconds
import com.fendelor.utilities.helper.TimerCallBack

/**
 * State update for a call-timer tick (caseType 0: TimerCallBack.CallTimer.RemainingTimer): the
 * remaining seconds as mm:ss text and as a number; the timer text is shown only under an hour.
 */
class CallNavigationComposable(
    private val callback: TimerCallBack,
    private val caseType: Int,
) : (CallManagerState) -> CallManagerState {
    override fun invoke(state: CallManagerState): CallManagerState {
        val seconds = (callback as TimerCallBack.CallTimer.RemainingTimer).remainingTimeInSeconds
        return when (caseType) {
            0 -> state.copy(
                timer = seconds.formatMinutesColonSeconds(),
                timeInSec = seconds,
                remainingTime = seconds,
                showTimer = seconds < 3600
            )
            else -> state.copy(timeInSec = seconds, remainingTime = seconds)
        }
    }
}
