/*
 * Turns one Boolean into a fixed edit chosen by mode, acting as a single-argument function over an
 * untyped value. Mode 0 configures a Ktor HttpClientConfig by handing its blocks to ValueConverter
 * modes 0, 1 and 2. Modes 1 to 28 cast the argument to a specific state or NavOptionsBuilder and
 * either return a copy with one or two fields set from flag or call popUpTo. The mode is checked
 * in four when blocks in sequence. The first three have no else, so an unmatched mode falls
 * through to the next block, and the last block's else sends every remaining mode to LoginState.
 */
package app.transform

import androidx.navigation.NavOptionsBuilder

import com.fendelor.chat.viewmodel.State
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.LoginState
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging

/**
 * Merged single-flag lambdas: HTTP client setup and state copies, selected by [mode].
 */
class StateUpdater(
    val flag: Boolean,
    val mode: Int,
) : Function1<Any?, Any?> {

    /**
     * Every branch casts p1 with as, so an argument of another type throws ClassCastException.
     * Most branches return the result of copy; mode 0 instead changes the config in place.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val config = p1 as HttpClientConfig<*>
                config.apply {
                    // ValueConverter(0) receives the DefaultRequestBuilder and sets the content
                    // type and headers applied to every request.
                    defaultRequest { ValueConverter(0)(this) }
                    // ValueConverter(1) registers JSON, and that Json instance is in turn
                    // configured by ValueConverter(3).
                    install(ContentNegotiation) { ValueConverter(1)(this) }
                    // Logging is installed only when flag is true; with false the client is built
                    // without it.
                    if (flag) {
                        install(Logging) { ValueConverter(2)(this) }
                    }
                }
                // Returns Unit because the config was changed in place rather than copied.
                return Unit
            }

            1 -> {
                return (p1 as CallManagerState).copy(
                    isSpeakerOn = flag
                )
            }

            2 -> {
                return (p1 as CreatorCallState).copy(
                    isSpeakerOn = flag
                )
            }

            // Only isMuted inside notificationUserData changes, and every other notification field
            // is carried over by the nested copy.
            3 -> {
                return (p1 as CreatorCallState).copy(
                    notificationUserData = p1.notificationUserData.copy(isMuted = flag)
                )
            }

            // Inverted: a flag of true turns isAudioOn off.
            4 -> {
                return (p1 as CreatorCallState).copy(
                    notificationUserData = p1.notificationUserData.copy(isAudioOn = !flag)
                )
            }

            5 -> {
                return (p1 as UserCallState).copy(
                    isSpeakerOn = flag
                )
            }

            6 -> {
                return (p1 as UserCallState).copy(
                    isMuted = flag
                )
            }

            // Replaces newCallPayment with a copy that differs only in isCreatorUnReachable.
            7 -> {
                val state = p1 as UserCallState
                return state.copy(
                    newCallPayment = state.newCallPayment.copy(isCreatorUnReachable = flag)
                )
            }
        }

        // Reached only when mode matched nothing in the first block, since that block has no else.
        when (mode) {
            8 -> {
                return (p1 as State).copy(
                    recordingData = p1.recordingData.copy(isRecording = flag),
                )
            }

            9 -> {
                return (p1 as State).copy(
                    isCreatorAcceptFavourite = flag
                )
            }

            // Modes 10 and 11 mirror each other: each sets one consumed flag from flag and always
            // resets the other to false, so at most one of the two is true afterwards.
            10 -> {
                return (p1 as State).copy(
                    pagingData = p1.pagingData.copy(hasAudioStoppedConsumed = false, hasChatPlayerConsumed = flag)
                )
            }

            11 -> {
                return (p1 as State).copy(
                    pagingData = p1.pagingData.copy(hasAudioStoppedConsumed = flag, hasChatPlayerConsumed = false)
                )
            }

            12 -> {
                return (p1 as ConnectoState).copy(
                    isLowVersion = flag
                )
            }

            // Unlike modes 10 and 11, modes 13 and 14 set their consumed flag without touching the
            // other one.
            13 -> {
                return (p1 as ConnectoState).copy(
                    hasMessagePlayerConsumed = flag
                )
            }

            14 -> {
                return (p1 as ConnectoState).copy(
                    hasAudioStoppedConsumed = flag
                )
            }
        }

        when (mode) {
            // Modes 15 and 16 run the same code: flag true pops up to ProfileRoutes.Creator.Main,
            // false up to ProfileRoutes.User.Main, and whatever popUpTo returns is passed back.
            15 -> {
                return if (flag) {
                    (p1 as NavOptionsBuilder).popUpTo<ProfileRoutes.Creator.Main>()
                } else {
                    (p1 as NavOptionsBuilder).popUpTo<ProfileRoutes.User.Main>()
                }
            }

            16 -> {
                return if (flag) {
                    (p1 as NavOptionsBuilder).popUpTo<ProfileRoutes.Creator.Main>()
                } else {
                    (p1 as NavOptionsBuilder).popUpTo<ProfileRoutes.User.Main>()
                }
            }

            17 -> {
                val state = p1 as CreatorOnBoardingState
                return state.copy(videoPlayerData = state.videoPlayerData.copy(isInitialized = flag))
            }

            18 -> {
                return (p1 as EditLanguageViewModel.State).copy(
                    isStateUpdated = flag,
                )
            }

            19 -> {
                return (p1 as CreatorCallHistoryState).copy(
                    showHistoryHintSheet = flag
                )
            }

            20 -> {
                return (p1 as UserCallHistoryState).copy(
                    showFavouriteInfoSheet = flag
                )
            }

            21 -> {
                return (p1 as UserCallHistoryState).copy(
                    isHistoryHintSheetShown = flag
                )
            }

            // Example: a state with askPermissionSource 3 and flag true comes back with
            // hasCallPermission true and source 9; with flag false it keeps 3 and
            // hasCallPermission becomes false.
            22 -> {
                val state = p1 as UserCallHistoryState
                val isGranted = flag

                // When granted, the source is set to 9; otherwise the current one is kept.
                return state.copy(
                    hasCallPermission = isGranted,
                    askPermissionSource = if (!isGranted) state.askPermissionSource else 9,
                )
            }
        }

        // This last block's else catches every mode not handled earlier, including negatives and
        // values above 28.
        when (mode) {
            23 -> {
                return (p1 as UserHomeBaseViewModel.State).copy(
                    isAutoStartCallProcess = flag
                )
            }

            24 -> {
                return (p1 as UserHomeBaseViewModel.State).copy(
                    micPermissionSheetState = flag
                )
            }

            25 -> {
                return (p1 as UserHomeBaseViewModel.State).copy(
                    premiumOfferSheetState = flag
                )
            }

            // Inverted like mode 4: a flag of true yields isInitialized false.
            26 -> {
                return (p1 as AudioVerificationViewModel.State).copy(isInitialized = !flag)
            }

            27 -> {
                return (p1 as AudioVerificationViewModel.State).copy(isCompleted = flag)
            }

            28 -> {
                return (p1 as LanguageSelectionViewModel.State).copy(isCompleted = flag)
            }

            else -> {
                // Any unknown mode ends here, so a wrong mode paired with a non-LoginState
                // argument fails with ClassCastException rather than being ignored.
                return (p1 as LoginState).copy(
                    showLogoutSheetState = flag
                )
            }
        }
    }
}
