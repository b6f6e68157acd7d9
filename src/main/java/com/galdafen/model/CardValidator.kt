package com.galdafen.model

import android.widget.EditText
import com.galdafen.utils.orDefault
import java.util.Calendar

class CardValidator {
    companion object {
        private const val CARD_NUMBER_REGEX = "\\D"

        private fun cardLengthValidation(
            cardNumberLength: Int,
            cardBrand: String?
        ): Boolean {
            // Brand match ignores case; a null or unlisted brand accepts any length from 12 to 20
            // digits.
            return when (cardBrand?.lowercase()) {
                "mastercard", "visa", "maestro", "rupay" -> cardNumberLength == 16
                "american express", "amex" -> cardNumberLength == 15
                else -> cardNumberLength in 12..20
            }
        }

        /**
         * Returns a masked card number showing only the last dash-separated group.
         * Example: If the input is "1234-5678-9876-5432", the output will be "\u2022\u2022\u2022\u2022 5432".
         */
        fun getEncryptedCardNumberUsingCardNumber(cardNumber: String): String {
            // Input without a dash yields the whole input after the bullets, e.g. "4111" becomes
            // "•••• 4111".
            val sList = cardNumber.split("-")
            return "\u2022\u2022\u2022\u2022 ${sList.last()}"
        }

        /**
         * Validates a card number using regex and the Luhn Algorithm.
         */
        fun isValidCardNumber(
            etCard: EditText,
            brand: String?,
        ): Boolean {
            // Only spaces are removed here, so other separators still count toward the 13..20
            // length check below.
            val cardNumber = etCard.text?.toString().orDefault().replace(" ", "")
            val digitsOnly = cardNumber.replace(CARD_NUMBER_REGEX.toRegex(), "")

            // Validate card number length
            if (cardNumber.length !in 13..20 || digitsOnly.isEmpty()) {
                return false
            }

            // Check that no letters are mixed in and all remaining characters are digits
            if (cardNumber.any { it.isLetter() } || !digitsOnly.all { it.isDigit() }) {
                return false
            }

            // Check if the card number starts with zero
            if (digitsOnly.startsWith("0")) {
                // A leading zero rejects the number before the Luhn check runs.
                return false
            }

            var sum = 0
            var alternate = false
            // Luhn check: walking from the rightmost digit, every second digit is doubled and 9 is
            // subtracted when the result exceeds 9, e.g. 8 becomes 16 and then 7.
            for (i in digitsOnly.reversed()) {
                var n = Character.getNumericValue(i)
                if (alternate) {
                    n *= 2
                    if (n > 9) n -= 9
                }
                sum += n
                alternate = !alternate
            }

            val isLuhnValid = sum % 10 == 0
            // Both the Luhn sum and the brand-specific digit count must pass.
            val isCardLengthValid = cardLengthValidation(digitsOnly.length, brand)
            return isLuhnValid && isCardLengthValid
        }

        /**
         * Validates the CVV based on the card brand.
         */
        fun isValidCvv(
            cvv: String?,
            cardBrand: String?
        ): Boolean {
            val cvvText = cvv.orDefault()
            // Only Amex needs 4 characters; every other brand, including null, needs exactly 3.
            // Characters are not checked for digits.
            when (cardBrand?.lowercase()) {
                "amex", "american express" -> return cvvText.length == 4
            }
            return cvvText.length == 3
        }

        /**
         * Validates the expiry month and year.
         */
        fun isValidExpiry(month: Int?, year: Int?): Boolean {
            return if (month == null || year == null) {
                false
            } else {
                isValidMonth(month) &&
                        isValidYear(year) &&
                        isValidExpiryDate(month, year) &&
                        !isExpiryTooFarInFuture(year)
            }
        }

        /**
         * Validates the month - must be between 01 and 12.
         */
        private fun isValidMonth(month: Int): Boolean {
            return month in 1..12
        }

        /**
         * Validates the year - must not be less than the current year or more than 20 years ahead.
         */
        private fun isValidYear(year: Int): Boolean {
            // Years are compared as two digits. If YEAR % 100 is 31, then years 31..51 pass. There
            // is no wrap past 99.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
            return year >= currentYear && year <= currentYear + 20
        }

        /**
         * Validates the expiry date - must be in current or future month/year.
         */
        private fun isValidExpiryDate(month: Int, year: Int): Boolean {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1 // Calendar.MONTH is 0-indexed

            return when {
                year > currentYear -> true // Future year, valid
                // A card stays valid through its whole expiry month.
                year == currentYear -> month >= currentMonth // Same year, valid if month is current or later
                else -> false // Past year, invalid
            }
        }

        /**
         * Checks if the expiry year is more than 20 years in the future.
         */
        private fun isExpiryTooFarInFuture(year: Int): Boolean {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
            return year > currentYear + 20
        }

        /**
         * Extracts month and year from expiry string in format "MM/YY".
         */
        fun extractMonthAndYear(expiry: String): Pair<Int?, Int?> {
            // Only the exact 5-character form is parsed, e.g. "08/27" gives (8, 27). "8/27" gives
            // (null, null), and a non-numeric part becomes null.
            return if (expiry.length == 5 && expiry.contains("/")) {
                val parts = expiry.split("/")
                val month = parts[0].toIntOrNull()
                val year = parts[1].toIntOrNull()
                Pair(month, year)
            } else {
                Pair(null, null)
            }
        }

        /**
         * Applies the same checks as the Int overload after parsing "MM/YY".
         */
        fun isValidExpiry(expiryEditText: EditText): Boolean {
            val expiryStr = expiryEditText.text?.toString().orDefault()
            val (month, year) = extractMonthAndYear(expiryStr)

            return if (month == null || year == null) {
                false
            } else {
                isValidMonth(month) &&
                        isValidYear(year) &&
                        isValidExpiryDate(month, year) &&
                        !isExpiryTooFarInFuture(year)
            }
        }
    }
}
