package com.fendelor.chat.viewmodel

/**
 * Screen events of the chat. Each one is also the state change it causes, so it can be handed to
 * updateState directly.
 */
sealed class ChatUiAction : (State, State) -> State {
    override fun invoke(receiver: State, state: State): State = state

    /** Recording started: the recorder is live and nothing failed yet. */
    data object OnResumeRecording : ChatUiAction() {
        override fun invoke(receiver: State, state: State) =
            state.copy(recordingData = state.recordingData.copy(isRecordingInProgress = true, isError = false))
    }

    data object OnRecordCancel : ChatUiAction() {
        override fun invoke(receiver: State, state: State) =
            state.copy(recordingData = state.recordingData.copy(isRecordingInProgress = false, currentTimer = 0L, progress = ""))
    }

    data object OnRecordCompleted : ChatUiAction() {
        override fun invoke(receiver: State, state: State) =
            state.copy(recordingData = state.recordingData.copy(isRecordingInProgress = false))
    }

    data object OnRecordError : ChatUiAction() {
        override fun invoke(receiver: State, state: State) =
            state.copy(recordingData = state.recordingData.copy(isRecordingInProgress = false, isError = true))
    }

    data object OnReleaseExoplayer : ChatUiAction() {
        override fun invoke(receiver: State, state: State) =
            state.copy(isPlaying = false, isAudioPlaying = false, audioPlayProgress = 0f, isPlayerStateReady = false)
    }

    data object JoinChatRoom : ChatUiAction()

    /** Timer levels: 0 for the last 120 s, 1 for the last 60 s, 2 for the last 30 s. */
    data object OnMoreThan120s : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = -1))
    }
    data object OnUpTo120s : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 0))
    }
    data object OnUpTo60s : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 1))
    }
    data object OnUpTo30s : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 2))
    }
    data object OnFirst0s : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 2))
    }
    data object OnTwoMinute : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 0))
    }
    data object OnOneMinute : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 1))
    }
    data object OnThirtySeconds : ChatUiAction() {
        override fun invoke(receiver: State, state: State) = state.copy(timerLevelData = state.timerLevelData.copy(level = 2))
    }
    /** Time is up: the timer shows its placeholder until the chat status restarts it or the chat ends. */
    data object OnTimeUp : ChatUiAction() {
        override fun invoke(receiver: State, state: State) =
            state.copy(timerLevelData = TimerLevelData())
    }
}
