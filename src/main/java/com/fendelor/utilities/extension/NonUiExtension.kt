/*
 * Parses and formats money and date values: amount text becomes whole paise, paise or rupee
 * numbers become ₹ strings, and date strings become short month-day labels. Parsing or formatting
 * failures fall back to 0 or an empty string instead of throwing. toDisplayAmount reuses
 * formatLongPaiseAsRupees and strips the symbol.
 */
package com.fendelor.utilities.extension

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

fun parseAmountToPaise(amountText: String?): Long {
    return try {
        val trimmed = amountText?.trim()
        if (trimmed.isNullOrEmpty()) return 0L

        // Non-numeric text gives 0; "12.5" gives 1250.0, then 12.5, then 1250 paise.
        val number = trimmed.toDoubleOrNull() ?: return 0L
        val afterRound = Math.rint(number * 100) / 100
        Math.round(afterRound * 100)
    } catch (e: Exception) {
        0L
    }
}

fun String?.formatDateMonDay(): String {
    if (this == null) return ""
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
        // Unparseable input ends in the catch and gives an empty string.
        val date = inputFormat.parse(this)
        if (date != null) outputFormat.format(date) else ""
    } catch (e: Exception) {
        ""
    }
}

fun String?.parseDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0


fun Double?.formatOptionalDecimals(): String {
    return try {
        if (this == null || this == 0.0) ""
        else {
            // Truncates instead of rounding: 1.239 becomes 1.23 and prints as "1.23"; null and 0.0
            // give "".
            val truncated = BigDecimal.valueOf(this).setScale(2, RoundingMode.DOWN).toDouble()
            val format = DecimalFormat("#.##")
            format.format(truncated)
        }
    } catch (e: Exception) {
        ""
    }
}

fun Double.formatFloorDecimals(): String {
    return try {
        // If this value is >= 1 → use 2 decimals
        // If this value is < 1 → use 4 decimals
        val decimals = if (this >= 1.0) 2 else 4

        // FLOOR rounds toward negative infinity, so 2.999 becomes 2.99; values below 1 keep four
        // decimals.
        val floored = BigDecimal.valueOf(this).setScale(decimals, RoundingMode.FLOOR).toDouble()

        // Decimal format pattern
        val pattern = "#." + "#".repeat(decimals)
        val format = DecimalFormat(pattern)
        format.format(floored)
    } catch (e: Exception) {
        ""
    }
}

fun Double?.formatRupees(): String {
    if (this == null) return "₹ 0"
    // Whole amounts print without decimals and without the space used in the null result: 5.0
    // gives "₹5", 5.5 gives "₹5.50".
    return if (this % 1 == 0.0) "₹${this.toInt()}"
    else "₹%.2f".format(this)
}




fun Double?.formatPaiseAsRupees(): String {
    if ( this == null){ return "₹0" }
    // The input is paise: 12550.0 becomes 125.5 and prints as "₹125.50".
    val rupees = this / 100
    return when (
        (rupees % 1 == 0.0)
    ) {
        true -> "₹${rupees.toInt()}"
        else -> "₹%.2f".format(rupees)
    }
}


fun Long?.formatLongPaiseAsRupees(): String {
    if (this == null) return "₹0"

    val rupees = this.toDouble() / 100.0

    return when {
        rupees % 1 == 0.0 -> "₹${rupees.toInt()}"
        else -> "₹%.2f".format(rupees)
    }
}

@JvmName("parseAmountToPaiseOf")
fun String?.parseAmountToPaise(): Long = parseAmountToPaise(this)

/**
 * The input is in paise and the result has no currency symbol: 12550 gives "125.50", 12500
 * gives "125" and null gives "0".
 */
fun Long?.toDisplayAmount(): String = formatLongPaiseAsRupees().removePrefix("₹")
