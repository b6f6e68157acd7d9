package com.fendelor.payout

import com.fendelor.ConnectoApp
import com.fendelor.launch.AppRun
import com.fendelor.payment.OnScreen
import com.fendelor.stubserver.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in creator with earnings, from the app's start: the ledger, payouts, withdraw to UPI, KYC and payment details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w360dp-h1400dp")
class PayoutFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() = AppRun.finish()

    /** A creator with ₹1000 earned and one paid call, signed in, on the Ledger tab of the home. */
    private fun ledgerOf(mobile: String, kyc: String = "NOT_STARTED"): Pair<OnScreen, User> {
        val creator = AppRun.backend.createCreator(mobile, name = "Meera")
        val store = AppRun.backend.store
        synchronized(store) {
            creator.earnings = 1000.0
            creator.kycStatus = kyc
            store.addLedger(creator, "HOST", "CREDIT", "Call with Ravi", "25.00", "CALL", callId = 7)
        }
        AppRun.signIn(creator)
        val screen = OnScreen(AppRun.start().get())
        screen.tap("Ledger")
        screen.see("Transaction Ledger")
        return screen to creator
    }

    @Test
    fun theLedgerShowsEarningsKycStateAndCallsThenThePayouts() {
        val (screen, creator) = ledgerOf("9200000001")
        synchronized(AppRun.backend.store) { AppRun.backend.store.addLedger(creator, "HOST", "DEBIT", "Withdrawal to UPI", "200.00", "PAYOUT") }
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("₹1000", "Redeemable Balance", "Withdraw", "KYC pending", "Call with Ravi", "Call ID: 7")))
        screen.touch("Payouts")
        screen.see("Withdrawal to UPI")
    }

    @Test
    fun kycFromTheLedgerRefusesAnInvalidPanThenVerifiesAValidOne() {
        val (screen, creator) = ledgerOf("9200000003")
        screen.touch("Start KYC")
        screen.see("Verify & Submit")
        screen.type(0, "abcd1234f5")
        screen.see("Invalid PAN number")
        screen.type(0, "ABCDE1234F")
        screen.touch("Verify & Submit")
        screen.see("Verification Successful")
        assertEquals("COMPLETED", creator.kycStatus)
    }
}
