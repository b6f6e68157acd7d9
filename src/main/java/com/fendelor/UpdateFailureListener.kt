/*
 * Handles a failed update check by logging the exception and falling back to bottom sheet 1 with
 * the soft nudge hidden, as when no update exists.
 */
package com.fendelor

import com.fendelor.utilities.Log
import com.google.android.gms.tasks.OnFailureListener

class UpdateFailureListener(
    private val activity: MainActivity,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.d("MainActivity", "checkForUpdate: addOnFailureListener $exception")
        activity.connectoViewModel.showBottomSheet(1)
        activity.connectoViewModel.showAppUpdateSoftNudge(false)
    }
}
