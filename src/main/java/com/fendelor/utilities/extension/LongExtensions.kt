/*
 * Formats Long values, mostly counts of seconds, into clock-style or compact duration strings, and
 * epoch milliseconds into locale-aware date and time text. Each extension has a top-level twin
 * taking the value as an argument, renamed with @JvmName so its JVM name differs from the
 * extension's.
 */
package com.fendelor.utilities.extension

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatDurationHms(): String {
    // E.g. 3725 gives h=1, m=125/60=2, s=5, so "01:02:05"; hours are not capped at 24.
    val h = this / 3600
    val m = (this % 3600) / 60
    val s = this % 60
    return "%02d:%02d:%02d".format(h, m, s)
}


fun Long.formatDurationMs(): String {
    // The input is milliseconds and total is whole seconds: 125000 gives total 125, so "2m 5s".
    val total = this / 1000
    val hours = total / 60
    val minutes = total % 60

    return "${hours}m ${minutes}s"
}

fun Long.formatMinutesColonSeconds(): String {
    val minutes = this / 60
    val remainingSeconds = this % 60

    // Parts below 10 get a leading zero: 65 gives "01:05", and minutes above 99 print in full.
    return "${if (minutes < 10) "0$minutes" else minutes}:${if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds}"
}

fun Long.formatDateMonDayYear(): String {
    val date = Date(this)
    // Month abbreviations follow the device's default locale.
    val dateFormat: DateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    return dateFormat.format(date)
}

fun Long.formatTimeOfDay(): String {
    val date = Date(this)
    val timeFormat: DateFormat = SimpleDateFormat("h:mm a", Locale.getDefault()) // 12-hour format
    return timeFormat.format(date)
}

fun Long.formatSecondsOnly(): String {
    return if (this > 0) {
        try {
            // Always prefixes "00:": 45 gives "00:45", while zero or negative input gives "--:--".
            String.format("00:%02d", this.toInt())
        } catch (e: Exception) {
            "--:--"
        }
    } else {
        "--:--"
    }
}

fun Long.formatDurationHourMinSec(): String {
    // 3725 gives "1:02:05", 125 gives "2:05" and 45 gives "45"; the leading unit is never padded.
    return when {
        this >= 3600 -> {
            val hours = this / 3600
            val minutes = (this % 3600) / 60
            val secs = this % 60
            "$hours:${String.format("%02d", minutes)}:${String.format("%02d", secs)}"
        }
        this >= 60 -> {
            val minutes = this / 60
            val secs = this % 60
            "$minutes:${String.format("%02d", secs)}"
        }
        else -> {
            this.toString()
        }
    }
}

fun Long.formatShortDuration(): String {
    return when {
        // Only the largest whole unit is shown, truncated: 7199 gives "1h".
        this >= 86400 -> "${this / 86400}d"
        this >= 3600 -> "${this / 3600}h"
        this >= 60 -> "${this / 60}m"
        else -> "${this}s"
    }
}

// The same formatters called with the value as an argument.
@JvmName("formatDurationHmsOf")
fun formatDurationHms(seconds: Long): String = seconds.formatDurationHms()

@JvmName("formatDurationMsOf")
fun formatDurationMs(millis: Long): String = millis.formatDurationMs()

@JvmName("formatMinutesColonSecondsOf")
fun formatMinutesColonSeconds(seconds: Long): String = seconds.formatMinutesColonSeconds()

@JvmName("formatSecondsOnlyOf")
fun formatSecondsOnly(seconds: Long): String = seconds.formatSecondsOnly()

@JvmName("formatDurationHourMinSecOf")
fun formatDurationHourMinSec(seconds: Long): String = seconds.formatDurationHourMinSec()

@JvmName("formatShortDurationOf")
fun formatShortDuration(seconds: Long): String = seconds.formatShortDuration()
