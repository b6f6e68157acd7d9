/*
 * Wraps one fixed chat state update in a no-argument callback that can be passed wherever a () ->
 * Unit is expected.
 */
package com.fendelor.home.screens.user

import com.fendelor.chat.viewmodel.user.ChatStateUpdater
import com.fendelor.commonui.viewmodel.ConnectoViewModel

private class ChatResetFirstAction(
    private val viewModel: ConnectoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateState(ChatStateUpdater(23))
    }
}
