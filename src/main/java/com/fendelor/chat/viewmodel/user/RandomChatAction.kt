/*
 * Sealed action types, so a `when` over RandomChatAction can cover every case without an else
 * branch.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.navigation.routes.ChatRoutes

sealed class RandomChatAction {

    data class SaveReceivedParams(val params: ChatRoutes.User.RandomChat) : RandomChatAction()

    data object GetRandomHost : RandomChatAction()

    data class BackPress(val source: Int) : RandomChatAction()
}
