package com.fendelor.home.creator

import android.Manifest
import android.app.Service
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.R
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.User
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** The creator's jobs from the app's start: home and feeds, going online, leaderboard, onboarding checklist, interests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w411dp-h891dp")
class CreatorFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
        private var next = 9100000001L
    }

    @After
    fun finish() = AppRun.finish()

    private lateinit var creator: User

    /** A signed-in creator (with [stored] preferences) starts the app. */
    private fun startAsCreator(vararg stored: Pair<Int, Any>): MainActivity {
        creator = AppRun.backend.createCreator((next++).toString(), name = "Asha", online = false)
        AppRun.signIn(creator)
        runBlocking { stored.forEach { (k, v) -> AppRun.store.setData(k, v) } }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        started = AppRun.start()
        return started.get()
    }

    private lateinit var started: ActivityController<MainActivity>

    /** Lets [ms] of the app's time pass, frame by frame. */
    private fun pass(ms: Long) = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screen.idle()
        Thread.sleep(20)
    }

    /** Waits, as the clock runs and Compose lays out what changed, until [text] is on screen. */
    private fun see(a: MainActivity, text: String) = runCatching {
        AppRun.await("\"$text\" on screen") {
            runServices()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            layOut(a.window.decorView)
            Screen.texts(a).any { it.contains(text) }
        }
    }.getOrElse { throw AssertionError("$it; on screen: ${Screen.texts(a)}") }

    private fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        else if (v is android.view.ViewGroup) for (k in 0 until v.childCount) layOut(v.getChildAt(k))
    }

    private val services = HashMap<String, ServiceController<out Service>>()

    /** What Android does with the call services the app starts and stops: creates and starts them, destroys them. */
    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        generateSequence { app.nextStartedService }.filter { it.component?.className?.startsWith("com.fendelor.agoraaudiocall") == true }.forEach { i ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(i.component!!.className) as Class<Service>
            services.getOrPut(type.name) { Robolectric.buildService(type, i).create() }.withIntent(i).startCommand(0, 1)
        }
        generateSequence { app.nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
    }

    /** A creator online for calls: Go Online on the home, the overlay permission granted, the stand-in's session open. */
    private fun onlineForCalls(): MainActivity {
        val a = startAsCreator(3 to true) // training done
        ShadowSettings.setCanDrawOverlays(true)
        tap(a, "Go Online")
        AppRun.await("online at the stand-in") { runServices(); creator.online && creator.sessionId != null }
        return a
    }

    private fun tap(a: MainActivity, text: String) {
        see(a, text)
        assertTrue(text, Screen.click(a, text))
        Screen.settle()
    }

    @Test
    fun aCreatorLandsOnTheirHomeWithTheCallsFeedAndTheChatFeed() {
        val a = startAsCreator()
        see(a, "How to get more calls")
        assertTrue(Screen.texts(a).containsAll(listOf("Home", "Chat", "Ledger", "History")))
        tap(a, "Chat")
        see(a, "How to get more chats")
        see(a, "Go Online")
    }

    @Test
    fun aCreatorOpensTheirHistoryAndSeesTheCallers() {
        val a = startAsCreator()
        val caller = AppRun.backend.createUser((next++).toString(), name = "Ravi History")
        val store = AppRun.backend.store
        synchronized(store) {
            CallRec(store.nextId(), caller.id, creator.id, false, "CALL").also {
                it.status = "ENDED"; it.startedAt = store.now() - 60_000; it.endedAt = store.now(); store.calls[it.id] = it
            }
        }
        tap(a, "History")
        see(a, "Ravi History")
    }

    @Test
    fun aCreatorStillOnboardingLandsOnTheChecklist() {
        val a = startAsCreator(44 to true, 40 to 3)
        see(a, "Finish these quick steps to start earning")
        see(a, "Join the Community")
    }

    @Test
    fun aCreatorGoesOnlineForCalls() {
        val a = onlineForCalls()
        see(a, "Setting up...")
    }

    @Test
    fun aCreatorGoesOnlineForChatAndWaitsInTheLobby() {
        val a = startAsCreator(28 to true)
        tap(a, "Chat")
        tap(a, "Go Online")
        AppRun.await("chat session at the stand-in") { creator.chatSessionId != null && creator.online }
        // opening the lobby's menu is reported as its kebab action
        tap(a, "src_${R.drawable.ic_mene}")
        AppRun.await("the kebab action queued by Mixpanel") { "kebab" in mixpanelActions("live_screen_action") }
    }

    /** The actions of the [event]s in Mixpanel's own queue (its database). */
    private fun mixpanelActions(event: String) = runCatching {
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("mixpanel").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events", null).use { c -> generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList() }
        }
    }.getOrDefault(emptyList()).filter { it.getString("event") == event }.map { it.getJSONObject("properties").optString("action") }

    @Test
    fun aCreatorOpensTheLeaderboardFromTheHome() {
        val a = startAsCreator()
        see(a, "How to get more calls")
        tap(a, "Check Leaderboards")
        see(a, "Top creators")
        see(a, "Your rank")
        assertTrue(Screen.texts(a).toString(), "Asha" in Screen.texts(a))
        // the current campaign's calls board, then its chats board from the sub tabs
        see(a, "Campaign Weekly talk time (CALL)")
        tap(a, "Chats")
        see(a, "Campaign Weekly talk time (CHAT)")
    }

    @Test
    fun aCreatorSetsTheirChatInterestsBeforeGoingOnline() {
        val a = startAsCreator(28 to false)
        tap(a, "Chat")
        tap(a, "Go Online")
        see(a, "Let's Go!")
        // the introduction shows before the interests load; Let's Go! moves on once they have
        AppRun.await("the interests page") { Screen.click(a, "Let's Go!"); "Music" in Screen.texts(a) }
        tap(a, "Music")
        tap(a, "Travel")
        tap(a, "Save")
        AppRun.await("interests saved at the stand-in") { creator.interests.toList() == listOf(1, 3) }
    }

    @Test
    fun aCreatorWalksTheOnboardingChecklist() {
        val a = startAsCreator(44 to true, 40 to 0)
        see(a, "Verifying your audio...") // the checklist asks for the audio check's status after 10 s
        see(a, "Lesson 1") // the first video's card: its video has loaded
        tap(a, "Watch Tutorial 1")
        see(a, "Watch to continue") // the player
        pass(4_000) // the 3 s video plays to its end
        // the ended video closes a second later on the wall clock, not the test's: a tap before lands under the player
        AppRun.await("the player closed") { "Watch to continue" !in Screen.texts(a) }
        tap(a, "Lesson 2") // the second video's card
        see(a, "Watch to continue")
        pass(4_000)
        AppRun.await("the player closed") { "Watch to continue" !in Screen.texts(a) }
        tap(a, "Join Group")
        AppRun.await("the community link opened") {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.dataString?.endsWith("static/whatsapp/WHATSAPP") == true
        }
        started.pause().resume() // back from WhatsApp
        tap(a, "Start Earning Now")
        see(a, "How to get more calls")
    }
}
