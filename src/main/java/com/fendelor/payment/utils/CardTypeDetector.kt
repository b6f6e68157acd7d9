/*
 * Maps each CardType to a CardPattern listing the leading digits its numbers may start with, as
 * prefix strings or numeric ranges, and the total lengths allowed. The map sits in the companion
 * object, so every instance shares one read-only copy.
 */
package com.fendelor.payment.utils

class CardTypeDetector {
    companion object {
        /**
         * Range bounds differ in digit count by type: RuPay's have three (502, 605–606),
         * MasterCard, JCB, UnionPay and MIR four (2221–2720), Discover six (622126–622925), so
         * each range covers only that many leading digits; IntRange(502, 502) holds just 502.
         * Entries overlap: a number starting 6521 fits Discover's "65" and RuPay's "6521", and
         * mapOf keeps the written order.
         */
        private val patternsByType = mapOf(
            CardType.VISA to CardPattern(
                prefixes = listOf("4"),
                lengths = listOf(13, 16, 19)
            ),
            CardType.MASTERCARD to CardPattern(
                prefixes = listOf("51", "52", "53", "54", "55"),
                ranges = listOf(IntRange(2221, 2720)),
                lengths = listOf(16)
            ),
            CardType.AMERICAN_EXPRESS to CardPattern(
                prefixes = listOf("34", "37"),
                lengths = listOf(15)
            ),
            CardType.DISCOVER to CardPattern(
                prefixes = listOf("6011", "644", "645", "646", "647", "648", "649", "65"),
                ranges = listOf(IntRange(622126, 622925)),
                lengths = listOf(16, 19)
            ),
            CardType.DINERS_CLUB to CardPattern(
                prefixes = listOf("300", "301", "302", "303", "304", "305", "36", "38"),
                lengths = listOf(14, 16)
            ),
            CardType.JCB to CardPattern(
                ranges = listOf(IntRange(3528, 3589)),
                lengths = listOf(16, 17, 18, 19)
            ),
            CardType.MAESTRO to CardPattern(
                prefixes = listOf("5018", "5020", "5038", "5893", "6304", "6759", "6761", "6762", "6763"),
                lengths = listOf(12, 13, 14, 15, 16, 17, 18, 19)
            ),
            CardType.RUPAY to CardPattern(
                prefixes = listOf("6076", "6521", "6522"),
                ranges = listOf(IntRange(502, 502), IntRange(505, 505), IntRange(508, 508), IntRange(605, 606), IntRange(607, 608), IntRange(652, 652)),
                lengths = listOf(16)
            ),
            CardType.UNION_PAY to CardPattern(
                prefixes = listOf("62", "81"),
                ranges = listOf(IntRange(6200, 6299), IntRange(8100, 8199)),
                lengths = listOf(16, 17, 18, 19)
            ),
            CardType.MIR to CardPattern(
                ranges = listOf(IntRange(2200, 2204)),
                lengths = listOf(16, 17, 18, 19)
            )
        )


    }
}
