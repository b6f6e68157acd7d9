/*
 * Dispatches on an integer mode fixed at construction, so one class can act as any of a fixed set
 * of one-argument transformations. The navigation modes configure a NavOptionsBuilder or
 * PopUpToBuilder in place and return Unit. The remaining modes take a chat screen state, or in two
 * modes a ChatManagerState, and return a copy with a few fields reset or flipped. The caller must
 * pass the argument type that matches the mode: a wrong type or null fails the cast or the !! and
 * throws.
 */
package com.fendelor.chat.screens.user

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.fendelor.chat.viewmodel.ReplyDataClicked
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.extension.ChatManagerState

/**
 * The mode is only read inside invoke, so a given instance performs the same transformation on
 * every call.
 */
class ChatStateReducer(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // Modes 0 and 2 change the passed builder and produce no state; inclusive = true
            // removes the named route itself from the back stack, as well as the entries above it.
            0 -> {
                val value = p1 as NavOptionsBuilder
                value.popUpTo<ChatRoutes.User.UserChatConnecting> { inclusive = true }

                Unit
            }

            // Modes 1 and 3 behave the same way: they only set inclusive on a PopUpToBuilder the
            // caller already holds.
            1 -> {
                val value = p1 as PopUpToBuilder
                value.inclusive = true
                Unit
            }

            2 -> {
                val value = p1 as NavOptionsBuilder
                value.popUpTo<ChatRoutes.User.Chat> { inclusive = true }

                Unit
            }

            3 -> {
                val value = p1 as PopUpToBuilder
                value.inclusive = true
                Unit
            }

            4 -> {
                // From here on each mode returns the result of copy on the given state, with the
                // named fields changed and every other field carried over. Nested objects are
                // updated the same way through their own copy.
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(replyMessage = null)
            }

            5 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // Because of the safe call, a null creatorEducation stays null rather than gaining
                // an education object. Mode 9 sets the same flag back to true under the same rule.
                state.copy(
                    creatorEducation = state.creatorEducation?.copy(showEducationPopUp = false)
                )
            }

            6 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // Resets the recording timer to 0L and the output path to empty, and also sets the
                // first-message flag to false. Mode 13 clears the same recording fields plus
                // isError and the typed text, but leaves firstTimeData alone.
                state.copy(
                    recordingData = state.recordingData.copy(
                        currentTimer = 0L,
                        outputPath = ""
                    ),
                    firstTimeData = state.firstTimeData.copy(
                        isMessageFirstTime = false
                    ),

                    )
            }

            7 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // Both permission flags are cleared together, so after this mode the state neither
                // asks for permission nor marks it granted.
                state.copy(
                    recordingData = state.recordingData.copy(
                        askPermission = false,
                        permissionGranted = false,
                    )
                )
            }

            8 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // ReplyDataClicked is built with its default constructor arguments and replaces
                // whatever value was stored.
                state.copy(replyDataClicked = ReplyDataClicked())
            }

            9 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    creatorEducation = state.creatorEducation?.copy(showEducationPopUp = true)
                )
            }

            10 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    recordingData = state.recordingData.copy(
                        showMicToolTip = false
                    )
                )
            }

            11 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(myTypingMessage = "")
            }

            12 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    recordingData = state.recordingData.copy(
                        showMicToolTip = true
                    )
                )
            }

            13 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    myTypingMessage = "",
                    recordingData = state.recordingData.copy(
                        currentTimer = 0L,
                        outputPath = "",
                        isError = false,
                    )
                )
            }

            14 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    showRechargeBottomSheet = false
                )
            }

            15 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // Modes 15 and 27 apply the same change: playerState 1 with isPlaying false. Modes
                // 16 and 26 set playerState 0 with isPlaying true, and 26 also restarts progress
                // at 0f.
                state.copy(
                    audioPlayerData = state.audioPlayerData.copy(playerState = 1, isPlaying = false)
                )
            }

            16 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    audioPlayerData = state.audioPlayerData.copy(playerState = 0, isPlaying = true)
                )
            }

            17 -> {
                // Modes 17 and 20 take a ChatManagerState instead of the chat State, and only
                // clear its isLoading flag.
                val state = p1!! as ChatManagerState
                state.copy(
                    isLoading = false
                )
            }

            18 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    firstTimeData = state.firstTimeData.copy(
                        isMessageFirstTime = false
                    )
                )
            }

            19 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    audioPlayerData = state.audioPlayerData.copy(progress = 1f)
                )
            }

            20 -> {
                val state = p1!! as ChatManagerState
                state.copy(
                    isLoading = false
                )
            }

            21 -> {
                // Mode 21 raises isLoadingMore; modes 22, 23 and 24 each lower it again.
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    isLoadingMore = true
                )
            }

            22 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    isLoadingMore = false
                )
            }

            23 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    isLoadingMore = false
                )
            }

            24 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    isLoadingMore = false
                )
            }

            25 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // Clears the whole player selection: playerState -1, an empty messageId, isPlaying
                // false and progress back to 0f.
                state.copy(
                    audioPlayerData = state.audioPlayerData.copy(playerState = -1, messageId = "", isPlaying = false, progress = 0f)
                )
            }

            26 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    audioPlayerData = state.audioPlayerData.copy(playerState = 0, isPlaying = true, progress = 0f)
                )
            }

            27 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                state.copy(
                    audioPlayerData = state.audioPlayerData.copy(playerState = 1, isPlaying = false)
                )
            }

            28 -> {
                val state = p1!! as com.fendelor.chat.viewmodel.State
                // pageNumber is set to the fixed value 2 whatever its previous value was.
                state.copy(
                    pageNumber = 2
                )
            }

            else -> {
                // Any mode outside 0 through 28 expects a non-null Boolean; the cast throws for
                // null or any other type, and otherwise Unit is returned.
                val value = p1 as Boolean
                Unit
            }
        }
    }
}
