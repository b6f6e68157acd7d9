/*
 * Checks how user and host ledger entries become display rows. For users that means the signed
 * amount with its currency, the colour, the option and the duration text; for hosts, the colour,
 * the info icon and which id is shown. Each of these is chosen from the entry's status and type.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.remote.payout.WithdrawalBreakupResponse
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LedgerFormattingTest {
    /**
     * Locale.US keeps the formatted dates and times the same on every machine, whatever its
     * default locale.
     */
    private val date = SimpleDateFormat("dd/MM/yy", Locale.US)
    private val time = SimpleDateFormat("h:mm a", Locale.US)

    @Test
    fun userLedgerAmountColourAndOptionFollowStatus() {
        val credit = LedgerEntry(transactionAmount = "5.00", transactionType = "CREDIT", transactionStatus = "SUCCESS",
            invoice = "inv", duration = 120).toLedgerEntryWithFormattedTime(date, time, "₹")
        assertEquals("+₹5.00", credit.displayAmount)
        assertEquals(0xFF26BF26, credit.color)
        assertEquals(2, credit.option)
        // A duration of 120 becomes "2 mins", so the value is divided by 60 and the unit is made
        // plural.
        assertEquals("2 mins", credit.duration)

        val failed = LedgerEntry(transactionAmount = "5.00", transactionType = "DEBIT", transactionStatus = "FAILED")
            .toLedgerEntryWithFormattedTime(date, time, "₹")
        assertEquals("FAILED", failed.displayAmount)
        assertEquals(0xFFFF4747, failed.color)

        val noStatus = LedgerEntry(transactionAmount = "5").toLedgerEntryWithFormattedTime(date, time, "₹")
        // With no status, the amount is shown as minutes, and the default duration gives the
        // singular "0 min".
        assertEquals("5 min", noStatus.displayAmount)
        assertEquals("0 min", noStatus.duration)
    }

    @Test
    fun hostLedgerRevokedChatAndCreditedCall() {
        val revoked = HostLedgerEntry(transactionStatus = "REVOKED", chatId = "c1", callId = 7,
            informationMessage = InformationMessage("t", "m")).toHostLedgerEntryFormatted(date, time, "CHAT")
        assertEquals(0xFFFF4747, revoked.color)
        assertTrue(revoked.showNoCreditInfoIcon)
        assertEquals(2, revoked.infoIconType)
        // The "CHAT" argument selects the chat id over the call id, although both are set.
        assertEquals(LedgerIdToShow.ChatId("c1"), revoked.idToShow)

        val call = HostLedgerEntry(transactionStatus = "SUCCESS", transactionType = "DEBIT", callId = 7,
            breakdownResponse = WithdrawalBreakupResponse(creditAmount = 12345.0)).toHostLedgerEntryFormatted(date, time, "CALL")
        // A credit amount of 12345.0 is shown as +₹123.45, so the breakdown amount is divided by
        // 100.
        assertEquals("+₹123.45", call.duration)
        assertEquals(0, call.infoIconType)
        assertEquals(LedgerIdToShow.CallId("7"), call.idToShow)
    }
}
