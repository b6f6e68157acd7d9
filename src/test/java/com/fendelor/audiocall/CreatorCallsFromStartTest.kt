package com.fendelor.audiocall

import android.Manifest
import android.os.Looper
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.R
import com.fendelor.launch.AppRun
import com.fendelor.launch.CallServices
import com.fendelor.launch.Screen
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.User
import com.fendelor.stubserver.endCallAs
import com.fendelor.stubserver.joinRtc
import com.fendelor.stubserver.leaveRtc
import com.fendelor.stubserver.requestCallAs
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** The creator's live call session from the app's start: calls ring, connect, end and the next comes; going offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w411dp-h891dp")
class CreatorCallsFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
        private var next = 9500000001L
    }

    @After
    fun finish() {
        if (::creator.isInitialized) AppRun.backend.setOnline(creator.id, false)
        AppRun.finish()
    }

    private lateinit var creator: User
    private lateinit var activity: MainActivity
    private val services = CallServices()

    private fun runServices() = services.run()

    /** Waits, as the app's clock runs (its delays pass), until [done] holds. */
    private fun await(what: String, done: () -> Boolean) = AppRun.await(what) {
        runServices()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    private fun seen(what: String, done: (List<String>) -> Boolean) =
        runCatching { await(what) { done(Screen.texts(activity)) } }.onFailure { throw AssertionError("$it; on screen: ${Screen.texts(activity)}") }

    private fun tap(text: String) {
        seen("\"$text\"") { text in it }
        assertTrue(text, Screen.click(activity, text))
        Screen.settle()
    }

    /** A signed-in creator taps Go Online on the home and waits in the call lobby. */
    private fun onlineForCalls() {
        creator = AppRun.backend.createCreator((next++).toString(), name = "Asha", online = false)
        AppRun.signIn(creator)
        runBlocking { AppRun.store.setData(3, true) } // training done
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        activity = AppRun.start().get()
        goOnline()
    }

    private fun goOnline() {
        tap("Go Online")
        await("online at the stand-in, its RTM client connected") { creator.sessionId != null && AppRun.backend.store.signalling.rtm.isConnected(creator.id) }
    }

    /** A user calls: the app hears the join request, joins the session channel by itself and the call is established. */
    private fun callConnects(name: String, balance: Long = 300): CallRec {
        val caller = AppRun.backend.createUser((next++).toString(), name, balance = balance)
        val channel = "session_${creator.sessionId}"
        AppRun.backend.joinRtc(caller.id, channel)
        val call = AppRun.backend.requestCallAs(caller.id, creator.id)
        await("the call established") { AppRun.backend.calls().single { it.id == call.id }.startedAt != null }
        seen("the in-call screen with $name and the timer") { t -> t.any { name in it } && t.any { it.matches(Regex("\\d+:\\d\\d")) } }
        return call
    }

    /** A caller with ₹10 at ₹10/min: her minute runs out on the app's timer, which ends the call. */
    private fun endsAtTimeUp(call: CallRec) {
        AppRun.backend.advanceClock(60_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        await("the call ended on the server at time-up, the creator free and still online") {
            AppRun.backend.calls().single { it.id == call.id }.status == "ENDED" && !creator.busy && creator.online
        }
        AppRun.backend.leaveRtc(call.userId, "session_${creator.sessionId}") // the caller's phone hangs up
    }

    /** The rating sheet that follows [what] in a running session, closed by a tap beside it: the lobby waits under it. */
    private fun skipRating(what: String) {
        seen("the rating of $what") { "How was the call?" in it }
        assertTrue(Screen.click(activity, "Close sheet"))
        seen("the lobby again") { "How was the call?" !in it && "Online" in it }
    }

    @Test
    fun aCreatorOnlineTakesACallThenTheNextAndSeesTheRoomStats() {
        onlineForCalls()
        seen("the lobby's prompt for calls") { t -> t.any { it.endsWith("(CALL)") } }
        val first = callConnects("Ravi Caller")
        assertTrue(Screen.click(activity, "Mic"))
        seen("her mic muted") { "src_${R.drawable.ic_microphone_on}" in it }
        // a minute's talk, then the user hangs up: the app hears the end, asks for the rating and takes the next call's data
        AppRun.backend.advanceClock(60_000)
        AppRun.backend.endCallAs(first.userId, first.id)
        skipRating("the call")
        val next = callConnects("Kiran Caller")
        AppRun.backend.advanceClock(60_000)
        AppRun.backend.endCallAs(next.userId, next.id)
        skipRating("the next call")
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_mene}"))
        tap("Room Stats")
        seen("both calls in the session's stats") { "Room stats" in it && "Calls taken" in it && "Call history (2)" in it }
    }

    @Test
    fun theRoomStatsCallHistoryListsACallerWhosePhotoLinkHasParameters() {
        onlineForCalls()
        val call = callConnects("Ravi Caller")
        AppRun.backend.user(call.userId).avatar = "${AppRun.backend.store.baseUrl}static/avatar/user/${call.userId}.webp?w=96&h=96"
        AppRun.backend.advanceClock(60_000)
        AppRun.backend.endCallAs(call.userId, call.id)
        skipRating("the call")
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_mene}"))
        tap("Room Stats")
        tap("Call history (1)")
        seen("the caller in the call history") { "Ravi Caller" in it }
    }

    @Test
    fun aCallEndsAtTimeUpAndTheCreatorRatesIt() {
        onlineForCalls()
        val call = callConnects("Ravi Caller", balance = 10)
        endsAtTimeUp(call)
        seen("the rating of Ravi Caller's minute") { "How was the call?" in it && "Rate Ravi Caller" in it && it.any { t -> t.matches(Regex("1m \\d+s")) } }
        assertTrue("Report User" in Screen.texts(activity))
        // the sheet left open, the next caller calls: her in-call screen takes the call, the sheet still rates Ravi
        callConnects("Kiran Caller")
        seen("the sheet still on Ravi Caller") { "Rate Ravi Caller" in it && "Rate Kiran Caller" !in it }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_star_outline_24}", n = 3))
        tap("Submit")
        await("the rating filed for the call") { AppRun.backend.ratings().any { it["callId"].toString() == "${call.id}" && it["rating"].toString() == "4" } }
    }

    @Test
    fun aCreatorInACallGoesOfflineInThreeSteps() {
        onlineForCalls()
        val call = callConnects("Mohan Caller")
        activity.onBackPressedDispatcher.onBackPressed()
        tap("Continue")
        tap("Go Offline")
        await("the call and the session ended on the server") {
            AppRun.backend.calls().single { it.id == call.id }.status == "ENDED" && !creator.online && creator.sessionId == null
        }
        seen("the rating of the call") { "Rate the call experience!" in it && "Report User" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        seen("the creator home, offline") { "Go Online" in it }
        // online again in the same run: the next call's timer still runs and ends it at time-up
        goOnline()
        endsAtTimeUp(callConnects("Ravi Caller", balance = 10))
    }

    @Test
    fun swipingTheAppAwayInTheLobbyStopsTheCallService() {
        onlineForCalls()
        services.removeTask()
        await("the call service stopped") { services.running.isEmpty() }
    }
}
