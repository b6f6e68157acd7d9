package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

class EndCallAction(
    private val viewModel: UserCallViewModel
): () -> Unit {
    /**
     * Holds no state; it only delegates to onEndCallClicked.
     */
    override fun invoke() {
        viewModel.onEndCallClicked()
    }
}
