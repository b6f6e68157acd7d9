package com.galdafen.model

class UpiValidator {
    companion object {
        // Characters allowed while typing a UPI ID
        val validInputCharUpiRegex = Regex("^[a-zA-Z0-9._@-]*$")

        // Full UPI ID: 2-256 handle characters, '@', then a 2-64 letter provider
        fun validateUpiId(upiId: String): Boolean {
            // "ab.c@okbank" matches; "a@bank" (one-character handle) and "ab@bank1" (digit in
            // provider) fail.
            val upiRegex = Regex("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}$")
            return upiRegex.matches(upiId)
        }
    }
}
