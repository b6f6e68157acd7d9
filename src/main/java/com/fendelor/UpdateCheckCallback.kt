/*
 * Serves as the success callback of MainActivity's update check or as the phone number picker's
 * error callback, picked by index. For index 0 the AppUpdateInfo is stored on the activity before
 * anything else, so the update flows in MainActivityLazyLambda can start later. The bottom sheet
 * and the soft nudge are then set from the info's availability.
 */
package com.fendelor

import com.fendelor.utilities.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

// Index 0 handles the app update check result, any other index a phone number picker error.
class UpdateCheckCallback(
    private val activity: MainActivity,
    private val index: Int,
) : (Any) -> Any? {
    override fun invoke(argument: Any): Any? {
        when (index) {
            0 -> {
                val splitEffect :AppUpdateInfo.() -> Unit = {
                    Log.d(
                        "MainActivity",
                        "checkForUpdate: addOnSuccessListener $this ${this.updateAvailability()}"
                    )
                    activity.appUpdateInfo = this
                    when (this.updateAvailability()) {
                        // Only this case registers InstallStateListener, which then drives the
                        // downloading sheet as the install progresses.
                        UpdateAvailability.UPDATE_AVAILABLE -> {
                            activity.connectoViewModel.showBottomSheet(0)
                            activity.appUpdateManager?.registerListener(InstallStateListener(activity))
                        }

                        // An update that is already running shows sheet 0 with the nudge hidden
                        // and registers no listener here.
                        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            activity.connectoViewModel.showBottomSheet(0)
                            activity.connectoViewModel.showAppUpdateSoftNudge(false)
                        }

                        else -> {
                            // No update or unknown availability shows sheet 1 with the nudge
                            // hidden, the same UI UpdateFailureListener sets.
                            activity.connectoViewModel.showBottomSheet(1)
                            activity.connectoViewModel.showAppUpdateSoftNudge(false)
                        }

                    }
                }
                splitEffect(argument as AppUpdateInfo)
            }

            else -> {
                (argument as String).let {
                    // The argument must be a String error message, or the cast above throws
                    // ClassCastException.
                    activity.connectoViewModel.clearPendingRedirection()
                    Log.d("PhoneNumberPicker", "error $it")
                }
            }


        }
        return Unit
    }
}
