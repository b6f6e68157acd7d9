/*
 * Holds the creator home screen's state: a background URL from user config and an optional
 * full-screen leaderboard. A leaderboard enters through updateLeaderBoard and stays visible until
 * dismissLeaderBoard clears the flag. Its image and redirection URLs feed the analytics events and
 * the navigation side effect, each falling back to an empty string when no leaderboard is stored.
 * getHomeBackground suspends, so the caller supplies the coroutine.
 */
package com.fendelor.home.viewmodel.creator

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.home.FullScreenLeaderBoardLocal
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreatorHomeBaseViewModel @Inject constructor(
    private val userExperimentUseCase: UserExperimentUseCase,
    private val analyticManager: AnalyticManager,
) : BaseViewModel<CreatorHomeBaseViewModel.State, CreatorHomeBaseViewModel.SideEffect>() {

    data class State(
        val homeBackground: String,
        val leaderBoardData: LeaderBoardData,
    )

    data class LeaderBoardData(
        val showFullScreenLeader: Boolean,
        val leaderBoard: FullScreenLeaderBoardLocal?,
    )

    sealed interface SideEffect {
        data class NavigateToLeaderBoard(val redirection: String) : SideEffect
    }

    override fun createInitialState() = State(
        homeBackground = "",
        leaderBoardData = LeaderBoardData(false, null),
    )

    // A leaderboard that already has an image URL is not replaced.
    fun updateLeaderBoard(leaderBoard: FullScreenLeaderBoardLocal) {
        // A stored leaderboard that is null or has an empty URL lets the new one through, so an
        // imageless leaderboard can later be replaced by one with an image.
        if (!state.value.leaderBoardData.leaderBoard?.leaderBoardUrl.isNullOrEmpty()) {
            return
        }
        // A leaderboard with an image is shown full screen until it is dismissed.
        updateState {
            copy(leaderBoardData = leaderBoardData.copy(
                showFullScreenLeader = leaderBoard.leaderBoardUrl.isNotEmpty(), leaderBoard = leaderBoard
            ))
        }
    }

    fun dismissLeaderBoard() {
        // Only the flag is cleared and the leaderboard stays stored, so later updates with an
        // image are still rejected and the tracked event still carries its URLs.
        updateState { copy(leaderBoardData = leaderBoardData.copy(showFullScreenLeader = false)) }
        trackLeaderBoardAction("dismiss")
    }

    fun fullScreenLeaderBoardSeen() {
        analyticManager.trackEvent(
            2, "full_screen_leaderboard_seen", mapOf(
                "leaderboard_image_url" to (state.value.leaderBoardData.leaderBoard?.leaderBoardUrl ?: ""),
                "leaderboard_redirection_url" to (state.value.leaderBoardData.leaderBoard?.redirection ?: "")
            )
        )
    }

    fun navigateToLeaderBoard() {
        launchCallIO {
            val redirection = state.value.leaderBoardData.leaderBoard?.redirection ?: ""
            // The side effect is posted before the analytics call, and carries an empty
            // redirection if no leaderboard is stored.
            postSideEffect(SideEffect.NavigateToLeaderBoard(redirection))
            trackLeaderBoardAction("proceed")
        }
    }

    /**
     * dismissLeaderBoard passes "dismiss" and navigateToLeaderBoard passes "proceed".
     */
    fun trackLeaderBoardAction(action: String) {
        val leaderboardImageUrl = state.value.leaderBoardData.leaderBoard?.leaderBoardUrl ?: ""
        val redirectionUrl = state.value.leaderBoardData.leaderBoard?.redirection ?: ""
        val properties = mapOf(
            "leaderboard_image_url" to leaderboardImageUrl,
            "leaderboard_redirection_url" to redirectionUrl,
            "action" to action
        )

        analyticManager.trackEvent(
            2, "full_screen_leaderboard_action", properties
        )
    }

    suspend fun getHomeBackground() {
        // The "homepage" config value is stored unchanged, replacing the empty initial background.
        val url = userExperimentUseCase.getUserConfig("homepage")
        Log.d("CreatorHomeBaseViewModel", url)
        updateState { copy(homeBackground = url) }
    }
}
