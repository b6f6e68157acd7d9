/*
 * Holds allowed leading digits and number lengths; only lengths must be given.
 */
package com.fendelor.payment.utils

data class CardPattern(
    val prefixes: List<String> = emptyList(),
    val ranges: List<IntRange> = emptyList(),
    val lengths: List<Int>
)
