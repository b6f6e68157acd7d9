/*
 * Forwards the add-new-card action straight to the call view model.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

fun openAddNewCardAction(viewModel: UserCallViewModel) {
    viewModel.navigateToAddNewCard()
}
