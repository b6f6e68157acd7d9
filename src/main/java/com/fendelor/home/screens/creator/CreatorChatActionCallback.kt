/*
 * Zero-argument action on a chat view model: kind 0 posts a GotoProfile side effect, and any other
 * kind calls refresh with true.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel

class CreatorChatActionCallback(
    val viewModel: CreatorHomeChatScreenViewModel,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.postSideEffect2(CreatorHomeChatScreenViewModel.SideEffects.GotoProfile())
            else -> viewModel.refresh(true)
        }
    }
}
