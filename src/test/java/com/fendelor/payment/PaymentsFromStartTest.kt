package com.fendelor.payment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.room.Room
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.entities.UserExperimentEntity
import kotlinx.coroutines.runBlocking
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.stubserver.Order
import `in`.juspay.hyperinteg.HyperServiceHolder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A signed-in user pays for a wallet pack from the app's start; the stand-in gateway leaves orders unpaid until the test pays them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w360dp-h1400dp")
class PaymentsFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() {
        HyperServiceHolder.setTransactionOutcome("PENDING_VBV")
        AppRun.finish()
    }

    /** Signs a new user in with [balance] (and a past recharge when [recharged]), starts the app and opens the wallet from the home's balance. */
    private fun walletOf(mobile: String, balance: Long = 20, recharged: Boolean = false): Pair<OnScreen, Long> {
        val user = AppRun.backend.createUser(mobile, balance = balance)
        if (recharged) synchronized(AppRun.backend.store) {
            AppRun.backend.store.orders["past${user.id}"] = Order("past${user.id}", user.id, AppRun.backend.store.skus[0], null, null).apply { status = "COMPLETED" }
        }
        AppRun.signIn(user)
        val screen = OnScreen(AppRun.start().get())
        screen.tap("₹$balance")
        screen.see("Wallet")
        return screen to user.id
    }

    @Test
    fun aPackPaidByUpiIdStaysPendingUntilTheGatewayPaysIt() {
        val (screen, userId) = walletOf("91" + (10000000..99999999).random())
        // the balance, then the packs
        assertEquals(listOf("₹20", "₹49", "₹99", "₹199", "₹499"), screen.texts.filter { it.startsWith("₹") })
        screen.tap("₹99")
        screen.tap("Add Balance")
        screen.see("Payable Amount")
        assertEquals("116.82", screen.texts[screen.texts.indexOf("Payable Amount") + 1])

        screen.touch("Use another UPI ID")
        screen.see("Enter your UPI ID")
        // An empty ID pays nothing: the field asks for a valid one and no order is made.
        screen.touch("Verify & Pay")
        screen.see("Please enter a valid UPI ID")
        assertTrue(AppRun.backend.orders().none { it.userId == userId })
        screen.type(0, "asha@okbank")
        screen.touch("Verify & Pay")
        screen.see("Payment pending")
        assertEquals(20L, AppRun.backend.balanceOf(userId))
        pendingOrderIsPaid(userId)
    }

    /** The user's one order waits at the gateway; once the gateway reports it paid, the ₹99 pack's talktime is in the wallet. */
    private fun pendingOrderIsPaid(userId: Long) {
        val order = AppRun.backend.orders().single { it.userId == userId }
        assertEquals("INITIATED", order.status)
        AppRun.backend.markPaid(order.oid)
        assertEquals(130L, AppRun.backend.balanceOf(userId))
    }

    /** Opens the payment methods for the ₹99 pack from a new user's wallet. */
    private fun methodsFor99(recharged: Boolean = false): Long {
        val (screen, userId) = walletOf("91" + (10000000..99999999).random(), recharged = recharged)
        this.screen = screen
        screen.tap("₹99")
        screen.tap("Add Balance")
        screen.see("Payable Amount")
        return userId
    }

    private lateinit var screen: OnScreen

    /**
     * Taps [pay] with a UPI app chosen and returns the order the app handed it, once the server holds it. The gateway's
     * answer waits on the main thread while the test tells the server the order's outcome.
     */
    private fun OnScreen.orderHandedToTheUpiApp(pay: String, userId: Long): Order {
        touch(pay, settle = false)
        return initiatedOrderOf(userId).also { assertEquals("UPI_PAY", it.method) }
    }

    /** The user's one order, once the server holds it as initiated. */
    private fun initiatedOrderOf(userId: Long): Order {
        val until = System.currentTimeMillis() + 60_000
        while (AppRun.backend.orders().none { it.userId == userId && it.status == "INITIATED" }) check(System.currentTimeMillis() < until).also { Thread.sleep(20) }
        return AppRun.backend.orders().single { it.userId == userId }
    }

    @Test
    fun theWalletShowsItsCurrencyBalanceAndBannerAboveTilesOfASizeAndItsFreeCashIsClaimed() {
        val user = AppRun.backend.createUser("91" + (10000000..99999999).random(), balance = 20)
        AppRun.signIn(user)
        // the home's free-cash pop-up was dismissed (as the home stores it): the wallet keeps the offer on a card
        runBlocking { AppRun.store.setData(31, 1L); AppRun.store.setData(32, true) }
        val screen = OnScreen(AppRun.start().get())
        screen.tap("₹20")
        screen.see("My Balance")
        assertTrue(screen.texts.containsAll(listOf("App Currency", "INR", "USD", "₹20", "Limited time")))
        // a pack's tile has a size a person can tap
        screen.tap("₹99")
        screen.tap("Claim")
        AppRun.await("the free cash in the wallet") { AppRun.backend.balanceOf(user.id) == 30L }
    }

    @Test
    fun qrToScanAndPayShowsTheOrdersQrAndSharesIt() {
        // FileProvider keeps each authority's roots for the process: an earlier app in this JVM had another data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val userId = methodsFor99()
        screen.touch("QR to Scan & Pay")
        screen.see("Scan QR to pay")
        screen.see("QR code")
        assertEquals("INITIATED", AppRun.backend.orders().single { it.userId == userId }.status)
        screen.tap("Share QR")
        val chooser = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/png", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun aCouponFromTheListLowersThePayableAmountAndItsOrderIsPaidByTheUpiAppShown() {
        installPhonePe()
        val (screen, userId) = walletOf("91" + (10000000..99999999).random())
        screen.tap("₹199")
        screen.tap("Add Balance")
        screen.see("Payable Amount")
        assertEquals("234.82", screen.texts[screen.texts.indexOf("Payable Amount") + 1])
        screen.touch("View All Coupons")
        screen.see("Available Coupons")
        assertTrue(screen.texts.containsAll(listOf("FIRST10", "BIG20")))
        screen.tap("Apply")
        screen.see("'FIRST10' applied")
        assertEquals("211.34", screen.texts[screen.texts.indexOf("Payable Amount") + 1])
        assertEquals("199", screen.texts[screen.texts.indexOf("Recharge Amount") + 1])
        // back asks before leaving, its No and Yes drawn in a colour on the white card; No keeps her here
        (screen.activity as MainActivity).onBackPressedDispatcher.onBackPressed()
        screen.see("Are you sure you want to exit the payment?")
        val colours = listOf("No", "Yes").map { label -> Screen.nodes(screen.activity, merged = false).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            .let { n -> with(Screen) { n.textLayout() } }.layoutInput.style.color }
        assertTrue(colours.toString(), colours.none { it == Color.White })
        screen.tap("No")
        // the methods screen the coupon opens lists the phone's UPI app too, and she pays with it
        screen.tap("PhonePe")
        HyperServiceHolder.setTransactionOutcome("CHARGED")
        AppRun.backend.markPaid(screen.orderHandedToTheUpiApp("Pay 211.34", userId).oid)
        screen.see("230 added to your wallet balance")
        assertEquals(250L, AppRun.backend.balanceOf(userId))
    }

    @Test
    fun theWalletsTransactionsListTheRecharges() {
        val (screen, userId) = walletOf("91" + (10000000..99999999).random())
        synchronized(AppRun.backend.store) { AppRun.backend.store.addLedger(AppRun.backend.user(userId), "USER", "CREDIT", "Recharge SKU_99", "110", "RECHARGE") }
        screen.tap("Transactions")
        screen.see("Recharge SKU_99")
        assertTrue(screen.texts.contains("+₹110"))
    }

    @Test
    fun anInstalledUpiAppIsHandedTheOrderAndItsFailureShown() {
        installPhonePe()
        val userId = methodsFor99()
        screen.tap("PhonePe")
        AppRun.backend.markFailed(screen.orderHandedToTheUpiApp("Pay 116.82", userId).oid)
        screen.see("Payment failed")
        assertEquals(20L, AppRun.backend.balanceOf(userId))
    }

    @Test
    fun aNewCardFailingLuhnShowsItsErrorAndAValidCardIsPaid() {
        val userId = methodsFor99()
        screen.touch("Pay using Credit/Debit Card")
        screen.see("Add a New Card")
        // typed as a person types: the first six digits ask the gateway for the card's brand
        screen.type(0, "411111")
        screen.type(0, "4111111111111112")
        screen.type(1, "1230")
        screen.type(2, "123")
        screen.touch("Pay Now")
        screen.see("Enter a valid card number")
        assertTrue(AppRun.backend.orders().none { it.userId == userId })
        screen.type(0, "4111111111111111")
        assertFalse(screen.texts.contains("Enter a valid card number"))
        // The gateway charges the card this time; its answer waits on the main thread while the server is told of the payment.
        HyperServiceHolder.setTransactionOutcome("CHARGED")
        screen.touch("Pay Now")
        screen.see("Not Now")
        check(Screen.click(screen.activity, "Not Now"))
        val order = initiatedOrderOf(userId)
        assertEquals("VISA", order.method)
        AppRun.backend.markPaid(order.oid)
        screen.see("110 added to your wallet balance")
        assertEquals(130L, AppRun.backend.balanceOf(userId))
    }

    @Test
    fun aSavedCardIsPaidWithItsCvv() {
        val (screen, userId) = walletOf("91" + (10000000..99999999).random())
        // The gateway keeps this card for the user; it reports it when the payment methods ask for the card list.
        HyperServiceHolder.saveCard(userId.toString(), JSONObject(mapOf("cardToken" to "tkn_$userId", "cardNumber" to "XXXX-XXXX-XXXX-1111",
            "cardBrand" to "VISA", "cardIssuer" to "HDFC Bank", "cardType" to "CREDIT", "cardExpMonth" to "12", "cardExpYear" to "2030", "juspayBankCode" to "JP_HDFC")))
        screen.tap("₹99")
        screen.tap("Add Balance")
        screen.see("Pay using a saved card")
        assertTrue(screen.texts.contains("•••• 1111"))
        screen.tap("VISA HDFC Bank")
        screen.see("CVV")
        screen.type(0, "123")
        screen.touch("Pay 116.82")
        screen.see("Payment pending")
        pendingOrderIsPaid(userId)
    }

    /** PhonePe answers upi://pay on this phone: the gateway finds it installed once its session is up. */
    private fun installPhonePe() = shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.phonepe.app"; name = "Pay" }; nonLocalizedLabel = "PhonePe" })

    @Test
    fun aPackLeftPendingIsOfferedAgainOnTheHomeAndPaidThere() {
        // the reminder's experiment, as login stores it in Room
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "Connecto.db").build()
        runBlocking { db.userExperiementDao().insertExperiement(UserExperimentEntity("blocker_ui_non_wlk_pck", 1)) }
        db.close()
        // The reminder is for users past the welcome pack (this one has recharged before). A new process knows no
        // user's eligibility until a payment's status is in; an earlier test's app left its new user's in this JVM.
        RuntimeConstants.isWelcomePackEligible = null
        installPhonePe()
        val userId = methodsFor99(recharged = true)
        screen.tap("PhonePe")
        screen.touch("Pay 116.82")
        screen.see("Payment pending")
        // the pending screen goes back by itself after 40 s; home then offers the left pack again
        screen.seeInTime("Don\u2019t Miss Out on")
        // the pack's extra talk time: 110 for 99
        assertTrue(screen.texts.containsAll(listOf("11%", "to get extra ₹11!")))
        screen.touch("Pay ₹99")
        screen.see("Payment pending")
        val again = AppRun.backend.orders().filter { it.userId == userId && it.status == "INITIATED" }
        assertEquals(listOf("SKU_99", "SKU_99"), again.map { it.sku.code })
        AppRun.backend.markPaid(again.last().oid)
        assertEquals(130L, AppRun.backend.balanceOf(userId))
    }

    /** Opens the ₹99 pack's QR and returns its order, still unpaid at the gateway. */
    private fun qrOrder(): Order {
        val userId = methodsFor99()
        screen.touch("QR to Scan & Pay")
        screen.see("Scan QR to pay")
        return initiatedOrderOf(userId)
    }

    @Test
    fun aPackPaidByQrReachesItsSuccessWithTheCreditedBalance() {
        // the app asks for the order's status every 10 s while its QR shows
        AppRun.backend.markPaid(qrOrder().oid)
        screen.see("110 added to your wallet balance")
        assertTrue(screen.texts.contains("Payment Successful"))
    }

    @Test
    fun aQrWhoseOrderFailsShowsTheFailure() {
        AppRun.backend.markFailed(qrOrder().oid)
        screen.see("Payment failed")
    }
}
