/*
 * Handles the result of one permission request in a sequence. currentIndex selects the permission
 * in permissions, and onResult receives that permission's name with a status string. Only a grant
 * advances currentIndex, so after a denial the same permission stays current.
 */
package com.fendelor.commonui.composable

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import com.fendelor.utilities.Log

class PermissionResultHandler(
    val permissions: ArrayList<String>,
    val onResult: Function2<String, String, Unit>,
    val context: Context,
    val currentIndex: MutableIntState,
    val showSettingsDialog: MutableState<*>,
    val dismissCount: MutableIntState
) : Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) {
        // currentIndex must be below permissions.size; otherwise get already throws in this log
        // line.
        val index = currentIndex.intValue
        Log.d(
            "CheckPermissions", "ALlPermissionScreen: resulr" + permissions.get(
                index
            ) + " " + isGranted
        )

        if(isGranted) {
            updateShowSettings(showSettingsDialog, false)
            onResult.invoke(permissions.get(currentIndex.intValue), "SOFT_PERMISSION_GRANTED")
            currentIndex.intValue = currentIndex.intValue + 1
        } else {

            // Handling a denial requires context to be an Activity; otherwise this cast throws
            // ClassCastException.
            val activity = context as Activity
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permissions.get(currentIndex.intValue)
            )

            // After a denial, Android returns false here once further prompts are blocked, and
            // that case is routed to settings. A true result only counts one more dismissal.
            if (shouldShowRationale) {
                Log.d("CheckPermissions", "ALlPermissionScreen: if")
                dismissCount.intValue = dismissCount.intValue + 1
                onResult.invoke(permissions.get(currentIndex.intValue), "SOFT_PERMISSION_DISMISS")
            } else {
                Log.d("CheckPermissions", "ALlPermissionScreen: else")

                updateShowSettings(showSettingsDialog, true)
                onResult.invoke(permissions.get(currentIndex.intValue), "SHOW_SETTINGS")
            }
        }
    }
}
