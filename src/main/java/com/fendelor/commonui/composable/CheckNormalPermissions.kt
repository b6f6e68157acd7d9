/*
 * Runs Android runtime-permission requests from Compose and reports each step to the caller as a
 * permission name plus a state string such as SOFT_PERMISSION, SHOW_SETTINGS or HARD_PERMISSION.
 * AllPermissionScreen works through a list of permissions by an index held in Compose state. An
 * effect keyed on that index checks the current permission, launches the system request if it is
 * missing, and calls the success callback once all are granted. A second effect, keyed on a
 * counter that is shared with PermissionResultHandler, either asks again or shows a settings
 * dialog. IndividualPermission and IndividualPermissionRequest do the same for one fixed
 * permission each.
 */
package com.fendelor.commonui.composable

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fendelor.commonui.R
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.PermissionDialogData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor

private const val TAG = "CheckPermissions"

@Composable
  fun AllPermissionScreen(
      permissions: ArrayList<String>,
      permissionEvent: (permission: String, state: String) -> Unit,
      onDismiss: (dismissed: Boolean) -> Unit,
      successCallBack: () -> Unit,
  ) {
      // An empty list returns before any state or launcher is created, so nothing is requested and
      // successCallBack is never called.
      if (permissions.isEmpty()) return
      val context = LocalContext.current
      val lifecycleOwner = LocalLifecycleOwner.current
      // Position in permissions of the permission being handled; it is also handed to
      // PermissionResultHandler and read by the settings dialog at click time.
      val index = remember {
          mutableIntStateOf(0)
      }
      // Counter handed to PermissionResultHandler as dismissCount; each change of its value
      // restarts the effect below.
      val isPermissionGranted = remember {
          mutableIntStateOf(0)
      }
      val showSettingsDialog = remember {
          mutableStateOf(false)
      }

      // Dialog texts picked by the same index as permissions, so the entry shown belongs to the
      // permission at that position.
      val permissionList = remember {
          mutableStateListOf(
              PermissionDialogData(
                  icon = R.drawable.miconboard,
                  title = "Allow mic permissions?",
                  subTitle = "Give mic permission to Continue."
              ),
              PermissionDialogData(
                  icon = R.drawable.ic_permission_app_logo,
                  title = "Allow Phone State permissions?",
                  subTitle = "Voxlane needs to know whether you are on an active call so that your carrier calls are not disturbed."
              ),
              PermissionDialogData(
                  icon = R.drawable.ic_permission_notification_logo,
                  title = "Allow notifications?",
                  subTitle = "Allow Voxlane to send notifications to receive calls."
              )
          )
      }

      val permission = ActivityResultContracts.RequestPermission()
      // System request results go to PermissionResultHandler, which shares the index, the dialog
      // flag and the counter with this screen's effects.
      val launcher = rememberLauncherForActivityResult(
          contract = permission,
          onResult = PermissionResultHandler(
              permissions = permissions,
              onResult = permissionEvent,
              context = context,
              currentIndex = index,
              showSettingsDialog = showSettingsDialog,
              dismissCount = isPermissionGranted
          )
      )

      // for showing the settings
      LaunchedEffect(key1 = isPermissionGranted.intValue) {
          // The first run, with the counter at 0, does nothing, so this branch only runs after
          // PermissionResultHandler has changed the counter.
          if (isPermissionGranted.intValue != 0) {

              Log.d(
                  TAG,
                  "ALlPermissionScreen: launchedEffect permissionCounter ${isPermissionGranted.intValue}"
              )
                  // getOrNull skips the check when the index is past the end of the list instead
                  // of throwing.
                  permissions.getOrNull(index.intValue)?.let { permission ->
                      if (ActivityCompat.shouldShowRequestPermissionRationale(
                              context as Activity,
                              permission
                          )
                      ) {
                          Log.d(TAG, "ALlPermissionScreen: launching again")
                          launcher.launch(permission)
                          permissionEvent(permission, "SOFT_PERMISSION")
                      } else {
                          Log.d(TAG, "ALlPermissionScreen: launching again shoe dialog")
                          // A false rationale right after a denial means the system will not show
                          // the request again, so the in-app settings dialog takes over.
                          showSettingsDialog.setDialogVisible(true)
                          permissionEvent(permission, "SHOW_SETTINGS")
                      }
                  }
          }
      }

      // for  launching the permission
      LaunchedEffect(index.intValue) {
          Log.d(TAG, "ALlPermissionScreen: ${index.intValue}")
          // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and reruns
          // it each time STARTED is reached again, for example on return from the settings screen,
          // so grants made there are picked up.
          lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
              val permission = permissions.getOrNull(index.intValue)
              Log.d(TAG, "ALlPermissionScreen: $permission ${index.intValue}")
              permission?.let {
                  if (ContextCompat.checkSelfPermission(
                          context, it
                      ) == PackageManager.PERMISSION_GRANTED
                  ) {
                      Log.d(TAG, "ALlPermissionScreen: $permission granted ${index.intValue}")
                      val nextIndex = index.intValue + 1
                      // The index is clamped to the last position. With three permissions, a
                      // granted index 2 gives nextIndex 3 and stays at 2. The unchanged key does
                      // not restart the effect, so control falls through to the all-granted check.
                      index.intValue = if (nextIndex > permissions.size - 1) {
                          permissions.size - 1
                      } else {
                          nextIndex
                      }
                      Log.d(TAG, "ALlPermissionScreen: $permission nextIndex ${index.intValue}")
                      // Leaves only the let block; the loop below still runs in this same pass.
                      return@let
                  } else {
                      launcher.launch(it)
                      // The event is sent right after the launch; the result arrives later through
                      // PermissionResultHandler.
                      permissionEvent(permissions[index.intValue], "SOFT_PERMISSION")
                  }
              }

              if (permissions.isNotEmpty()) {
                  // The first permission still missing ends this pass without success. The next
                  // STARTED pass, or a new index, checks again.
                  for (permission in permissions) {
                      if (ContextCompat.checkSelfPermission(
                              context, permission
                          ) != PackageManager.PERMISSION_GRANTED
                      ) {
                          return@repeatOnLifecycle // not all granted yet
                      }
                  }
              }

              // The callback can fire more than once, because every later pass that finds all
              // permissions granted calls it again.
              successCallBack() // success callback
          }
      }

      // DialogProperties turn off back-press and outside-tap dismissal, so the dialog is left
      // through its own buttons, and onDismissRequest reports HARD_PERMISSION for the current
      // index.
      if (showSettingsDialog.value) {
          Dialog(
              onDismissRequest = {
                  permissionEvent(
                      permissions[index.intValue],
                      "HARD_PERMISSION"
                  )
                  showSettingsDialog.setDialogVisible(false)
              },
              properties = DialogProperties(
                  usePlatformDefaultWidth = false,
                  dismissOnClickOutside = false,
                  dismissOnBackPress = false
              )
          ) {
              PermissionDialogLedger(
                  permissionList = permissionList,
                  permissionEvent = permissionEvent,
                  onDismiss = onDismiss,
                  permissions = permissions,
                  context = context,
                  launcher = launcher,
                  index = index,
                  showDialog = showSettingsDialog
              )
          }
      }
  }

