/*
 * Forwards the string result of a finished task, together with the token passed in at
 * construction, to updateFcmToken on the view model inside launchCallIO.
 */
package com.fendelor.home.viewmodel.user

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmTokenCompleteListener(
    val viewModel: UserHomeViewModel,
    val token: String,
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        try {
            // Failed tasks are dropped without any action, and task.result is read only after
            // success.
            if (task.isSuccessful) {
                viewModel.launchCallIO {
                    viewModel.updateFcmToken(task.result, token)
                }
            }
        } catch (e: Exception) {
            // Failures while sending the token are ignored
        }
    }
}
