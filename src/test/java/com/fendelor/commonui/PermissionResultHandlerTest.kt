package com.fendelor.commonui

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.fendelor.commonui.composable.PermissionResultHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionResultHandlerTest {
    private val mic = Manifest.permission.RECORD_AUDIO
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val events = mutableListOf<Pair<String, String>>()
    private val index = mutableIntStateOf(0)
    private val settings = mutableStateOf(false)
    private val dismissals = mutableIntStateOf(0)
    private val handler = PermissionResultHandler(
        arrayListOf(mic, Manifest.permission.POST_NOTIFICATIONS), { p, s -> events += p to s },
        activity, index, settings, dismissals
    )

    @Test
    fun grantReportsAndMovesToTheNextPermission() {
        handler(true)
        assertEquals(listOf(mic to "SOFT_PERMISSION_GRANTED"), events)
        assertEquals(1, index.intValue)
        assertEquals(false, settings.value)
    }

    @Test
    fun denialThatCanBeAskedAgainCountsADismissal() {
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(mic, true)
        handler(false)
        assertEquals(listOf(mic to "SOFT_PERMISSION_DISMISS"), events)
        assertEquals(1, dismissals.intValue)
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
}
