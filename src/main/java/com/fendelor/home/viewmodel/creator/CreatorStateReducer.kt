package com.fendelor.home.viewmodel.creator

import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState

/**
 * State updates selected by [eventType]:
 * - 0 to 7 update a [CreatorHomeState]
 * - 8 to 16 update a [CreatorLeaderBoardViewModel.State]
 * - all other values update a [CreatorOnBoardingState]
 */
class CreatorStateReducer(private val eventType: Int) : (Any?) -> Any {

    /**
     * These ranges must match the cases below. A value outside 0..16, including a negative one, is
     * cast to CreatorOnBoardingState and falls into that function's else branch.
     */
    override fun invoke(state: Any?): Any {
        return when (eventType) {
            in 0..7 -> applyCreatorHomeState(state as CreatorHomeState)
            in 8..16 -> applyLeaderBoardState(state as CreatorLeaderBoardViewModel.State)
            else -> applyOnboardingState(state as CreatorOnBoardingState)
        }
    }

    private fun applyCreatorHomeState(creatorHomeState: CreatorHomeState): Any = when (eventType) {
        // Events 0 to 6 each change one field, and 2 and 5 give the same result. Event 7, the else
        // branch, clears both tracking ids.
        0 -> creatorHomeState.copy(isProgress = false)
        1 -> creatorHomeState.copy(loadState = 0)
        2 -> creatorHomeState.copy(loadState = -2)
        3 -> creatorHomeState.copy(loadState = 1)
        4 -> creatorHomeState.copy(loadState = -1)
        5 -> creatorHomeState.copy(loadState = -2)
        6 -> creatorHomeState.copy(loadState = 2)
        else -> creatorHomeState.copy(appsFlyerId = "", mixPanelId = "")
    }

    private fun applyLeaderBoardState(state: CreatorLeaderBoardViewModel.State): Any = when (eventType) {
        // Only 8 to 16 reach here, so the else branch handles 16 alone. Events 8 and 9 drop the
        // list, while 12 resets both load states but keeps it.
        8 -> state.copy(
            leaderBoardLoadState = 0,
            leaderBoardList = emptyList()
        )

        9 -> state.copy(
            leaderBoardLoadState = 1,
            leaderBoardList = emptyList()
        )

        10 -> state.copy(
            leaderBoardLoadState = -2
        )

        11 -> state.copy(
            leaderBoardLoadState = -1
        )

        12 -> state.copy(
            loadState = 0,
            leaderBoardLoadState = 0
        )

        13 -> state.copy(
            loadState = 1,
            tabList = emptyList()
        )

        14 -> state.copy(
            loadState = -1
        )

        15 -> state.copy(
            loadState = -2
        )

        else -> state.copy(
            leaderBoardLoadState = 2
        )
    }

    private fun applyOnboardingState(state: CreatorOnBoardingState): Any = when (eventType) {
        // Events 17 to 28 have their own cases. Values of 29 and above, and negatives, reach the
        // else branch, which marks the state loaded and hides the error dialog.
        17 -> state.copy(
            loadState = 1,
            submitState = 0
        )

        18 -> state.copy(
            showProgressDialog = false,
            submitState = -1
        )

        19 -> state.copy(
            showProgressDialog = false,
            currentStep = 1,
            stepStatus = 1
        )

        20 -> state.copy(
            loadState = 1,
            showProgressDialog = false,
            currentStep = 2,
            stepStatus = 1
        )

        21 -> state.copy(
            loadState = 1,
            showProgressDialog = true,
            showErrorDialog = false
        )

        22 -> state.copy(
            loadState = -2
        )

        23 -> state.copy(
            videoPlayerData = state.videoPlayerData.copy(isPlaying = true)
        )

        24 -> state.copy(
            loadState = -1
        )

        25 -> state.copy(
            stepOneData = state.stepOneData.copy(loadState = 1)
        )

        26 -> state.copy(
            stepTwoData = state.stepTwoData.copy(loadState = 1)
        )

        27 -> state.copy(
            showProgressDialog = false,
            showErrorDialog = false,
            submitState = -1
        )

        28 -> state.copy(
            videoPlayerData = state.videoPlayerData.copy(isPlaying = false)
        )

        else -> state.copy(
            loadState = 1,
            showErrorDialog = false
        )
    }
}