@Composable
fun IndividualPermission(
    permissionData: PermissionDialogData,
    onDismiss: () -> Unit,
    permissionEvent: (permission: String, state: String) -> Unit,
    successCallBack: () -> Unit,
) {
    val context = LocalContext.current
    // The permission is fixed to notifications; permissionData and onDismiss are not read in this
    // function.
    val permission = Manifest.permission.POST_NOTIFICATIONS

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onResult = { granted: Boolean ->
            ResultCallbackHandler(0, permissionEvent, successCallBack).invoke(granted)
        }
    )

    // A Unit key runs the check once each time this composable enters composition.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "IndividualPermission: granted")
            successCallBack()
        } else {
            Log.d(TAG, "IndividualPermission: granted else")
            permissionEvent(permission, "SOFT_PERMISSION")
            launcher.launch(permission)
        }
    }
}

@Composable
fun IndividualPermissionRequest(
    permissionData: PermissionDialogData,
    onDismiss: () -> Unit,
    permissionEvent: (permission: String, state: String) -> Unit,
    successCallBack: () -> Unit,
) {
    val context = LocalContext.current
    val permission = Manifest.permission.RECORD_AUDIO

    // Visibility of the microphone settings dialog rendered at the end of this function.
    val showSettingsDialog = remember { mutableStateOf(false) }
    // Set on a denial so that the effect keyed on it can decide how to follow up outside the
    // result callback.
    val permissionRequested = remember { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                // A grant reports SOFT_PERMISSION, then calls success and closes the flow through
                // onDismiss.
                permissionEvent(permission, "SOFT_PERMISSION")
                successCallBack()
                onDismiss()
            } else {
                permissionRequested.value = true
            }
        }
    )

    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "IndividualPermission: granted")
            successCallBack()
        } else {
            Log.d(TAG, "IndividualPermission: granted else")
            permissionEvent(permission, "SOFT_PERMISSION")
            launcher.launch(permission)
        }
    }

    LaunchedEffect(permissionRequested.value) {
        if (permissionRequested.value) {
            // Resetting the flag lets a later denial change the key from false to true again. The
            // restart this reset causes sees false and does nothing.
            permissionRequested.value = false
            val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(
                context as Activity, permission
            )
            // True means the system will still show its request, so the mic request is launched
            // again. False after a denial means it will not, so the settings dialog is shown.
            if (shouldShow) {
                launcher.launch(permission)
            } else {
                showSettingsDialog.value = true
                permissionEvent(permission, "SHOW_SETTINGS")
            }
        }
    }

    if (showSettingsDialog.value) {
        Dialog(
            onDismissRequest = {
                permissionEvent(permission, "HARD_PERMISSION")
                showSettingsDialog.value = false
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnClickOutside = false,
                dismissOnBackPress = false
            )
        ) {
            // The dialog reuses the same launcher, so a renewed request from it comes back through
            // the onResult handler above.
            ComposeScreen(
                data = permissionData,
                permissionEvent = permissionEvent,
                onDismiss = onDismiss,
                context = context,
                launcher = launcher,
                showDialog = showSettingsDialog
            )
        }
    }
}

