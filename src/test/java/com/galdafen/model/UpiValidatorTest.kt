package com.galdafen.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UpiValidatorTest {

    @Test
    fun handleAndProviderRules() {
        assertTrue(UpiValidator.validateUpiId("ab.c@okbank"))
        assertFalse(UpiValidator.validateUpiId("a@bank"))
        assertFalse(UpiValidator.validateUpiId("ab@bank1"))
    }

    @Test
    fun typingAllowsOnlyUpiCharacters() {
        assertTrue(UpiValidator.validInputCharUpiRegex.matches("ab.c-d_e@ok"))
        assertFalse(UpiValidator.validInputCharUpiRegex.matches("ab c"))
    }
}
