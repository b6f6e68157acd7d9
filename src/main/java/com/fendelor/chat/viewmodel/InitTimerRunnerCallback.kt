/*
 * Applies timer runner callbacks to the chat view model: recording-timer ticks and expiry, plus
 * ticks and milestone alerts of the chat countdown. Each chat countdown tick first rewrites the
 * visible timer text and banner message, then dispatches one bucket action chosen by remaining
 * seconds. The 30, 60 and 120 second milestones share one path: a UI action, a user-level system
 * message, an analytics event tagged ib_30, ib_60 or ib_120, and a vibration. When the chat
 * countdown ends, state is set to time up before checkAndExit runs.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.utilities.extension.formatMinutesColonSeconds
import com.fendelor.utilities.extension.formatSecondsOnly
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerCallBack.ChatAudioRecorderTimer
import com.fendelor.utilities.helper.TimerCallBack.ChatTimer

internal class InitTimerRunnerCallback(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(timerCallBack: TimerCallBack) {
        Log.debug("ChatViewModel", "initTimerRunnerCallBack: $timerCallBack")
        when (timerCallBack) {
            is ChatAudioRecorderTimer.TimeRemaining -> {
                viewModel.updateState {
                    // The progress field holds only the seconds text of the tick, while
                    // currentTimer keeps the raw count.
                    it.copy(recordingData = it.recordingData.copy(currentTimer = timerCallBack.timeInSeconds, progress = formatSecondsOnly(timerCallBack.timeInSeconds)))
                }
            }

            is ChatAudioRecorderTimer.TimeUp -> {
                viewModel.updateState(ChatUiAction.OnRecordCompleted)
                // The recording is marked completed in state before push-to-talk is switched off.
                viewModel.onPushToTalk(false)
            }

            is ChatTimer.RemainingTimer -> {
                viewModel.updateState {
                    val seconds = timerCallBack.remainingTimeInSeconds
                    // Above one hour the label collapses, so 3700 gives "1hr+" while 3600 still
                    // gives minutes and seconds. The banner message always uses the formatted
                    // value and the receiver's name.
                    it.copy(timerLevelData = it.timerLevelData.copy(
                        timer = if (seconds > 3600) "1hr+" else formatMinutesColonSeconds(seconds),
                        timeInSec = seconds,
                        message = "Exclusive chat ends in " + formatMinutesColonSeconds(seconds) + ". Recharge to keep talking to " + it.receiverUserData.name
                    ))
                }
                // Buckets by remaining seconds: -5 gives OnFirst0s, 0 and 30 give OnUpTo30s, 45
                // gives OnUpTo60s, 90 gives OnUpTo120s, and 121 or more gives OnMoreThan120s.
                when (timerCallBack.remainingTimeInSeconds) {
                    in Long.MIN_VALUE..-1L -> viewModel.updateState(ChatUiAction.OnFirst0s)
                    in 0..30L -> viewModel.updateState(ChatUiAction.OnUpTo30s)
                    in 31..60L -> viewModel.updateState(ChatUiAction.OnUpTo60s)
                    in 61..120L -> viewModel.updateState(ChatUiAction.OnUpTo120s)
                    else -> viewModel.updateState(ChatUiAction.OnMoreThan120s)
                }
            }

            is ChatTimer.OneMinute -> {
                viewModel.updateState(ChatUiAction.OnOneMinute)
                viewModel.addUserLevelSystemMessage()
                // When the receiver has no userId, the string "-1L" is sent in its place; callId
                // and chatRate are sent as text.
                viewModel.trackTimerAction(
                    chatId = viewModel.state.value.chatId,
                    callId = viewModel.state.value.callId.toString(),
                    screenName = "ib_60",
                    pageSource = viewModel.state.value.pageSource,
                    chatRate = viewModel.state.value.chatRate.toString(),
                    userId = viewModel.state.value.receiverUserData.userId?.toString() ?: "-1L",
                )
                viewModel.hapticManager.vibrate()
            }

            is ChatTimer.TwoMinutes -> {
                viewModel.updateState(ChatUiAction.OnTwoMinute)
                viewModel.addUserLevelSystemMessage()
                viewModel.trackTimerAction(
                    chatId = viewModel.state.value.chatId,
                    callId = viewModel.state.value.callId.toString(),
                    screenName = "ib_120",
                    pageSource = viewModel.state.value.pageSource,
                    chatRate = viewModel.state.value.chatRate.toString(),
                    userId = viewModel.state.value.receiverUserData.userId?.toString() ?: "-1L",
                )
                viewModel.hapticManager.vibrate()
            }

            is ChatTimer.ThirtySeconds -> {
                viewModel.updateState(ChatUiAction.OnThirtySeconds)
                viewModel.addUserLevelSystemMessage()
                viewModel.trackTimerAction(
                    chatId = viewModel.state.value.chatId,
                    callId = viewModel.state.value.callId.toString(),
                    screenName = "ib_30",
                    pageSource = viewModel.state.value.pageSource,
                    chatRate = viewModel.state.value.chatRate.toString(),
                    userId = viewModel.state.value.receiverUserData.userId?.toString() ?: "-1L",
                )
                viewModel.hapticManager.vibrate()
            }

            is ChatTimer.TimeUp -> {
                viewModel.updateState(ChatUiAction.OnTimeUp)
                viewModel.checkAndExit()
            }
            else -> {}
        }
    }
}
