/*
 * Drives PermissionResultHandler, the callback that receives the system's grant result for the
 * current permission. Each test checks the event it reports and how it changes the shared Compose
 * state: the index into the permission list, the settings-dialog flag and the dismissal count. The
 * last test goes end to end through IndividualPermissionRequest and answers the system's request
 * intent twice. JUnit makes a new instance for each test, so every field starts fresh.
 */
package com.fendelor.commonui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.fendelor.commonui.composable.IndividualPermissionRequest
import com.fendelor.commonui.composable.PermissionResultHandler
import com.fendelor.launch.Screen
import com.fendelor.utilities.common.PermissionDialogData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionResultHandlerTest {
    private val mic = Manifest.permission.RECORD_AUDIO
    /**
     * setup() takes the activity through create, start and resume, so it can answer rationale
     * queries and start the permission request.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val events = mutableListOf<Pair<String, String>>()
    private val index = mutableIntStateOf(0)
    private val settings = mutableStateOf(false)
    private val dismissals = mutableIntStateOf(0)
    /**
     * The handler works on the list's current entry, which at index 0 is the mic, and its callback
     * records each (permission, event) pair.
     */
    private val handler = PermissionResultHandler(
        arrayListOf(mic, Manifest.permission.POST_NOTIFICATIONS), { p, s -> events += p to s },
        activity, index, settings, dismissals
    )

    @Test
    fun grantReportsAndMovesToTheNextPermission() {
        handler(true)
        assertEquals(listOf(mic to "SOFT_PERMISSION_GRANTED"), events)
        // A grant moves on from the mic at index 0 to the notifications permission at index 1.
        assertEquals(1, index.intValue)
        assertEquals(false, settings.value)
    }

    @Test
    fun denialThatCanBeAskedAgainCountsADismissal() {
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(mic, true)
        handler(false)
        assertEquals(listOf(mic to "SOFT_PERMISSION_DISMISS"), events)
        assertEquals(1, dismissals.intValue)
        // The index stays at 0, so the same permission can be asked for again.
        assertEquals(0, index.intValue)
        assertEquals(false, settings.value)
    }

    @Test
    fun denialTheSystemWillNotAskAgainOpensTheSettingsDialog() {
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(mic, false)
        handler(false)
        assertEquals(listOf(mic to "SHOW_SETTINGS"), events)
        assertEquals(true, settings.value)
        assertEquals(0, dismissals.intValue)
    }

    @Test
    fun micDeniedTwiceOpensTheSettingsDialog() {
        activity.setContent { IndividualPermissionRequest(PermissionDialogData(R.drawable.miconboard, "Allow mic permissions?", ""), {}, { p, s -> events += p to s }, {}) }
        fun deny(rationale: Boolean) {
            Screen.settle()
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(mic, rationale)
            // the person denies in the system's dialog, which answers the activity as the system does
            val ask = shadowOf(activity).nextStartedActivityForResult.intent
            // The request the composable started for result, which is the permission-request
            // intent, is answered with the mic denied.
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(mic))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))
        }
        deny(true) // asked again in the app
        // This second denial comes with no rationale to show, and that is what sends the handler
        // to the settings dialog.
        deny(false) // the system will not ask again
        Screen.settle()
        assertEquals(mic to "SHOW_SETTINGS", events.last())
    }
}
