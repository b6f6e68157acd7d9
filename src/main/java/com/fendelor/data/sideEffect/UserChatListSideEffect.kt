/*
 * Groups chat-list navigation effects. Each nested class implements BaseSideEffect directly rather
 * than extending UserChatListSideEffect, so they are named under it but are not its subtypes.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.local.home.HostDataLocal

sealed class UserChatListSideEffect {
    data class NavigateToConnectingScreen(
        val source: String,
        val host: HostDataLocal,
    ) : BaseSideEffect

    data class NavigateToProfile(
        val source: String = "",
    ):BaseSideEffect

    data class NavigateToUserWallet(
        val source: String = "",
    ):BaseSideEffect
}
