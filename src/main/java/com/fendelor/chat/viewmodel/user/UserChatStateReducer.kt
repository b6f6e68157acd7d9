/*
 * Builds state transforms from an action or payload for the random chat, connecting and chat list
 * screens. Each class keeps its input in a field and applies it in invoke as a copy, so
 * constructing one changes nothing until an update function calls it. Several assume a particular
 * action subtype and cast to it.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.data.local.profile.UserFeedMetaDataLocal
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.domain.manager.BalanceData
import com.fendelor.navigation.routes.ChatRoutes

/**
 * State reducers for RandomChatState, UserChatConnectingViewModel and UserChatListViewModel.
 */

// RandomChatState reducers
data class RandomChatReceivedParamsReducer(val action: RandomChatAction) : (RandomChatState) -> RandomChatState {
    /**
     * Replaces receivedParams whole; the action must be SaveReceivedParams, otherwise the cast
     * throws ClassCastException.
     */
    override fun invoke(state: RandomChatState): RandomChatState =
        state.copy(receivedParams = (action as RandomChatAction.SaveReceivedParams).params)
}

// UserChatConnectingViewModel reducers
data class UserChatConnectingParamsReducer(val params: ChatRoutes.User.UserChatConnecting) : (UserChatConnectingViewModel.UserChatConnectingState) -> UserChatConnectingViewModel.UserChatConnectingState {
    /**
     * Previous receivedParams are dropped entirely and params become the new value with only
     * status patched, so "" turns into "CREATOR_CHAT_BUSY" while a non-empty status is kept as
     * given.
     */
    override fun invoke(state: UserChatConnectingViewModel.UserChatConnectingState): UserChatConnectingViewModel.UserChatConnectingState =
        state.copy(
            // An empty status falls back to CREATOR_CHAT_BUSY
            receivedParams = params.copy(status = params.status.ifEmpty { "CREATOR_CHAT_BUSY" })
        )
}

data class UserChatConnectingHostReducer(val user: UserLocal) : (UserChatConnectingViewModel.UserChatConnectingState) -> UserChatConnectingViewModel.UserChatConnectingState {
    /**
     * Unlike UserChatConnectingParamsReducer, this keeps the existing receivedParams and
     * overwrites just hostName and avatar from the user.
     */
    override fun invoke(state: UserChatConnectingViewModel.UserChatConnectingState): UserChatConnectingViewModel.UserChatConnectingState =
        state.copy(
            receivedParams = state.receivedParams.copy(
                hostName = user.name,
                avatar = user.avatar
            )
        )
}

// UserChatListViewModel reducers
data class UserChatListStateReducer(val action: UserChatListViewModel.UserAction) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState  {
    /**
     * Only loading changes; the action must be LoadingStateChanged, or the cast throws
     * ClassCastException.
     */
    override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState =
        state.copy(loading = (action as UserChatListViewModel.UserAction.LoadingStateChanged).loading)
}
data class UpdateWalletReducer(val action: BalanceData) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState {
    /**
     * Sets the same three fields that UpdateWalletUiUpdater sets, but leaves RuntimeConstants
     * untouched.
     */
    override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState = state.copy(loading = 1, userBalance = action.userBalance, saleEnabled = action.isSaleEnabled)

}

data class UpdateBannersReducer(val action: UserFeedMetaDataLocal) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState {
    override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState {
        // Banners are taken by position: index 0 feeds banner and index 1 saleBanner. With one
        // banner, saleBanner becomes null; with none, both are null; banners past index 1 are
        // ignored. isBannerLoading is cleared in every case.
        val registerBanner = action.banners.firstOrNull()
        val freeCashBanner = action.banners.getOrNull(1)
        return state.copy(banner = registerBanner, saleBanner = freeCashBanner, isBannerLoading = false)
    }
}
