/*
 * Callback that takes a user id and hands it unchanged to the view model's notifyUser.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

internal class NotifyUserAction(
    private val viewModel: CreatorCallViewModel,
) : (Long) -> Unit {
    override fun invoke(userId: Long) {
        viewModel.notifyUser(userId)
    }
}
