/*
 * Lists the actions a user chat connecting screen can send: connecting or saving with route
 * params, cancelling, pressing back, and showing a message.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.navigation.routes.ChatRoutes

sealed class UserChatConnectingAction {
    data class Connect(val params: ChatRoutes.User.UserChatConnecting) : UserChatConnectingAction()
    data object Cancel : UserChatConnectingAction()
    data object BackPress : UserChatConnectingAction()
    data class ShowMessage(val message: String) : UserChatConnectingAction()
    data class SaveReceivedParams(val params: ChatRoutes.User.UserChatConnecting) : UserChatConnectingAction()
}