/**
 * Writes the state directly; AllPermissionScreen and updateShowSettings toggle their dialogs
 * through it.
 */
fun MutableState<Boolean>.setDialogVisible(s: Boolean) {
    this.value = s
}

/** Shows or hides the settings dialog that [state] drives. */
@Suppress("UNCHECKED_CAST")
fun updateShowSettings(state: MutableState<*>, visible: Boolean) {
    (state as MutableState<Boolean>).setDialogVisible(visible)
}

/** The name screens call [AllPermissionScreen] by. */
@Composable
fun CheckNormalPermissions(
    permissions: ArrayList<String>,
    onEvent: (permission: String, state: String) -> Unit,
    onPermissionRequired: (dismissed: Boolean) -> Unit,
    onCloseFlow: () -> Unit,
) = AllPermissionScreen(permissions, onEvent, onPermissionRequired, onCloseFlow)

/**
 * The settings dialog for the permission at [index]: Deny hides it and reports
 * SHOW_SETTINGS_DISMISS; Allow asks again, or opens the app's settings once the system no longer
 * shows the request.
 */
@Composable
private fun PermissionDialogLedger(
    permissionList: List<PermissionDialogData>,
    permissionEvent: (permission: String, state: String) -> Unit,
    onDismiss: (dismissed: Boolean) -> Unit,
    permissions: ArrayList<String>,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    index: MutableIntState,
    showDialog: MutableState<Boolean>,
) {
    // Reads the dialog text at the current index; index has to be a valid position in
    // permissionList.
    val data = permissionList[index.intValue]
    // showDialog and index are state holders read when the button is clicked, so they need no
    // remember keys. Deny always reports the permission current at click time.
    val onDeny = remember(onDismiss, permissionEvent, permissions) {
        {
            showDialog.value = false
            onDismiss(true)
            permissionEvent(permissions[index.intValue], "SHOW_SETTINGS_DISMISS")
        }
    }
    // Allow is handled by PermissionRequestAction, which gets the dialog flag, the index, the
    // launcher and the callbacks.
    val onAllow = remember(onDismiss, permissions, context, launcher, permissionEvent) {
        PermissionRequestAction(onDismiss, permissions, showDialog, index, context, launcher, permissionEvent)
    }
    BaseDialog(
        dialogType = data.icon,
        backgroundColor = ComposeColor.Secondary,
        title = data.title,
        subTitle = data.subTitle,
        primaryButton = ButtonData(text = "Deny", isFilled = false, color = ComposeColor.Secondary),
        secondaryButton = ButtonData(text = "Allow", isFilled = true, color = ComposeColor.Secondary),
        cancelable = false,
        onPrimaryClick = onDeny,
        onSecondaryClick = onAllow,
    )
}

/**
 * The settings dialog for the microphone: Deny hides it and reports SHOW_SETTINGS_DISMISS; Allow
 * asks again, or opens the app's settings once the system no longer shows the request.
 */
@Composable
private fun ComposeScreen(
    data: PermissionDialogData,
    permissionEvent: (permission: String, state: String) -> Unit,
    onDismiss: () -> Unit,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    showDialog: MutableState<Boolean>,
) {
    // The permission is fixed to the microphone whatever data is passed in.
    val permission = Manifest.permission.RECORD_AUDIO
    BaseDialog(
        dialogType = data.icon,
        backgroundColor = ComposeColor.Secondary,
        title = data.title,
        subTitle = data.subTitle,
        primaryButton = ButtonData(text = "Deny", isFilled = false, color = ComposeColor.Secondary),
        secondaryButton = ButtonData(text = "Allow", isFilled = true, color = ComposeColor.Secondary),
        cancelable = false,
        onPrimaryClick = {
            showDialog.value = false
            onDismiss()
            permissionEvent(permission, "SHOW_SETTINGS_DISMISS")
        },
        onSecondaryClick = {
            showDialog.value = false
            onDismiss()
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)) {
                // The rationale is still true, so the system will show the request again and the
                // launcher is used instead of the settings screen.
                launcher.launch(permission)
                permissionEvent(permission, "SOFT_PERMISSION")
            } else {
                // Opens this app's details page in system settings, addressed by a package URI
                // built from the context's package name.
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
                // OPEN_SETTINGS is reported after the settings activity is started; the result of
                // any change there is not observed by this function.
                permissionEvent(permission, "OPEN_SETTINGS")
            }
        },
    )
}
