package com.galdafen.model

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
/** The gateway's input rules: card number (Luhn, length by brand), CVV, expiry, and UPI id (VPA). */
class PaymentValidatorsTest {

    private fun card(number: String) =
        EditText(RuntimeEnvironment.getApplication()).apply { setText(number) }

    @Test
    fun luhnSumDecides() {
        assertTrue(CardValidator.isValidCardNumber(card("4111 1111 1111 1111"), "Visa"))
        assertFalse(CardValidator.isValidCardNumber(card("4111 1111 1111 1112"), "Visa"))
    }

    @Test
    fun lengthFollowsTheBrand() {
        // A Luhn-valid 15-digit number passes for Amex but not for Visa, which needs 16.
        assertTrue(CardValidator.isValidCardNumber(card("378282246310005"), "American Express"))
        assertFalse(CardValidator.isValidCardNumber(card("378282246310005"), "visa"))
    }

    @Test
    fun leadingZeroIsRejected() {
        // "0" + a Luhn-valid number keeps the Luhn sum, so only the leading zero rejects it.
        assertFalse(CardValidator.isValidCardNumber(card("0378282246310005"), null))
    }

    @Test
    fun cvvLengthAndExpiryFormat() {
        assertTrue(CardValidator.isValidCvv("1234", "amex"))
        assertFalse(CardValidator.isValidCvv("1234", "visa"))
        assertEquals(Pair(8, 27), CardValidator.extractMonthAndYear("08/27"))
        assertEquals(Pair(null, null), CardValidator.extractMonthAndYear("8/27"))
        assertFalse(CardValidator.isValidExpiry(13, 99))
    }

    @Test
    fun upiHandleAndProviderRules() {
        assertTrue(UpiValidator.validateUpiId("ab.c@okbank"))
        assertFalse(UpiValidator.validateUpiId("a@bank"))
        assertFalse(UpiValidator.validateUpiId("ab@bank1"))
    }

    @Test
    fun upiTypingAllowsOnlyUpiCharacters() {
        assertTrue(UpiValidator.validInputCharUpiRegex.matches("ab.c-d_e@ok"))
        assertFalse(UpiValidator.validInputCharUpiRegex.matches("ab c"))
    }
}
