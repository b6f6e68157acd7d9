package com.fendelor.home.viewmodel.creator

import com.fendelor.data.local.home.HostFeedLocal
import com.fendelor.data.state.call.CreatorHomeState

/**
 * Applies the tutorials, banners and announcements of a [HostFeedLocal] to a state.
 *
 * [type] 0 updates a [CreatorHomeChatScreenViewModel.State] and marks it loaded;
 * any other value updates a [CreatorHomeState], including the full screen leaderboard.
 */
class HostFeedStateReducer(
    private val hostFeedData: HostFeedLocal,
    private val type: Int,
) : (Any?) -> Any {
    /**
     * The cast throws ClassCastException if the state class does not match type, so callers must
     * pass the type that fits the state being reduced.
     */
    override fun invoke(state: Any?): Any =
        when (type) {
            // Only this branch sets loadingState to 1. Only the other branch copies
            // fullScreenLeaderBoard.
            0 -> (state as CreatorHomeChatScreenViewModel.State).copy(
                loadingState = 1,
                tutorialList = hostFeedData.tutorialList,
                bannerList = hostFeedData.bannerList,
                announcements = hostFeedData.announcements,
            )

            else -> (state as CreatorHomeState).copy(
                tutorialList = hostFeedData.tutorialList,
                bannerList = hostFeedData.bannerList,
                announcements = hostFeedData.announcements,
                fullScreenLeaderBoard = hostFeedData.fullScreenLeaderBoard,
            )
        }
}
