/*
 * Runs the full app from launch for a signed-in creator and checks the payout screens end to end:
 * the ledger, the balance breakdown, KYC, withdrawal and payment details. Each test creates its
 * own creator on the shared AppRun backend and seeds earnings, KYC status and one ledger entry
 * under the store's lock. Only then does it sign in and start the app. Afterwards it drives the
 * screen through OnScreen and asserts on both the visible texts and the backend records.
 * AppRun.finish runs after each test. The backend is created once per class.
 */
package com.fendelor.payout

import com.fendelor.ConnectoApp
import com.fendelor.R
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

        /** A PAN no other test gives (the stand-in sends a PAN verified on another account to review); [type] is its holder-type letter. */
        fun newPan(type: Char = 'P') = "ABC$type" + ('A'..'Z').random() + (1000..9999).random() + "F"
    }

    @After
    fun finish() = AppRun.finish()

    private fun signedIn(kyc: String = "NOT_STARTED"): Pair<OnScreen, User> {
        // "92" plus eight random digits gives a ten-digit number, such as 9212345678, that is
        // unlikely to clash with another test's creator.
        val creator = AppRun.backend.createCreator("92" + (10000000..99999999).random(), name = "Meera", online = false)
        val store = AppRun.backend.store
        // The store is changed under its own lock, since the backend may read it from another
        // thread while the app runs.
        synchronized(store) {
            creator.earnings = 1000.0
            creator.kycStatus = kyc
            store.addLedger(creator, "HOST", "CREDIT", "Call with Ravi", "25.00", "CALL", callId = 7)
        }
        // Sign-in is set before start, so the app opens already signed in.
        AppRun.signIn(creator)
        return OnScreen(AppRun.start().get()) to creator
    }

    /** A creator with ₹1000 earned and one paid call, signed in, on the Ledger tab of the home. */
    private fun ledgerOf(kyc: String = "NOT_STARTED"): Pair<OnScreen, User> {
        val (screen, creator) = signedIn(kyc)
        screen.tap("Ledger")
        screen.see("Transaction Ledger")
        return screen to creator
    }

    @Test
    fun theLedgerShowsEarningsKycStateAndCallsThenThePayouts() {
        val (screen, creator) = ledgerOf()
        // The debit is added after the ledger is on screen, so it only has to appear once the
        // Payouts tab loads.
        synchronized(AppRun.backend.store) { AppRun.backend.store.addLedger(creator, "HOST", "DEBIT", "Withdrawal to UPI", "200.00", "PAYOUT") }
        // ₹1000 matches the seeded earnings, and "+₹25" with "Call ID: 7" matches the seeded
        // credit.
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("₹1000", "Redeemable Balance", "Withdraw", "KYC pending", "Call with Ravi", "Call ID: 7", "+₹25")))
        screen.touch("Payouts")
        screen.see("Withdrawal to UPI")
        // ₹200 less 10% TDS
        screen.see("+₹180")
    }

    @Test
    fun theRedeemableBalanceOpensItsBreakdown() {
        val (screen, _) = ledgerOf()
        screen.touch("Redeemable Balance")
        screen.see("Earnings from Call (A)")
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Balance Breakdown", "₹1000")))
    }

    /** Starts KYC from the ledger and submits [pan]. */
    private fun submitKyc(screen: OnScreen, pan: String) {
        screen.touch("Start KYC")
        screen.see("Verify & Submit")
        screen.type(0, pan)
        screen.touch("Verify & Submit")
    }

    @Test
    fun kycFromTheLedgerRefusesAnInvalidPanThenVerifiesAValidOne() {
        val (screen, creator) = ledgerOf()
        screen.touch("Start KYC")
        screen.see("Verify & Submit")
        // A lowercase, malformed value, which the form rejects while it is typed.
        screen.type(0, "abcd1234f5")
        screen.see("Invalid PAN number")
        val pan = newPan()
        screen.type(0, pan)
        screen.touch("Verify & Submit")
        screen.see("Verification Successful")
        // A successful check stores both the status and the PAN on the creator's backend record.
        assertEquals("COMPLETED" to pan, creator.kycStatus to creator.kycPan)
    }

    @Test
    fun kycWithAPanVerifiedOnAnotherAccountIsPending() {
        val pan = newPan()
        // Another creator already holds this PAN, which makes the verification go to review.
        AppRun.backend.createCreator("92" + (10000000..99999999).random()).kycPan = pan
        val (screen, creator) = ledgerOf()
        submitKyc(screen, pan)
        screen.see("Verification Pending")
        assertEquals("IN_PROGRESS", creator.kycStatus)
        // The pending screen moves on to "Verification in progress" after some time, hence the
        // timed wait.
        screen.seeInTime("Verification in progress")
        assertTrue(screen.texts.toString(), "Start KYC" !in screen.texts)
    }

    @Test
    fun kycWithAPanTheRegisterDoesNotKnowFails() {
        val (screen, creator) = ledgerOf()
        // Holder-type 'D' builds a PAN that the backend reports as failed.
        submitKyc(screen, newPan(type = 'D'))
        screen.see("Verification Failed")
        // A failed check leaves the status unchanged, so KYC can be started again.
        assertEquals("NOT_STARTED", creator.kycStatus)
    }

    @Test
    fun aVerifiedCreatorSeesHerKycDetailsAndClosesThem() {
        val (screen, creator) = signedIn(kyc = "COMPLETED")
        val pan = newPan()
        creator.kycPan = pan
        screen.tap("Ledger")
        screen.tap("Check Details")
        screen.see("KYC Details")
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Name", "Meera", "PAN", pan)))
        // The close icon has no text, so it is found by its drawable resource id.
        screen.tap("src_${R.drawable.ic_close}")
        AppRun.await("the dialog closed") { "KYC Details" !in screen.texts }
    }

    @Test
    fun aVerifiedCreatorWithdrawsToAVerifiedUpiId() {
        val (screen, creator) = ledgerOf(kyc = "COMPLETED")
        screen.tap("Withdraw")
        screen.see("Withdraw Money")
        // Field 0 is the UPI ID, and field 1 (the amount) is used after VERIFY shows the account
        // holder's name.
        screen.type(0, "meera@okbank")
        screen.touch("VERIFY")
        screen.see("Meera")
        screen.type(1, "200")
        screen.touch("Request Withdrawal")
        // Above 1% TDS the app first offers KYC for a lower rate.
        if ("SKIP" in screen.texts) screen.touch("SKIP")
        screen.see("Confirm Request?")
        // ₹200 requested, ₹20 withheld (10%) and ₹180 paid out.
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("₹200", "₹20", "₹180")))
        screen.touch("Confirm")
        screen.see("Request Submitted")
        // the confirm sheet is gone, so the request cannot be confirmed a second time
        assertTrue(screen.texts.toString(), "Confirm Request?" !in screen.texts)
        // 1000 earned minus the 200 withdrawn leaves 800, deducted on the backend.
        assertEquals(800.0, AppRun.backend.earningsOf(creator.id), 0.0)
        assertTrue(synchronized(AppRun.backend.store) { AppRun.backend.store.ledger.any { it.userId == creator.id && it.kind == "PAYOUT" } })
    }

    @Test
    fun paymentDetailsFromTheProfileRefuseAnInvalidPanThenSave() {
        val (screen, creator) = signedIn()
        screen.tap("src_")
        screen.tap("Payment Details")
        screen.seeInTime("Submit")
        screen.type(0, "meera@okbank")
        // "ABCDE12345" has a digit where the last letter should be, so Submit is refused.
        screen.type(1, "ABCDE12345")
        screen.type(2, "Meera")
        screen.touch("Submit")
        screen.see("Please enter a valid PAN")
        val pan = newPan()
        screen.type(1, pan)
        screen.touch("Submit")
        // Submit opens a confirmation, and only Confirm saves the details.
        screen.touch("Confirm")
        // Saving is asynchronous, so the test waits for the PAN to reach the backend before
        // comparing all three fields.
        AppRun.await("details saved") { creator.payoutPan != null }
        assertEquals(listOf("meera@okbank", pan, "Meera"), listOf(creator.payoutUpi, creator.payoutPan, creator.payoutName))
    }
}
