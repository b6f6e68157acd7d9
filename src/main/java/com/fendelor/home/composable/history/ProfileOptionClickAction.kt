/*
 * Handles the kebab menu's "my profile" choice by logging an analytics event with the current page
 * source, then posting the side effect that opens the user profile.
 */
package com.fendelor.home.composable.history

import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

internal class ProfileOptionClickAction(
    private val viewModel: UserCallHistoryViewModel,
) {
    operator fun invoke() {
        // The page source is read at click time, so the event carries the state's value at that
        // moment.
        val ps = viewModel.state.value.pageSource
        viewModel.analyticManager.trackEvent(
            eventName = "history_kebab_option_click",
            properties = mapOf("page_source" to ps, "action" to "my_profile")
        )
        viewModel.postSideEffect(UserCallHistorySideEffect.NavigateToUserProfile)
    }
}
