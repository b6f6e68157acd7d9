package com.fendelor.chat.composables

import androidx.navigation.NavHostController
import com.fendelor.chat.viewmodel.ConfirmationViewModel

/**
 * Closes the user's end-chat dialog without ending the chat: dismiss (0), Cancel (1) or back (2).
 * The dialog leaves first, then the end-chat popup action is reported under that name.
 */
class EndChatCancelAction(
    private val navController: NavHostController,
    private val viewModel: ConfirmationViewModel,
    private val chatId: String,
    private val callId: Long,
    private val creatorId: String,
    private val source: String,
    private val chatRate: String,
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        val action = when (variant) { 0 -> "dismiss"; 1 -> "cancel"; else -> "back" }
        viewModel.trackEndChatPopupAction(chatId, callId.toString(), creatorId, action, source, chatRate)
    }
}
