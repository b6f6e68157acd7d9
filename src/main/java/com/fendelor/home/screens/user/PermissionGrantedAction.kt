package com.fendelor.home.screens.user

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.data.data.annotations.AskPermissionSource
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log

internal class PermissionGrantedAction(
    private val receiver: UserHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        // Only the holder is kept, and state.value is read again at each use rather than cached
        // once.
        val state = receiver.state
        Log.debug(
            "UserHomeViewModel",
            "onPermissionGranted: source " + state.value.askPermissionSource
        )
        when (state.value.askPermissionSource) {
            AskPermissionSource.NONE -> {
                // NONE only logs, leaving the dialog flag and EventRuntime untouched.
                Log.debug("UserHomeViewModel", "onPermissionGranted: what to do next?")
            }
            AskPermissionSource.BANNER -> {
                Log.debug("UserHomeViewModel", "onPermissionGranted: AskPermissionSource.BANNER")
                EventRuntime.pendingAction = "random_call"
                EventRuntime.defaultSource = "home_banner"

                receiver.updateState { copy(showPermissionDialog = false) }

                // The stored value is cast to Number and converted to Int, so a non-numeric value
                // would throw ClassCastException here.
                val homeRandomCall = (
                    receiver.dataStoreManager.getData(
                        1,
                        1
                    ) as Number
                    ).toInt()

                // Only exactly 1 posts the random call; any other value just leaves the dialog
                // hidden.
                if (homeRandomCall == 1) {
                    receiver.postSideEffect2(UserHomeSideEffect.RandomCall("banner_redirection"))
                }
            }
            AskPermissionSource.FEATURED_HOST_CARD, AskPermissionSource.FEATURED_HOST_CTA, AskPermissionSource.COACH_MARK -> {
                receiver.updateState { copy(showPermissionDialog = false) }
                // With no clicked host the whole action returns early, after hiding the dialog but
                // before EventRuntime is set, so the previous pending action and source remain.
                if (state.value.clickedHost == null) {
                    Log.warning(
                        "UserHomeViewModel",
                        "onPermissionGranted: Host Click No host found in state"
                    )
                    return
                }
                EventRuntime.pendingAction = "home"
                EventRuntime.defaultSource = "home_call"
                // The string argument is the source label; the online-host branches below pass
                // creator_carousel and creator_call_popup instead.
                receiver.navigateToConnecting(
                    "card_cta_click",
                    state.value.clickedHost!!
                )
            }
            AskPermissionSource.ONLINE_HOST_CARD, AskPermissionSource.ONLINE_HOST_CTA -> {
                Log.debug("UserHomeViewModel", "onPermissionGranted: from online host")
                receiver.updateState { copy(showPermissionDialog = false) }
                if (state.value.clickedHost == null) {
                    Log.warning(
                        "UserHomeViewModel",
                        "onPermissionGranted: Host Click No host found in state"
                    )
                    return
                }
                EventRuntime.pendingAction = "home"
                EventRuntime.defaultSource = "home_call"
                receiver.navigateToConnecting(
                    "creator_carousel",
                    state.value.clickedHost!!
                )
            }
            // Unlike the host branches, this needs no clicked host and leaves EventRuntime
            // unchanged.
            AskPermissionSource.ONLINE_HOST_RANDOM -> {
                receiver.updateState { copy(showPermissionDialog = false) }
                receiver.postSideEffect2(UserHomeSideEffect.RandomCall("creator_carousel"))
            }
            AskPermissionSource.SHOW_ONLINE_ON_APP_OPEN -> {
                Log.debug("UserHomeViewModel", "onPermissionGranted: from online host")
                receiver.updateState { copy(showPermissionDialog = false) }
                if (state.value.clickedHost == null) {
                    Log.warning(
                        "UserHomeViewModel",
                        "onPermissionGranted: Host Click No host found in state"
                    )
                    return
                }
                EventRuntime.pendingAction = "home"
                EventRuntime.defaultSource = "home_call"
                receiver.navigateToConnecting(
                    "creator_call_popup",
                    state.value.clickedHost!!
                )
            }
        }
    }
}
