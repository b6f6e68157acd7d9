/*
 * One function object serves many small callbacks chosen by branch: home-state updates (0 to 2),
 * integer negation (3, 4), calls to j or m with a 400 ms tween (5 to 8), back-stack pop options
 * (9, 10), audio-verification state updates (11 to 23), avatar-selection updates (24 to 28), and a
 * date-of-birth reset for any other value. Each branch casts its argument first, so a mismatched
 * type throws ClassCastException. State branches return a modified copy, while branches 9 and 10
 * change the builder they receive and return Unit.
 */
package com.fendelor.home.viewmodel.user

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.j
import androidx.compose.animation.m
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.fendelor.audiocall.viewmodel.user.UserCallReducers
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.data.state.DobSelectionState
import com.fendelor.data.state.UserHomeState
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel

/**
 * Shared function object; [branch] selects which state update, transition or
 * navigation option it applies to its argument.
 */
class SharedLambda(val branch: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                val prev = p1 as UserHomeState
                // Enables the feature, marks the app as no longer on its first open, and sets
                // audioUrl to null in one copy.
                val ui = prev.showOnlineOnAppOpen.copy(
                    isEnabled = true,
                    isAppOpenFirstTime = false,
                    audioUrl = null
                )
                prev.copy(showOnlineOnAppOpen = ui)
            }
            1 -> {(p1 as UserHomeState).copy(hiveMessage = "", hiveSenderPossibleGender = "")}
            2 -> {(p1 as UserHomeState).copy(
                hivePersonVerificationStatus = 2
            )}
            // Plain negation, e.g. 5 becomes -5, while Int.MIN_VALUE overflows and stays
            // Int.MIN_VALUE. Branch 4 is identical.
            3 -> {-(p1 as Int)}
            4 -> {-(p1 as Int)}
            5 -> {
                p1 as AnimatedContentTransitionScope<*>
                // The scope is only type-checked. Branches 5 and 7 both call j and differ only in
                // the function passed: UserCallReducers(23) here, negation in 7. Branches 6 and 8
                // pair the same way for m.
                j(tween(durationMillis = 400), UserCallReducers(23) as (Int) -> Int)
            }
            6 -> {
                p1 as AnimatedContentTransitionScope<*>
                m(tween(durationMillis = 400)) { -it }
            }
            7 -> {
                p1 as AnimatedContentTransitionScope<*>
                j(tween(durationMillis = 400)) { -it }
            }
            8 -> {
                p1 as AnimatedContentTransitionScope<*>
                m(tween(durationMillis = 400), UserCallReducers(23) as (Int) -> Int)
            }
            9 -> {
                // With inclusive set, popUpTo removes CreatorTrainingBaseRoute itself as well as
                // the entries above it.
                val poplg: PopUpToBuilder.() -> kotlin.Unit = {
                    inclusive = true
                }

                (p1 as NavOptionsBuilder).popUpTo<CallRoutes.CreatorRoute.CreatorTrainingBaseRoute>(poplg)
                Unit
            }
            // Sets the same inclusive option as branch 9, but on a PopUpToBuilder passed in
            // directly.
            10 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            11 -> {
                (p1 as AudioVerificationViewModel.State).copy(isUploading = false)
            }
            // Resets the recording to empty: no file path, timer at 00:00 and 0, amplitude -1, and
            // an empty amplitude list.
            12 -> {
                (p1 as AudioVerificationViewModel.State).copy(
                    recordedFilePath = "",
                    isPlaying = false,
                    amplitude = -1f,
                    timeLeftInSeconds = "00:00",
                    remainingTime = 0L,
                    amplitudeList = emptyList()
                )
            }
            // Stops recording, upload and playback at once and clears playbackError.
            13 -> {
                (p1 as AudioVerificationViewModel.State).copy(
                    isRecording = false,
                    recordedFilePath = "",
                    isUploading = false,
                    isPlaying = false,
                    playbackError = null,
                    amplitude = -1f
                )
            }
            14 -> {
                (p1 as AudioVerificationViewModel.State).copy(isUploading = true)
            }
            // Starts recording with the timer fields and amplitude list reset, so a previous
            // take's readings are not carried over.
            15 -> {
                (p1 as AudioVerificationViewModel.State).copy(
                    isRecording = true,
                    timeLeftInSeconds = "00:00",
                    remainingTime = 0L,
                    amplitudeList = emptyList()
                )
            }
            16 -> {
                (p1 as AudioVerificationViewModel.State).copy(
                    isTimerRunning = false,
                    errorMessage = null
                )
            }
            // Branches 17 to 20 only set screenStateType to 0, -2, -2 and -1; branches 18 and 19
            // give the same result.
            17 -> {
                (p1 as AudioVerificationViewModel.State).copy(screenStateType = 0)
            }
            18 -> {
                (p1 as AudioVerificationViewModel.State).copy(screenStateType = -2)
            }
            19 -> {
                (p1 as AudioVerificationViewModel.State).copy(screenStateType = -2)
            }
            20 -> {
                (p1 as AudioVerificationViewModel.State).copy(screenStateType = -1)
            }
            21 -> {
                (p1 as AudioVerificationViewModel.State).copy(isUploading = false, amplitude = -1f)
            }
            22 -> {
                (p1 as AudioVerificationViewModel.State).copy(
                    isRecording = false,
                    isUploading = false,
                    isPlaying = false
                )
            }
            23 -> {
                (p1 as AudioVerificationViewModel.State).copy(isPromptLoading = false)
            }
            24 -> {
                // Clears the avatar selection made by PendingEventsCallable branch 1: empty URL,
                // index -1 and buffering off.
                val state = p1 as AvatarSelectionState
                state.copy(
                    isVideoBuffering = false, selectedAvatarUrl = "", selectedAvatar = -1
                )
            }
            // Branches 25 to 28 set screenState to 0, 1, -2 and -1 in turn.
            25 -> {
                (p1 as AvatarSelectionState).copy(screenState = 0)
            }
            26 -> {
                (p1 as AvatarSelectionState).copy(screenState = 1)
            }
            27 -> {
                (p1 as AvatarSelectionState).copy(screenState = -2)
            }
            28 -> {
                (p1 as AvatarSelectionState).copy(screenState = -1)
            }
            else -> (p1 as DobSelectionState).copy(
                error = "", screenState = 1
            )
        }
    }
}
