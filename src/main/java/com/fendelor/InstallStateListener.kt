/*
 * Turns Play Core install state updates for an in-app update into MainActivity's update UI. While
 * the update downloads, the soft nudge is hidden and the downloading sheet is shown with 0. Once
 * it is downloaded, the same sheet is shown with 1.
 */
package com.fendelor

import com.fendelor.utilities.Log
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener(
    private val activity: MainActivity,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        Log.d("MainActivity", "checkForUpdate: ${installState.installStatus()}")
        when {
            installState.installStatus() == InstallStatus.DOWNLOADING -> {
                activity.connectoViewModel.showAppUpdateSoftNudge(false)
                activity.connectoViewModel.showAppDownloadingBottomSheet(0)
            }
            // Any other status, such as failed, cancelled or installed, matches no branch and is
            // only logged.
            installState.installStatus() == InstallStatus.DOWNLOADED -> {
            activity.connectoViewModel.showAppDownloadingBottomSheet(1)
            }
        }
    }
}
