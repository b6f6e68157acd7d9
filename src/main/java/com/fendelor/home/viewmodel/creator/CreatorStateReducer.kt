/*
 * Turns an integer event code into one fixed field change on a screen state and takes no other
 * input. invoke uses the code's range to cast the state and pick one of three apply functions, and
 * that function then picks the field values. The caller must pass a state whose type matches the
 * code's range, or the cast in invoke throws. Negative codes and codes above 16 are outside both
 * lower ranges, so they go to the onboarding branch.
 */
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

    /** The leaderboard updates by the names the view model uses, each one of the codes below. */
    companion object {
        /**
         * The returned lambda ignores its State receiver and reduces its parameter, so
         * ShowCampaignLoading applied to a state s returns CreatorStateReducer(12)(s), with
         * campaign and leaderboard loading states both 0.
         */
        private fun leaderBoard(code: Int): CreatorLeaderBoardViewModel.State.(CreatorLeaderBoardViewModel.State) -> CreatorLeaderBoardViewModel.State =
            { CreatorStateReducer(code)(it) as CreatorLeaderBoardViewModel.State }

        val ShowFullShimmerLoading = leaderBoard(8)
        val ShowCampaignLoading = leaderBoard(12)
        val ShowEmptyScreen = leaderBoard(14)
        val ShowRefreshView = leaderBoard(16)
    }

    /**
     * The ranges 0..7 and 8..16 don't overlap, so a code such as 17, 30 or -1 always reaches
     * applyOnboardingState.
     */
    override fun invoke(state: Any?): Any {
        return when (eventType) {
            in 0..7 -> applyCreatorHomeState(state as CreatorHomeState)
            in 8..16 -> applyLeaderBoardState(state as CreatorLeaderBoardViewModel.State)
            else -> applyOnboardingState(state as CreatorOnBoardingState)
        }
    }

    /**
     * Codes 2 and 5 both give loadingState -2. From invoke, only code 7 reaches the else branch,
     * which clears both tracking ids.
     */
    private fun applyCreatorHomeState(creatorHomeState: CreatorHomeState): Any = when (eventType) {
        0 -> creatorHomeState.copy(isLoading = false)
        1 -> creatorHomeState.copy(loadingState = 0)
        2 -> creatorHomeState.copy(loadingState = -2)
        3 -> creatorHomeState.copy(loadingState = 1)
        4 -> creatorHomeState.copy(loadingState = -1)
        5 -> creatorHomeState.copy(loadingState = -2)
        6 -> creatorHomeState.copy(loadingState = 2)
        else -> creatorHomeState.copy(appsFlyerId = "", mixPanelId = "")
    }

    /**
     * Only codes 8 and 9 also empty leaderBoardItems, and code 12 resets both loading states
     * together. From invoke, only code 16 reaches the else branch.
     */
    private fun applyLeaderBoardState(state: CreatorLeaderBoardViewModel.State): Any = when (eventType) {
        8 -> state.copy(
            leaderBoardLoadingState = 0,
            leaderBoardItems = emptyList()
        )

        9 -> state.copy(
            leaderBoardLoadingState = 1,
            leaderBoardItems = emptyList()
        )

        10 -> state.copy(
            leaderBoardLoadingState = -2
        )

        11 -> state.copy(
            leaderBoardLoadingState = -1
        )

        12 -> state.copy(
            campaignLoadingState = 0,
            leaderBoardLoadingState = 0
        )

        13 -> state.copy(
            campaignLoadingState = 1,
            campaignList = emptyList()
        )

        14 -> state.copy(
            campaignLoadingState = -1
        )

        15 -> state.copy(
            campaignLoadingState = -2
        )

        else -> state.copy(
            leaderBoardLoadingState = 2
        )
    }

    /**
     * Codes 17 to 28 are matched one by one. Any other code, such as -1 or 29, gets the else
     * branch, which sets loadingState 1 and hides the error dialog.
     */
    private fun applyOnboardingState(state: CreatorOnBoardingState): Any = when (eventType) {
        17 -> state.copy(
            loadingState = 1,
            submitState = 0
        )

        18 -> state.copy(
            showProgressDialog = false,
            submitState = -1
        )

        19 -> state.copy(
            showProgressDialog = false,
            currentStep = 1,
            currentStepStatus = 1
        )

        // This differs from code 19 in that it moves to step 2 and also sets loadingState 1.
        20 -> state.copy(
            loadingState = 1,
            showProgressDialog = false,
            currentStep = 2,
            currentStepStatus = 1
        )

        21 -> state.copy(
            loadingState = 1,
            showProgressDialog = true,
            showErrorDialog = false
        )

        22 -> state.copy(
            loadingState = -2
        )

        // Codes 23 and 28 change only isPlaying on a copy of videoPlayerData and keep its other
        // fields.
        23 -> state.copy(
            videoPlayerData = state.videoPlayerData.copy(isPlaying = true)
        )

        24 -> state.copy(
            loadingState = -1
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
            loadingState = 1,
            showErrorDialog = false
        )
    }
}
