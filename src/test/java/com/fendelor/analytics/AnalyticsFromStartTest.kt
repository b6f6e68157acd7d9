package com.fendelor.analytics

import android.os.Bundle
import com.fendelor.ConnectoApp
import com.fendelor.PushNotificationService
import com.fendelor.analytics.di.AnalyticsEntryPoint
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.lorrilin.neuronet.NeuronetSdk
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.EntryPointAccessors
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import com.lorrilin.neuronet.koinApplication
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Analytics of the started app: its events reach the stand-in in batches, and install attribution routes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class AnalyticsFromStartTest {

    companion object {
        /** Drops the SDK instance and queued calls an earlier app left (the SDK outlives each app in one JVM). */
        @JvmStatic
        fun clearNeuronet() {
            NeuronetSdk.vaporize()
            runBlocking { NeuronetSdk.processPendingOperations() }
        }

        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend; clearNeuronet() }
        /** Runs so far: a run again after a failure (surefire's rerun) has a user of its own, whose events an earlier run didn't send. */
        private var n = 0
    }

    @After
    fun finish() { clearNeuronet(); AppRun.finish() }

    @Test
    fun eventsReachTheEventsEndpointInABatchWithTheUserId() {
        val user = AppRun.backend.createUser("90000810%02d".format(++n))
        AppRun.signIn(user)
        AppRun.start()
        AppRun.await("neuronet initialized") { NeuronetSdk.isInitialized() }
        // Each push received is logged to Neuronet; twenty fill the batch (the app's batch size), which is sent at once
        val before = AppRun.backend.receivedEvents().size
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        repeat(20) { service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "Offer $it") })) }
        fun received() = AppRun.backend.receivedEvents().drop(before).map { it.jsonObject }
            .filter { it["ep_event_name"]?.jsonPrimitive?.content == "notification_received" }
        AppRun.await("the batch at the stand-in") { received().size >= 20 }
        assertEquals(setOf(user.id.toString()), received().map { it["user_id"]?.jsonPrimitive?.content }.toSet())
        assertTrue(AppRun.backend.receivedEventAuth().last()!!.startsWith("Bearer "))
    }

    @Test
    fun theHomeImpressionReachesMixpanelAndNeuronetAndNoOutsideAddressIsAsked() {
        val user = AppRun.backend.createUser("90000830%02d".format(++n))
        // What Mixpanel sent to the server the app names
        fun atMixpanel() = AppRun.backend.receivedMixpanel().map { it.jsonObject }.filter { it["event"]?.jsonPrimitive?.content == "home_impression" }
            .map { it["properties"]?.jsonObject?.get("user_id")?.jsonPrimitive?.content }
        fun atNeuronet() = runCatching { runBlocking { koinApplication!!.koin.get<NeuronetRepository>().getEventsWithIds(100).getOrThrow() } }
            .getOrDefault(emptyList()).filter { it.second.name == "home_impression" }.map { it.second.properties["user_id"] }
        val outside = OutboundHosts.askedDuring {
            AppRun.signIn(user)
            AppRun.start()
            // The user's home reports its impression (type 2: Mixpanel, Firebase and Neuronet)
            AppRun.await("home impression queued by Neuronet") { user.id.toString() in atNeuronet() }
            // Mixpanel sends its queue a minute after the first event it queued: the clock moves on while the test waits
            AppRun.await("home impression at the stand-in from Mixpanel") { ShadowSystemClock.advanceBy(Duration.ofSeconds(10)); user.id.toString() in atMixpanel() }
        }
        // AppsFlyer's and Mixpanel's requests go to this machine; only Mixpanel's ad-blocker check looks its own host up
        assertTrue(outside.toString(), outside.all { it == "api.mixpanel.com" })
    }

    @Test
    @Config(shadows = [ShadowAdvertisingIdClient::class])
    fun aDeferredDeepLinkFromTheInstallOpensTheChatTab() {
        AppRun.signIn(AppRun.backend.createUser("9000080002"))
        val main = AppRun.start()
        // The start stores the device's advertising id, which every event then carries
        AppRun.await("advertising id") { AppRun.store.getData(11, "") == ShadowAdvertisingIdClient.AD_ID }
        val app = main.get().connectoViewModel
        app.updateState { copy(isChatFeatureEnabled = true) } // as onboarding leaves it with chat on
        Screen.settle()
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AnalyticsEntryPoint::class.java)
            .getConnectoAppsFlyer()
            .onConversionDataSuccess(mapOf("is_first_launch" to true, "af_dp" to "connecto://open/en__\$\$chat_tab__\$\$IN"))
        AppRun.await("chat tab") { app.state.value.currentSelectedTabIndex == 1 }
        assertEquals("en", AppRun.store.getData(25, ""))
    }
}
