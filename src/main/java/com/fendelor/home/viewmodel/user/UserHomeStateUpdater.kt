/*
 * Turns an integer update code into a function that takes the current UserHomeState and returns a
 * copy with a few fields changed. The class implements (UserHomeState) -> UserHomeState, so an
 * instance is built with a code and then applied to a state. Each call reads only the state passed
 * in and keeps nothing between calls. Any code not matched, including negative ones, falls to the
 * else branch, which gives the same result as code 11.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.state.ShowOfferOnScroll
import com.fendelor.data.state.UserHomeState

/**
 * State update function for the user home screen.
 * [updateType] selects which fields of the current state are replaced; all other fields are kept.
 */
class UserHomeStateUpdater(val updateType: Int) : (UserHomeState) -> UserHomeState {

    /**
     * Picks a branch by updateType and builds the result with copy, so fields not named in that
     * branch keep their current values.
     */
    override fun invoke(state: UserHomeState): UserHomeState =
        when (updateType) {
            // Codes 0 to 3 and 6 give identical results, each only setting isLoading to false.
            0 -> state.copy(isLoading = false)
            1 -> state.copy(isLoading = false)
            2 -> state.copy(isLoading = false)
            3 -> state.copy(isLoading = false)
            4 -> state.copy(immediatelyGoToQuestionNewConversationClicked = 0)
            5 -> state.copy(isProfileUrlReFetching = false)
            6 -> state.copy(isLoading = false)
            7 -> state.copy(showAppRating = false)
            // Sets loadCount to exactly 1 rather than adding to it, so a count of 3 also becomes
            // 1.
            8 -> state.copy(isLoading = true, loadCount = 1)
            9 -> state.copy(showShimmer = false)
            10 -> state.copy(selectedTab = -2)

            // Copies the nested showOnlineOnAppOpen as well, so its fields not named here survive.
            // Replacing it with a new object would lose them.
            11 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        needToShow = true,
                        showLoader = false,
                        error = null
                    )
                )

            // Does the same as code 11, and also sets isShowing to false and clears selectedUser.
            12 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        needToShow = true,
                        isShowing = false,
                        showLoader = false,
                        selectedUser = null,
                        error = null
                    )
                )

            13 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        showLoader = true
                    )
                )

            14 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        isShowing = false,
                        selectedUser = null
                    )
                )

            // Codes 16, 17 and 18 are identical: they empty onlineUsers and set isListCleared.
            16 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        needToShow = true,
                        onlineUsers = emptyList(),
                        isListCleared = true
                    )
                )

            17 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        needToShow = true,
                        onlineUsers = emptyList(),
                        isListCleared = true
                    )
                )

            18 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        needToShow = true,
                        onlineUsers = emptyList(),
                        isListCleared = true
                    )
                )

            // A when branch is matched by value, so placing 15 after 18 changes nothing.
            15 -> state.copy(showAppRating = true)

            19 ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        message = ""
                    )
                )

            20 -> state.copy(isProfileUrlReFetching = true, showAppRating = false)
            21 -> state.copy(isImpressionSent = false)
            22 -> state.copy(isImpressionSent = false)
            23 -> state.copy(isImpressionSent = false)
            // Replaces the whole object with a default-constructed ShowOfferOnScroll rather than
            // changing single fields.
            24 -> state.copy(showOfferOnScroll = ShowOfferOnScroll())
            25 -> state.copy(selectedTab = -2)
            // Adds one to the Long counter based on the state passed in. For example, 41 becomes
            // 42.
            26 -> state.copy(realTimeCounter = state.realTimeCounter + 1L)
            27 -> state.copy(showSearchState = null)
            28 -> state.copy(selectedTab = 2)

            else ->
                state.copy(
                    showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(
                        needToShow = true,
                        showLoader = false,
                        error = null
                    )
                )
        }
}
