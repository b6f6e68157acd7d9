/*
 * Reducer for selecting filter i: it stores the index and both list sizes, resets scrollPosition
 * to 0, and pauses the scroll offer whenever i equals the view model's all-filter index.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.state.ShowOfferOnScroll
import com.fendelor.data.state.UserHomeState

/**
 * Applies a filter selection at index [i] together with the list sizes to the home state.
 */
class FilterChangeReducer(
    val viewModel: UserHomeViewModel,
    val i: Int,
    val isBroadcastActive: Boolean,
    val isFollowing: Int,
    val secondGift: Int
) : Function1<UserHomeState, UserHomeState> {
    override fun invoke(p1: UserHomeState): UserHomeState {
        // Both conditions are needed: with an all-filter index of 0, i = 0 and isBroadcastActive
        // false, this is false.
        val shouldExpandFilter = viewModel.getAllFilterIndex() == i && isBroadcastActive
        val showOfferOnScroll: ShowOfferOnScroll =
            p1.showOfferOnScroll.copy(shouldPause = viewModel.getAllFilterIndex() == i)
        return p1.copy(
            activeFilterIndex = i,
            femaleListSize = isFollowing,
            maleListSize = secondGift,
            shouldExpandFilter = shouldExpandFilter,
            scrollPosition = 0L,
            showOfferOnScroll = showOfferOnScroll
        )
    }
}
