package com.fendelor.commonui.composable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat

/**
 * A callback that handles the platform permission request flow.
 *
 * When invoked:
 *  1. Hides the permission request dialog.
 *  2. Notifies the caller via [onDismiss] with `false`.
 *  3. Looks up the selected permission from the [options] list using [selectedIndex].
 *  4. If the user should be shown a rationale, launches the system permission dialog
 *     via [permissionLauncher] and fires [onResult] with "SOFT_PERMISSION".
 *  5. Otherwise, redirects the user to the system app settings page and fires
 *     [onResult] with "OPEN_SETTINGS".
 */
class PermissionRequestAction(
    private val onDismiss: (Boolean) -> Unit,
    private val options: ArrayList<String>,
    private val dialogVisible: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val onResult: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The dialog is hidden and onDismiss is called before any lookup. Both happen even when no
        // permission exists at selectedIndex.
        dialogVisible.value = false
        onDismiss(false)
        // getOrNull makes an out-of-range index a no-op for the request, and onResult is not
        // called. context must be an Activity for the rationale check.
        options.getOrNull(selectedIndex.intValue)?.let { permission ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    permission
                )
            ) {
                permissionLauncher.launch(permission)
                // onResult reports which path was taken, not whether the permission was granted.
                // The grant result arrives through the launcher.
                onResult(permission, "SOFT_PERMISSION")
            } else {
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
                onResult(permission, "OPEN_SETTINGS")
            }
        }
    }
}
