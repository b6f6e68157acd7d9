package com.fendelor.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import android.Manifest
import android.os.Looper
import java.time.Duration
import androidx.room.Room
import com.fendelor.ConnectoApp
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.entities.UserExperimentEntity
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.fendelor.MainActivity
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.Order
import com.fendelor.home.R
import com.fendelor.stubserver.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user home's jobs from the app's start, as a signed-in user, on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w411dp-h891dp")
class UserHomeFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() {
        AppRun.finish()
        // A new process shows the home offer again; declining it clears this flag for the process.
        RuntimeConstants.showHomeOffer = true
        RuntimeConstants.isFromOnboarding = false
        // the cheapest creators of the welcome-pack tests leave the top of later tests' feeds
        synchronized(AppRun.backend.store) { firstOnFeed.forEach { it.online = false } }
    }

    private lateinit var activity: MainActivity

    private fun nodes(): List<SemanticsNode> = Screen.nodes(activity)

    /** The texts of every window on screen. */
    private fun texts(): List<String> = Screen.texts(activity)

    /** Taps what shows [text] in any window. */
    private fun tap(text: String): Boolean = Screen.click(activity, text)

    private fun seen(what: String, done: (List<String>) -> Boolean) =
        try { AppRun.await(what) { done(texts()) } } catch (e: IllegalStateException) { throw AssertionError("$what: ${texts()}", e) }

    /** Long-presses what shows [text]. */
    private fun press(text: String): Boolean {
        val node = nodes().lastOrNull { n -> with(Screen) { n.texts() }.any { it == text } && n.config.getOrNull(SemanticsActions.OnLongClick) != null }
            ?: return false
        return node.config[SemanticsActions.OnLongClick].action?.invoke() ?: false
    }

    /** Scrolls the feed down, as a person swipes (less than a screen at a time, so no row passes unseen), until [text] shows. */
    private fun scrollTo(text: String) = AppRun.await(text) {
        texts().contains(text) || nodes().filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .any { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f) == true }.let { false }
    }

    private fun startAs(mobile: String): MainActivity {
        user = AppRun.backend.createUser(AppRun.fresh(mobile))
        AppRun.signIn(user)
        return AppRun.start().get().also { activity = it }
    }

    private lateinit var user: User

    /** Stores [name]'s [variant] as login stores the experiments it fetched. */
    private fun experiment(name: String, variant: Int) {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "Connecto.db").build()
        runBlocking { db.userExperiementDao().insertExperiement(UserExperimentEntity(name, variant)) }
        db.close()
    }

    private val firstOnFeed = mutableListOf<User>()

    /** A creator cheaper than any other online, so hers is the first Call Now on the feed. */
    private fun cheapestCreator(mobile: String, name: String) =
        AppRun.backend.createCreator(mobile, name = name, callRate = 0.0001f).also { firstOnFeed += it }

    private fun grantCallPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Signs in a new user ([userMobile]) whose one order ([orderPrefix] and the user's id) for the first pack has [status]
     * at the stand-in, starts the app and taps Call Now on the cheapest creator, [creatorName].
     */
    private fun callWithPackOrder(creatorMobile: String, creatorName: String, userMobile: String, orderPrefix: String, status: String) {
        cheapestCreator(creatorMobile, creatorName)
        grantCallPermissions()
        user = AppRun.backend.createUser(AppRun.fresh(userMobile))
        val store = AppRun.backend.store
        synchronized(store) { store.orders["$orderPrefix${user.id}"] = Order("$orderPrefix${user.id}", user.id, store.skus.first(), null, null).also { it.status = status } }
        AppRun.signIn(user)
        activity = AppRun.start().get()
        seen("the feed") { creatorName in it }
        assertTrue(tap("Call Now"))
    }

    /** A call of [minutes] that [user] had with [creator], ended now. */
    private fun pastCall(user: User, creator: User, minutes: Long = 1) = AppRun.backend.store.let { store ->
        synchronized(store) {
            CallRec(store.nextId(), user.id, creator.id, false, "HOME").also {
                it.status = "ENDED"; it.startedAt = store.now() - minutes * 60_000; it.endedAt = store.now(); store.calls[it.id] = it
            }
        }
    }


    /** The colour [text] is drawn in (the last node that shows only it: the bottom bar's comes after the page). */
    private fun colorOf(text: String): Color = Screen.nodes(activity, merged = false)
        .last { n -> with(Screen) { n.texts() } == listOf(text) && SemanticsActions.GetTextLayoutResult in n.config }
        .let { n -> with(Screen) { n.textLayout() } }.layoutInput.style.color

    private fun step(what: String, done: (List<String>) -> Boolean) =
        AppRun.await(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done(texts()) }

    @Test
    fun tabsSwitchBetweenHomeAndRecents() {
        AppRun.backend.createCreator("9310000001", name = "Tara Sen", callRate = 0.2f)
        val activity = startAs("9210000001")
        seen("the feed") { "Tara Sen" in it && "Recents" in it }
        // the tab labels read on the white bar, selected (Home) or not
        for (label in listOf("Home", "Recents")) assertTrue(label, colorOf(label).luminance() < 0.5f)
        assertTrue(tap("Recents"))
        AppRun.await("history tab") { activity.connectoViewModel.state.value.currentSelectedTabIndex == 1 }
        assertTrue(tap("Home"))
        AppRun.await("home tab") { activity.connectoViewModel.state.value.currentSelectedTabIndex == 0 }
        // A call tap asks for the microphone first.
        assertTrue(tap("Call Now"))
        seen("the permission ask") { "Allow mic permissions?" in it }
    }

    @Test
    fun feedPagesAndFilters() {
        // Only this test's creators are online, so the pages hold them alone, whatever earlier classes made.
        synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.filter { it.isCreator }.forEach { it.online = false } }
        AppRun.backend.createCreator("9320000000", name = "Asha First", callRate = 0.1f)
        (1..10).forEach { AppRun.backend.createCreator("93200000${it + 10}", name = "Feed Creator $it", callRate = 20f + it) }
        AppRun.backend.createCreator("9320000099", name = "Zoya Last", callRate = 99f)
        val hindi = AppRun.backend.createCreator("9320000098", name = "Hema Hindi", callRate = 50f)
        synchronized(AppRun.backend.store) { AppRun.backend.user(hindi.id).priLang = 2L }
        startAs("9220000001")
        seen("the feed's first page") { "Asha First" in it }
        // The dearest creator stands past the first page of ten.
        scrollTo("Zoya Last")
        assertTrue(tap("Hindi"))
        seen("the Hindi feed") { "Hema Hindi" in it && "Asha First" !in it }
    }

    @Test
    fun freeCashIsClaimedAndTheOfferDismissed() {
        startAs("9230000001")
        seen("free cash and the offer") { "Claim" in it && "Welcome offer" in it }
        // the offer's hour counts down
        seen("the offer's countdown") { t -> t.any { it.startsWith("Offer ends in 00:59:") } }
        assertTrue(tap("Claim"))
        AppRun.await("free cash on the wallet") { AppRun.backend.balanceOf(user.id) == 10L }
        seen("the dialog closed") { "Claim" !in it }
        seen("the new balance") { "₹10" in it }
        // Declining the offer dialog brings the offer's sheet; declining that ends the offer.
        assertTrue(tap("Later"))
        seen("the offer sheet") { "Close sheet" in it && "Welcome offer" in it }
        assertTrue(tap("Later"))
        seen("the offer gone") { "Welcome offer" !in it }
    }

    @Test
    fun offerIsTakenToThePaymentMethods() {
        startAs("9230000002")
        // the offer's button names its pack's price (struck through, as the stand-in's pack has a sale price, dprc)
        seen("free cash and the offer") { "Claim" in it && "Recharge  ₹49  ₹49" in it }
        // the free cash dialog stands over the offer's
        assertTrue(tap("Claim"))
        seen("the offer alone") { "Claim" !in it }
        assertTrue(tap("Recharge  ₹49  ₹49"))
        seen("the payment methods") { "Pay using Credit/Debit Card" in it }
    }

    @Test
    fun realTimeHostHeadsTheFeed() {
        synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.filter { it.isCreator }.forEach { it.online = false } }
        val creator = cheapestCreator("9330000001", "Rhea Now")
        experiment("show_realtime_creator", 1)
        startAs("9230000003")
        // the feed's card, and the real-time one above it once the stand-in has pushed her
        AppRun.await("her real-time card") { nodes().count { it.config.getOrNull(SemanticsProperties.TestTag) == "host_card_${creator.id}" } == 2 }
    }

    @Test
    fun balanceOpensTheWallet() {
        startAs("9260000001")
        seen("the balance") { "₹0" in it }
        assertTrue(tap("₹0"))
        seen("the wallet's packs") { "Wallet" in it && "Add Balance" in it }
    }

    @Test
    fun historyEntryIsDeleted() {
        val creator = AppRun.backend.createCreator("9340000001", name = "Rhea Past")
        val user = AppRun.backend.createUser(AppRun.fresh("9240000001"))
        val call = pastCall(user, creator)
        AppRun.signIn(user)
        activity = AppRun.start().get()
        seen("the tabs") { "Recents" in it }
        assertTrue(tap("Recents"))
        // The stand-in's duration goes in ms, as the history formats it.
        seen("the call in history") { "Rhea Past" in it && "1m 0s" in it }
        assertTrue(press("Rhea Past"))
        seen("the selection") { "1 Selected" in it }
        assertTrue(tap("Delete"))
        seen("the confirmation") { "Delete history?" in it }
        assertTrue(tap("Delete"))
        AppRun.await("the call hidden") { user.id in call.hiddenFor }
    }

    @Test
    fun historyCallIsReported() {
        val creator = AppRun.backend.createCreator("9340000002", name = "Rhea Rude")
        user = AppRun.backend.createUser(AppRun.fresh("9240000002"))
        val call = pastCall(user, creator)
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(tap("Recents"))
        seen("the call in history") { "Rhea Rude" in it && "1m 0s" in it }
        assertTrue(press("Rhea Rude"))
        seen("the selection") { "1 Selected" in it && "Report" in it }
        assertTrue(tap("Report"))
        seen("the report sheet") { "Rude behaviour" in it && "Submit" in it }
        assertTrue(tap("Rude behaviour"))
        Screen.settle()
        assertTrue(tap("Submit"))
        AppRun.await("the report filed") { AppRun.backend.reports().any { it["callId"].toString() == "${call.id}" && it["id"].toString() == "1" } }
        seen("the sheet closed on the history") { "Rhea Rude" in it && "Submit" !in it && "Recents" in it }
    }

    @Test
    fun onlineNowCarouselShowsTopCreators() {
        val creator = AppRun.backend.createCreator("9350000001", name = "Nila Top")
        val store = AppRun.backend.store
        // hours of calls put her first on the stand-in's top list
        synchronized(store) {
            CallRec(store.nextId(), 1L, creator.id, false, "HOME").also {
                it.status = "ENDED"; it.startedAt = store.now() - 360_000_000; it.endedAt = store.now(); store.calls[it.id] = it
            }
        }
        // the experiment login stores: variant 2 shows the carousel with its random-call button
        experiment("feed_top_section", 2)
        user = AppRun.backend.createUser(AppRun.fresh("9250000001"))
        AppRun.signIn(user)
        activity = AppRun.start().get()
        step("the carousel") { "Top creators" in it && "Nila Top" in it }
    }

    @Test
    fun currencyIsSwitchedFromTheHomeSheet() {
        user = AppRun.backend.createUser(AppRun.fresh("9270000001"))
        AppRun.signIn(user)
        // onboarding outside India stores the country and no currency: home asks for one
        runBlocking { AppRun.store.setData(37, "AE") }
        activity = AppRun.start().get()
        step("the currency sheet") { "Set up your Currency" in it && "USD" in it }
        // the sheet is tapped once it has slid up, as a person waits for it
        AppRun.await("USD tapped") { tap("USD") }
        assertTrue(tap("Choose Currency"))
        step("the currency at the stand-in") { AppRun.backend.user(user.id).currency == "USD" }
        step("the stored currency") { AppRun.store.getData(38, "") == "USD" }
        step("the sheet closed") { "Set up your Currency" !in it }
    }

    @Test
    fun lowBalanceCallOffersTheWelcomePack() {
        cheapestCreator("9360000001", "Mira Low")
        grantCallPermissions()
        startAs("9280000001")
        seen("the feed") { "Mira Low" in it }
        assertTrue(tap("Call Now"))
        seen("the welcome pack") { "Welcome pack" in it && "Pay 49" in it && "Talk to Mira Low" in it }
        // with no UPI app on the device the pack is paid by a UPI id, once the sheet has slid up
        AppRun.await("Add UPI tapped") { tap("Add UPI") }
        seen("the UPI id for the pack") { "Enter your UPI ID" in it }
    }

    @Test
    fun lowBalanceCallAfterAPaidPackOpensTheRechargeSheet() {
        // a pack paid before: no welcome pack is offered any more
        callWithPackOrder("9360000004", "Mira Paid", "9280000004", "ORDC", "COMPLETED")
        seen("the recharge sheet") { "Not enough balance" in it && "Recharge" in it && "Welcome pack" !in it }
    }

    @Test
    fun pendingWelcomePackOpensItsDialog() {
        // a welcome-pack payment begun and left: the stand-in marks the pack pending
        callWithPackOrder("9360000002", "Mira Pend", "9280000002", "ORDP", "INITIATED")
        seen("the pending pack") { "Close" in it && "Recharge with ₹49" in it && "Pay ₹49" in it }
        assertTrue(tap("Add UPI"))
        seen("the UPI id for the pack") { "Enter your UPI ID" in it }
    }

    /** A new user just onboarded, with the full-screen welcome pack switched on, opens her home. */
    private fun startOnboardedWithFullScreenWelcome(mobile: String) {
        user = AppRun.backend.createUser(AppRun.fresh(mobile))
        AppRun.signIn(user)
        experiment("full_screen_welcome", 1)
        // the flag onboarding leaves for the home it opens
        RuntimeConstants.isFromOnboarding = true
        activity = AppRun.start().get()
    }

    @Test
    fun onboardedUserIsOfferedTheFullScreenWelcomePack() {
        startOnboardedWithFullScreenWelcome("9280000003")
        seen("the full-screen pack") { "First Time Offer" in it && "Pay ₹49" in it }
        assertTrue(tap("Add UPI"))
        seen("the UPI id for the pack") { "Enter your UPI ID" in it }
    }

    @Test
    fun fullScreenWelcomePackPaidByQrLeavesNoOfferOnTheHome() {
        startOnboardedWithFullScreenWelcome("9280000005")
        seen("the full-screen pack") { "Pay via QR" in it }
        assertTrue(tap("Pay via QR"))
        seen("the QR") { "Scan QR to pay" in it }
        AppRun.backend.markPaid(AppRun.backend.orders().single { it.userId == user.id }.oid)
        // paid, she is back on the home with the pack's talk time, and the offer the home fetched before is closed
        seen("the home") { "Featured Experts" in it && "₹49" in it }
        seen("no offer") { "Welcome offer" !in it }
    }

    @Test
    fun historyCallsTheCreatorAgain() {
        val creator = AppRun.backend.createCreator(AppRun.fresh("9370000001"), name = "Ira Again", callRate = 1f)
        user = AppRun.backend.createUser(AppRun.fresh("9290000001"), balance = 50)
        pastCall(user, creator)
        grantCallPermissions()
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(tap("Recents"))
        seen("the call in history") { "Ira Again" in it && "1m 0s" in it }
        // the call button of her row, under the day's heading
        assertTrue(tap("src_2131232075"))
        AppRun.await("a new call asked of her") { synchronized(AppRun.backend.store) { AppRun.backend.store.calls.values.any { it.creatorId == creator.id && it.status != "ENDED" } } }
    }

    @Test
    fun wholeHistoryIsDeletedFromTheProfile() {
        val creator = AppRun.backend.createCreator("9370000002", name = "Ira Gone", online = false)
        user = AppRun.backend.createUser(AppRun.fresh("9290000002"), name = "Asha")
        user.avatar = "${AppRun.backend.baseUrl}static/avatar/user/${user.id}.webp"
        val calls = listOf(pastCall(user, creator), pastCall(user, creator, 2))
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(tap("src_${user.avatar}"))
        seen("the profile") { "Edit Profile" in it }
        assertTrue(tap("Recents"))
        seen("the history") { "Ira Gone" in it && "src_${R.drawable.filter_outline}" in it }
        assertTrue(tap("src_${R.drawable.filter_outline}"))
        seen("the menu") { "Delete call log" in it }
        assertTrue(tap("Delete call log"))
        seen("the confirmation") { "Delete history?" in it }
        assertTrue(tap("Delete"))
        AppRun.await("both calls hidden") { calls.all { user.id in it.hiddenFor } }
    }

    @Test
    fun firstStartAsksForTheMicrophone() {
        val activity = startAs("9290000003")
        // the home's first-start ask (titled for notifications) is for the microphone
        AppRun.await("the ask") { shadowOf(activity).lastRequestedPermission != null }
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), ask.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ask.requestedPermissions)
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        AppRun.await("the ask answered") { !activity.connectoViewModel.state.value.showNotificationPermission }
    }
}
