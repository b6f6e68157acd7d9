/*
 * Drives the whole app under Robolectric from launch. Each test seeds an online creator and a user
 * with balance in AppRun.backend, signs the user in, starts MainActivity and taps through the UI
 * by visible text, then checks both the screen and the backend's records of calls, orders, ratings
 * and reports. Reading the screen goes through windows(), which draws every window root, then
 * nodes(), which gathers their Compose semantics nodes, then texts(), which flattens text and
 * content descriptions. await and seen poll a condition and step the CallServices helper on every
 * poll. finish takes this test's creators offline before AppRun.finish runs.
 */
package com.fendelor.audiocall

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.fendelor.ConnectoApp
import com.fendelor.R
import com.fendelor.MainActivity
import com.fendelor.launch.AppRun
import com.fendelor.launch.CallServices
import com.fendelor.launch.Screen
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.User
import com.fendelor.stubserver.answerCall
import com.fendelor.stubserver.rtcMembers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The user's calls from the app's start: a signed-in user with balance calls an online creator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w411dp-h891dp")
class UserCallsFromStartTest {

    companion object {
        /**
         * Only reads AppRun.backend, so that first read happens once before any test of the class
         * rather than inside the first one.
         */
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }

        /** A number no earlier run used: the JVM-wide stand-in keeps its users, their calls, balance and reports, for reruns. */
        fun newMobile() = "94" + (10000000..99999999).random()
    }

    @After
    fun finish() {
        // Only ids recorded in creators are set offline, so creators this test made do not stay
        // online for the tests that follow.
        creators.forEach { AppRun.backend.setOnline(it, false) }
        AppRun.finish()
    }

    /** Every window's root (dialogs and sheets are windows of their own), drawn: Compose measures lazy items when it draws. */
    private fun windows(): List<View> {
        // WindowManagerGlobal is a hidden platform singleton reached by reflection; its mViews
        // list holds the root view of every added window, including dialogs and sheets that the
        // activity's own view tree does not contain.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // toList copies the list before drawing. Windows with zero width or height are returned
        // but not drawn, because Bitmap.createBitmap rejects a zero size.
        return views.toList().onEach { v -> if (v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))) }
    }

    /**
     * Returns the nodes of all windows in mViews order, and within each window in tree order,
     * parent before children.
     */
    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Depth-first with the parent added before its children, so deeper and later-added nodes
        // sit later in the list; tap relies on this.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // Searches a window's view tree at any depth for Compose roots; once a ViewRootForTest is
        // found, its own children are not searched.
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        windows().flatMap(::roots).forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    /**
     * A node's strings are its Text entries followed by its content descriptions. Icons are found
     * through descriptions of the form "src_" plus a drawable id, which the tests build from
     * R.drawable.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Blank strings are dropped, so an empty result means no node shows any visible text or
     * description.
     */
    private fun texts(): List<String> = nodes().flatMap { it.texts() }.filter { it.isNotBlank() }

    /** The colour the first text that [matches] is drawn in. */
    private fun colourOf(matches: (String) -> Boolean): Color =
        nodes().first { n -> n.texts().any(matches) }.let { with(Screen) { it.textLayout() } }.layoutInput.style.color

    /** Taps what shows [text] in any window (the top one first). */
    private fun tap(text: String): Boolean {
        // lastOrNull picks the last clickable match, which is the one in the latest-added window.
        // For example, the block dialog's "Block" is picked over the report sheet's "Block"
        // beneath it.
        val node = nodes().lastOrNull { n -> n.texts().any { it == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: return false
        // Returns the click action's own Boolean result. The result is false when no clickable
        // node shows the text or when the action is null.
        return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own CallServices and its
     * own running list.
     */
    private val services = CallServices()

    private fun runServices() = services.run()

    /**
     * Pending services run before every check, so a condition can depend on work a service does
     * during the wait.
     */
    private fun await(what: String, done: () -> Boolean) = AppRun.await(what) {
        runServices()
        done()
    }

    /**
     * A timeout is rethrown as an AssertionError that lists the texts on screen at that moment, so
     * a failure shows what was actually visible.
     */
    private fun seen(what: String, done: (List<String>) -> Boolean) =
        runCatching { await(what) { done(texts()) } }.onFailure { throw AssertionError("$it; on screen: ${texts()}") }

    /**
     * Called before the activity starts in every test that places a call, so the call flow has
     * these permissions from its first step.
     */
    private fun grantCallPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Set by connectingCall, or by the random-call test. Being lateinit, reading it before then
     * throws.
     */
    private lateinit var user: User
    private val creators = mutableListOf<Long>()
    private lateinit var activity: MainActivity

    /**
     * Polls until the backend holds a call from this user, then returns the last such call in
     * calls(), which is the newest if there are several.
     */
    private fun requestedCall(): CallRec {
        await("call requested") { AppRun.backend.calls().any { it.userId == user.id } }
        return AppRun.backend.calls().last { it.userId == user.id }
    }

    /** From the feed's Call Now to the waiting screen and the call request. */
    private fun connectingCall(name: String, balance: Long = 500, rate: Float = 0.5f, photo: Boolean = true): CallRec {
        // the feed lists online creators cheapest first: other classes' creators go offline and this one tops it
        synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.forEach { it.online = false } }
        // With photo = false the creator's avatar is set to null before the app loads the feed.
        creators += AppRun.backend.createCreator(newMobile(), name, callRate = rate).also { if (!photo) it.avatar = null }.id
        user = AppRun.backend.createUser(newMobile(), "Ravi Caller", balance = balance)
        AppRun.signIn(user)
        grantCallPermissions()
        activity = AppRun.start().get()
        // The feed counts as shown once the creator's name appears in any window.
        seen("the feed") { name in it }

        assertTrue(Screen.click(activity, "Call Now"))
        seen("the waiting screen") { "Connecting..." in it }
        return requestedCall()
    }

    /** ... and on to the call screen: the creator's phone answers and the server's timer runs. */
    private fun connectedCall(name: String, balance: Long = 500, rate: Float = 0.5f): CallRec =
        answered(connectingCall(name, balance, rate), name)

    private fun answered(call: CallRec, name: String): CallRec {
        // The channel name comes from the creator's sessionId; for example, sessionId 77 gives
        // "session_77". answerCall is sent only after the user's id is a member of that channel.
        val channel = "session_${AppRun.backend.user(call.creatorId).sessionId}"
        await("the app in the channel") { user.id in AppRun.backend.rtcMembers(channel) }
        AppRun.backend.answerCall(call.id, channel)
        // The timer pattern matches readings such as "04:59" or "2:13": one or more digits, a
        // colon, then exactly two digits.
        seen("the call screen with its timer") { name in it && "Time remaining" in it && it.any { t -> t.matches(Regex("\\d+:\\d\\d")) } }
        return call
    }

    @Test
    fun userCallsAChosenCreatorAndTheCallConnects() {
        connectedCall("Lata Rao")
        // the time left reads as the names above it do, light on the dark call screen
        assertEquals(colourOf { it == "Lata Rao" }, colourOf { it.matches(Regex("\\d+:\\d\\d")) })
        // The mic button shows what a tap does: "off" while the mic is on.
        val unmute = "src_${R.drawable.ic_microphone_on}"
        assertTrue("src_${R.drawable.ic_microphone_off}" in texts())
        assertTrue(Screen.click(activity, "Mic"))
        seen("the mic muted") { unmute in it }
    }

    /** Runs the app's clock on by [seconds] (its timers wait with delay). */
    private fun pass(seconds: Long) = repeat(seconds.toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); runServices() }

    @Test
    fun atTwoMinutesLeftTheCallOffersASpecialPackOverTheCallScreen() {
        // PhonePe answers upi://pay on this phone: the gateway finds it once the pack's payment is set up
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.phonepe.app"; name = "Pay" }; nonLocalizedLabel = "PhonePe" })
        // 1 at 0.45 a minute buys 2:13 (the call screen is up, with its creator, when two minutes are left)
        connectedCall("Leela Das", balance = 1, rate = 0.45f)
        // A balance of 1 at 0.45 a minute lasts 1 / 0.45 ≈ 2.22 minutes, or 133 s (2:13). Passing
        // 14 s leaves 119 s (1:59), just under two minutes.
        pass(14)
        seen("the special pack sheet over the call, with the phone's UPI app") {
            "Talk more with Leela Das" in it && "Time remaining" in it && "PhonePe" in it && it.any { t -> t.startsWith("Pay ") }
        }
        // the pack's title and price read dark on the sheet's light container, the price with its sign
        assertTrue(colourOf { it == "Talk more with Leela Das" }.luminance() < 0.5f && colourOf { it.contains(" for ") }.luminance() < 0.5f)
        // The full text list is the failure message. The price must appear both as a text ending "
        // for ₹49" and as the button text "Pay ₹49".
        assertTrue(texts().toString(), texts().any { it.endsWith(" for ₹49") } && "Pay ₹49" in texts())
        // Pay pays with the first app shown until another is picked
        assertTrue(Screen.click(activity, texts().first { it.startsWith("Pay ") }))
        // Success is an order for this user in status INITIATED; no completed payment is expected.
        await("the pack's order paid for with PhonePe") { AppRun.backend.orders().any { it.userId == user.id && it.status == "INITIATED" } }
    }

    /** Opens the call screen's menu (its three-dot icon) and picks [option]. */
    private fun fromMenu(option: String) {
        // The menu is opened through its icon's content description, built from
        // R.drawable.ic_mene.
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_mene}"))
        seen("the call menu") { option in it }
        assertTrue(Screen.click(activity, option))
    }

    @Test
    fun userEndsTheCallFromTheMenuAndRatesTheCreator() {
        val call = connectedCall("Meera Iyer")
        AppRun.backend.advanceClock(60_000)
        fromMenu("End Call")
        seen("the end-call dialog") { "End call?" in it }
        assertTrue(Screen.click(activity, "Yes"))
        await("the call ended on the server") { AppRun.backend.calls().last { it.id == call.id }.status == "ENDED" }
        seen("the rating of Meera Iyer's minute") { "Rate the call experience!" in it && "Rate Meera Iyer" in it && it.any { t -> t.matches(Regex("1m \\d+s")) } }
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_outline_star}", n = 2))
        seen("three stars and their tags") { "Okay" in it }
        assertTrue(Screen.click(activity, "Okay"))
        assertTrue(Screen.click(activity, "Submit"))
        // Ratings are maps whose values are compared as text, so callId matches whatever type the
        // backend stores it as.
        await("the rating filed") { AppRun.backend.ratings().any { it["callId"].toString() == "${call.id}" } }
        val rating = AppRun.backend.ratings().last { it["callId"].toString() == "${call.id}" }
        assertTrue("$rating", rating["rating"].toString() == "3" && "Okay" in rating["tags"].toString())
        // the rating closes onto the feed the call was made from
        seen("the feed") { "Meera Iyer" in it && "Call Now" in it }
    }

    @Test
    fun aGoodCallRatingAsksForAPlayStoreRatingThenClosesOntoTheFeed() {
        connectedCall("Nila Bose")
        fromMenu("End Call")
        seen("the end-call dialog") { "End call?" in it }
        assertTrue(Screen.click(activity, "Yes"))
        seen("the rating") { "Rate the call experience!" in it }
        // The tap with n = 3 gives four stars; the "Friendly" tag appears at that level.
        assertTrue(Screen.click(activity, "src_${R.drawable.ic_outline_star}", n = 3))
        seen("four stars and their tags") { "Friendly" in it }
        assertTrue(Screen.click(activity, "Friendly"))
        assertTrue(Screen.click(activity, "Submit"))
        seen("the Play Store ask") { "Enjoyed Talkwave?" in it }
        // its close icon closes onto the feed, not onto the rating just sent
        await("the close icon tapped, the sheet up") { Screen.click(activity, "src_2131231031") }
        seen("the feed") { "Nila Bose" in it && "Call Now" in it && "Rate the call experience!" !in it }
    }

    @Test
    fun userReportsTheCreatorFromTheCallMenu() {
        val call = connectedCall("Nisha Pai")
        fromMenu("Report Expert")
        seen("the report sheet") { "Rude behaviour" in it && "Submit" in it }
        // no reason is picked for the person
        assertTrue(nodes().filter { "Submit" in it.texts() }.all { SemanticsProperties.Disabled in it.config })
        assertTrue(Screen.click(activity, "Rude behaviour"))
        // Lets the UI update after the reason is picked, before Submit is tapped.
        Screen.settle()
        assertTrue(Screen.click(activity, "Submit"))
        await("the report filed") { AppRun.backend.reports().any { it["callId"].toString() == "${call.id}" } }
        seen("the sheet closed over the call") { "Rude behaviour" !in it && "Time remaining" in it }
        assertEquals("Reported Nisha Pai successfully", ShadowToast.getTextOfLatestToast())
        val report = AppRun.backend.reports().single { it["callId"].toString() == "${call.id}" }
        // Fields are compared through their text forms; against must equal the call's creatorId.
        assertTrue("$report", report["id"].toString() == "1" && report["against"].toString() == "${call.creatorId}")
        // Skip reports this call (not call -1) with no reason, and ends it as the in-call report's follow-up does
        fromMenu("Report Expert")
        seen("the report sheet again") { "Skip" in it }
        Screen.settle()
        assertTrue(Screen.click(activity, "Skip"))
        // Passes once this call has two reports, the generic success toast has shown, and the call
        // is ENDED on the server.
        await("the call reported again and ended") {
            AppRun.backend.reports().count { it["callId"].toString() == "${call.id}" } == 2 && ShadowToast.showedToast("Reported successfully") &&
                AppRun.backend.calls().single { it.id == call.id }.status == "ENDED"
        }
        assertTrue(!ShadowToast.showedToast("Failed to report Nisha Pai"))
    }

    @Test
    fun userBlocksTheCreatorFromTheCallMenu() {
        val call = connectedCall("Kavya Nair")
        fromMenu("Report Expert")
        seen("the report sheet") { "Rude behaviour" in it && "Block" in it }
        assertTrue(Screen.click(activity, "Rude behaviour"))
        Screen.settle()
        assertTrue(Screen.click(activity, "Block"))
        seen("the block confirmation") { "Block Kavya Nair?" in it }
        // tap is used rather than Screen.click because "Block" now shows on both the sheet and the
        // dialog, and tap takes the later window's node.
        assertTrue(tap("Block"))
        await("the creator blocked, as for a call, and the call ended") {
            AppRun.backend.reports().any { it["callId"].toString() == "${call.id}" } && AppRun.backend.calls().single { it.id == call.id }.status == "ENDED"
        }
        val report = AppRun.backend.reports().single { it["callId"].toString() == "${call.id}" }
        // The report's type is accepted either as JSON null or as an empty quoted string, going by
        // its text form.
        assertTrue("$report", report["block"].toString() == "true" && report["type"].toString() in setOf("null", "\"\""))
        seen("the rating, the dialog and sheet gone") { "Rate the call experience!" in it && "Block Kavya Nair?" !in it && "Rude behaviour" !in it }
    }

    @Test
    fun userBacksOutOfConnectingAndTheCallRequestEnds() {
        // back while the app waits for the server's answer to its request
        val call = connectingCall("Tara Bose")
        // Back is pressed while the waiting screen is still up and before the creator has
        // answered.
        activity.onBackPressedDispatcher.onBackPressed()
        seen("the feed") { "Tara Bose" in it && "Connecting..." !in it }
        await("the call ended at the server, the creator free") {
            AppRun.backend.calls().single { it.id == call.id }.status == "ENDED" && !AppRun.backend.user(call.creatorId).busy
        }
    }

    @Test
    fun callingACreatorWithNoPhotoPutsTheCallServiceInTheForeground() {
        connectingCall("Gita Roy", photo = false)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // A notification counts only if its FLAG_FOREGROUND_SERVICE bit is set.
        await("the call's ongoing notification") { shadowOf(manager).allNotifications.any { it.flags and Notification.FLAG_FOREGROUND_SERVICE != 0 } }
    }

    @Test
    fun swipingTheAppAwayInACallEndsTheCallAndItsService() {
        val call = connectedCall("Rekha Jain")
        // Removes the app's task from the services helper, as a swipe away from recents would,
        // while the call is connected.
        services.removeTask()
        await("the call ended on the server, the call service stopped") {
            AppRun.backend.calls().single { it.id == call.id }.status == "ENDED" && services.running.isEmpty()
        }
    }

    @Test
    fun userWithNoTransactionsCallsAnExpertAtRandom() {
        // Same seeding as connectingCall, but the call is started from the wallet's empty
        // transaction list instead of the feed.
        synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.forEach { it.online = false } }
        val creator = AppRun.backend.createCreator(newMobile(), "Uma Sen", callRate = 0.5f).id.also { creators += it }
        user = AppRun.backend.createUser(newMobile(), "Ravi Caller", balance = 300)
        AppRun.signIn(user)
        grantCallPermissions()
        activity = AppRun.start().get()
        seen("the balance on the home") { "₹300" in it }
        assertTrue(Screen.click(activity, "₹300"))
        seen("the wallet") { "Transactions" in it }
        assertTrue(Screen.click(activity, "Transactions"))
        seen("no transactions yet") { "Call Experts" in it }
        assertTrue(Screen.click(activity, "Call Experts"))
        val call = requestedCall()
        // The new creator is the only online one, so the random pick must be that creator, and the
        // call's source must be "ledger_random_call".
        assertTrue(call.creatorId == creator && call.source == "ledger_random_call")
        seen("the random call connecting") { "Connecting..." in it }
        answered(call, "Uma Sen")
        fromMenu("End Call")
        seen("the end-call dialog") { "End call?" in it }
        assertTrue(Screen.click(activity, "Yes"))
        // the rating names the creator who answered
        seen("the rating of Uma Sen's call") { "Rate Uma Sen" in it }
    }
}
