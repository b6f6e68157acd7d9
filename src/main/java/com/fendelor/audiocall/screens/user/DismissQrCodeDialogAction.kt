/*
 * Exposes the view model's QR code dialog dismissal as a no-argument function value.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

internal class DismissQrCodeDialogAction(
    private val viewModel: UserCallViewModel,

): () -> Unit {
    override fun invoke() {
        viewModel.dismissQrCodeDialogue()
    }
}
