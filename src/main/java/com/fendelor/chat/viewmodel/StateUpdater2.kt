/*
 * Applies one fixed edit to a screen state, chosen by an integer mode, so a prebuilt StateUpdater2
 * can be passed wherever a function from state to state is accepted. The mode is set once at
 * construction. invoke casts the incoming Any to the type that mode expects (State,
 * ChatManagerState, CreatorChatLobbyViewModel.State or RandomChatState) and returns a copy with a
 * few fields changed. Nested values such as recordingData, timerLevelData and currentChatData are
 * copied in turn, so fields that are not named keep their current values. Passing a state of the
 * wrong type for the mode throws ClassCastException.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel
import com.fendelor.chat.viewmodel.user.RandomChatState
import com.fendelor.utilities.extension.ChatManagerState

/**
 * Implementing (Any) -> Any lets an instance be handed straight to code that applies a state
 * transform, and it can be reused because its only field is mode.
 */
class StateUpdater2(
    val mode: Int,
) : (Any) -> Any {
    /**
     * mode is not range checked: any value outside 0 to 28, including negatives, falls to the last
     * branch, which casts to RandomChatState and sets status 1 with isLoading false.
     */
    override fun invoke(state: Any): Any =
        when (mode) {
            // Modes 0, 1, 3 and 4 each replace one top-level field of State; for example, mode 3
            // sets callId to -2 and mode 4 sets it to -1, and everything else carries over.
            0 ->
                (state as State)
                    .copy(
                    dialogType = 3,
                )
            1 ->
                (state as State)
                    .copy(
                    userError = "",
                )
            // Only role inside currentChatData changes; the inner copy rebuilds currentChatData
            // from the existing value, so the other chat data fields are kept.
            2 ->
                (state as ChatManagerState)
                    .copy(
                    currentChatData =
                        state
                            .currentChatData
                            .copy(role = 3),
                )
            3 ->
                (state as State)
                    .copy(
                    callId = -2,
                )
            4 ->
                (state as State)
                    .copy(
                    callId = -1,
                )
            // Modes 5, 7 and 19 reset recordingData to different degrees: 5 stops playback, zeroes
            // duration and progress, clears fail and sets isReset true; 7 does the same except
            // that it leaves duration and isReset alone.
            5 ->
                (state as State)
                    .copy(
                    recordingData =
                        state
                            .recordingData
                            .copy(
                                isPlaying = false,
                                isReset = true,
                                duration = 0L,
                                progress = 0f,
                                fail = "",
                            ),
                )
            // Only isCancel is set; playback flags, duration, progress and fail keep whatever
            // values they had.
            6 ->
                (state as State)
                    .copy(
                    recordingData =
                        state
                            .recordingData
                            .copy(
                                isCancel = true,
                            ),
                )
            7 ->
                (state as State)
                    .copy(
                    recordingData =
                        state
                            .recordingData
                            .copy(
                                isPlaying = false,
                                progress = 0f,
                                fail = "",
                            ),
                )
            // Several modes give identical results: 8 and 15 set timer level 1, 9 and 16 set level
            // 0, 10 and 14 set level 2, 18 and 24 set role 1, 2 and 26 set role 3, and 22 and 25
            // clear isSuccessReport.
            8 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = 1,
                            ),
                )
            9 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = 0,
                            ),
                )
            10 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = 2,
                            ),
                )
            // Modes 11 and 17 both set level -1 but clear different text: 11 puts "--:--" in timer
            // and keeps message, while 17 empties message and keeps timer.
            11 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = -1,
                                timer = "--:--",
                            ),
                )
            12 ->
                (state as State)
                    .copy(
                    recordingData =
                        state
                            .recordingData
                            .copy(
                                fail = "",
                            ),
                )
            // Unlike the other timer modes, this one replaces timerLevelData with a
            // default-constructed TimerLevelData, which discards level, timer and message at once.
            13 ->
                (state as State)
                    .copy(
                    timerLevelData = TimerLevelData(),
                )
            14 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = 2,
                            ),
                )
            15 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = 1,
                            ),
                )
            16 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = 0,
                            ),
                )
            17 ->
                (state as State)
                    .copy(
                    timerLevelData =
                        state
                            .timerLevelData
                            .copy(
                                level = -1,
                                message = "",
                            ),
                )
            18 ->
                (state as ChatManagerState)
                    .copy(
                    currentChatData =
                        state
                            .currentChatData
                            .copy(role = 1),
                )
            // Clears the reply draft and the recording fields together; isPlaying is left
            // untouched, and isReset becomes false, whereas mode 5 sets it to true.
            19 ->
                (state as State)
                    .copy(
                    replyText = "",
                    replyMessage = null,
                    recordingData =
                        state
                            .recordingData
                            .copy(
                                isReset = false,
                                duration = 0L,
                                progress = 0f,
                                fail = "",
                            ),
                )
            // The safe call keeps creatorEducation null when it is already null, and otherwise
            // hides it by copying with isShow false.
            20 ->
                (state as State)
                    .copy(
                    creatorEducation =
                        state
                            .creatorEducation
                            ?.copy(isShow = false),
                )
            21 ->
                (state as ChatManagerState)
                    .copy(
                    currentChatData =
                        state
                            .currentChatData
                            .copy(role = 0),
                )
            22 -> (state as ChatManagerState).copy(isSuccessReport = false)
            // This is the only mode that works on CreatorChatLobbyViewModel.State; it drops the
            // current selection.
            23 -> (state as CreatorChatLobbyViewModel.State).copy(selectedChat = null)
            24 ->
                (state as ChatManagerState)
                    .copy(
                    currentChatData =
                        state
                            .currentChatData
                            .copy(role = 1),
                )
            25 ->
                (
                    state as ChatManagerState
                ).copy(isSuccessReport = false)
            26 ->
                (state as ChatManagerState)
                    .copy(
                    currentChatData =
                        state
                            .currentChatData
                            .copy(role = 3),
                )
            // Modes 27 and 28 and the final fallback act on RandomChatState: 27 only marks
            // loading, while 28 and the fallback end loading and set status to 2 or 1
            // respectively.
            27 ->
                (
                    state as RandomChatState
                ).copy(isLoading = true)
            28 ->
                (
                    state as RandomChatState
                ).copy(status = 2, isLoading = false)
            else -> (state as RandomChatState).copy(status = 1, isLoading = false)
        }
}
