/*
 * Turns floats into strings without a trailing ".0": 3.0f gives "3", and 2.50f gives "2.50"
 * trimmed to "2.5".
 */
package com.fendelor.utilities.extension

fun Float.formatFloatTrimmed(): String {
    return try {
        if (this % 1 == 0f) toInt().toString()
        else String.format("%.2f", this).trimEnd('0').trimEnd('.')
    } catch (e: Exception) {
        ""
    }
}

fun Float.floatToPlainString(): String {
    return if (this % 1 == 0f) toInt().toString()
    else this.toString()
}

@JvmName("floatToPlainStringOf")
fun floatToPlainString(value: Float): String = value.floatToPlainString()
