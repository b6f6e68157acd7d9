/*
 * Checks that CreatorSavedStateFlowCollector copies a report result from the call history entry's
 * SavedStateHandle into its three states only once reason, callId and isBlocked are all present,
 * then removes those keys.
 */
package com.fendelor.home.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fendelor.launch.Screen
import com.fendelor.navigation.routes.ProfileRoutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The creator call history picks up a report result (reason, call id, block flag) left on the top entry. */
@RunWith(RobolectricTestRunner::class)
class CreatorCallHistoryResultTest {

    @Test
    fun aCompleteReportResultIsAppliedOnceAndClearedAPartialOneIsLeftAlone() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = ProfileRoutes.Creator.CallHistory("profile")) {
                composable<ProfileRoutes.Creator.CallHistory> { }
            }
        }
        // Lets the NavHost compose, so currentBackStackEntry is non-null for the handle below.
        Screen.settle()
        val reason = mutableStateOf("")
        val callId = mutableStateOf(-1L)
        val type = mutableStateOf("call")
        val handle = nav.currentBackStackEntry!!.savedStateHandle
        // Main dispatcher, so the collection runs on the main looper that Screen.settle drains.
        val scope = CoroutineScope(Dispatchers.Main)

        // The report screen's "submitted" result carries no block flag: nothing is applied.
        handle["reason"] = "Abusive"
        handle["callId"] = 42L
        scope.launch { with(CreatorSavedStateFlowCollector(reason, callId, type)) { nav.collect() } }
        Screen.settle()
        assertEquals("" to -1L, reason.value to callId.value)
        // The first collector stops here, so only the second one can apply the result once
        // isBlocked is set.
        scope.cancel()

        handle["isBlocked"] = true
        // UNDISPATCHED starts the collection right here on the test thread up to its first
        // suspension, instead of after a posted dispatch.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { with(CreatorSavedStateFlowCollector(reason, callId, type)) { nav.collect() } }
        Screen.settle()
        // type keeps its starting value; reason and callId take the handle's values.
        assertEquals(Triple("Abusive", 42L, "call"), Triple(reason.value, callId.value, type.value))
        // The keys are gone once applied, so the same result can't be applied again.
        assertFalse(handle.contains("reason") || handle.contains("callId") || handle.contains("isBlocked"))
    }
}
