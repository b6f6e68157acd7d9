package com.fendelor.home.viewmodel.creator

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion listener for FCM token retrieval.
 *
 * On success, the view model sends the token to the backend.
 * Exceptions are silently swallowed.
 */
class FcmTokenCompleteListener(
    private val viewModel: CreatorHomeViewModel,
    private val deviceName: String
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        try {
            // Only exceptions from the success check or the launch are caught. A failure inside
            // the launched call is not handled here.
            if (task.isSuccessful) {
                viewModel.sendFCMTokenToBackEnd(task, deviceName)
            }
        } catch (e: Exception) {
        }
    }
}
