/*
 * Packages a single ChatStateUpdater call as a no-argument callback, with the same update as the
 * first reset action.
 */
package com.fendelor.home.screens.user

import com.fendelor.chat.viewmodel.user.ChatStateUpdater
import com.fendelor.commonui.viewmodel.ConnectoViewModel

private class ChatResetSecondAction(
    private val viewModel: ConnectoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateState(ChatStateUpdater(23))
    }
}
