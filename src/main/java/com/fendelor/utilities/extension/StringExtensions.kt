/*
 * String and value extension helpers for the app's UI and notification layers. They format
 * amounts, decimals and clock times, map status text to integer codes, decode base64 images off
 * the main thread, and split phone numbers into a country code and a national number.
 * toSpecificNotificationData uses tryDecode to turn a notification payload into a redirection
 * target chosen by a type key. The receiver forms at the end delegate to the matching top-level
 * functions.
 */
@file:OptIn(ExperimentalTime::class, ExperimentalEncodingApi::class)

package com.fendelor.utilities.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.CallRedirection
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.ChatRequestRedirection
import com.fendelor.utilities.common.notification.ChatTabRedirection
import com.fendelor.utilities.common.notification.CreatorLeaderboardRedirection
import com.fendelor.utilities.common.notification.CreatorWebLinks
import com.fendelor.utilities.common.notification.DeeplinkRedirection
import com.fendelor.utilities.common.notification.DefaultRedirection
import com.fendelor.utilities.common.notification.HistoryRedirection
import com.fendelor.utilities.common.notification.HostLedgerRedirection
import com.fendelor.utilities.common.notification.HostPayoutRedirection
import com.fendelor.utilities.common.notification.RandomCallRedirection
import com.fendelor.utilities.common.notification.RandomChatRedirection
import com.fendelor.utilities.common.notification.RechargeSummaryRedirection
import com.fendelor.utilities.common.notification.SpecificRedirectionData
import com.fendelor.utilities.common.notification.WalletRedirection
import com.fendelor.utilities.helper.appJson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * A null amount shows as "0", so "$" with null gives "$0". No space is placed between symbol and
 * amount.
 */
fun String.formatCurrency(currencySymbol: String, amount: String?): String {
    return "$currencySymbol${amount ?: "0"}"
}

/**
 * Pure suffixing, with no numeric check: "12" gives "12/min".
 */
fun String.toPerMinute(): String = "$this/min"

/**
 * Only codes 0 and 1 get a colour of their own. Every other value, negatives included, falls to
 * gray. The literals are ARGB with full alpha.
 */
fun statusColor(code: Int): ComposeColor = when (code) {
    0 -> ComposeColor(0xFF24D824) // green
    1 -> ComposeColor(0xFFFFB422) // amber
    else -> ComposeColor(0xFFB8B8B8) // gray
}

/**
 * Only null is replaced, so an empty or blank string is returned unchanged.
 */
fun String?.orEmpty(default: String = ""): String = this ?: default

/**
 * Null or blank input returns null before any thread switch. Any failure, such as malformed
 * base64, is logged and gives null rather than throwing.
 */
suspend fun String?.parseBase64ToBitmap(): Bitmap? {
    if (this.isNullOrBlank()) return null

    return try {
        // Strip a data-URI prefix such as "data:image/png;base64,"
        val pureBase64 = if (contains("base64,")) substringAfter(",") else this

        // Decoding runs on the Default dispatcher because base64 and bitmap decoding are CPU work.
        // BitmapFactory returns null, without throwing, when the bytes are not a readable image.
        withContext(Dispatchers.Default) {
            val decodedBytes = Base64.decode(pureBase64)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        }
    } catch (e: Exception) {
        Log.e("StringExtensions", "Failed to parse base64 to bitmap: ${e.message}")
        null
    }
}

/**
 * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and known colour names, and throws
 * on anything else, which becomes null. For example, "#FF0000" yields opaque red.
 */
fun String.parseColorOrNull(): Int? =
    try {
        Color.parseColor(this)
    } catch (e: Exception) {
        null
    }

/**
 * Returns a pair of ("+" plus the country code, national digits), or null. Parsing happens first.
 * Valid numbers are returned, with Indian numbers over 10 digits cut to their last 10. Invalid
 * numbers fall back to +91 with the last 10 digits when at least 10 digits exist.
 */
fun parsePhoneNumber(rawNumber: String): Pair<String, String>? {
    Log.d("StringExtensions", rawNumber)

    return try {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // Only whitespace and hyphens are stripped here. Other separators, such as parentheses,
        // are left for the parser to handle.
        val cleanedNumber = rawNumber.replace("[\\s-]".toRegex(), "")
        Log.d("StringExtensions", "Normalized input: '$cleanedNumber'")

        // Numbers written without a leading "+" are read as Indian numbers, so they reach the
        // validity check and the +91 fallback below instead of failing to parse.
        val numberProto = phoneUtil.parse(cleanedNumber, "IN")
        Log.d("StringExtensions", "Parsed number object: $numberProto")

        Log.d("StringExtensions", "Detected region: ${phoneUtil.getRegionCodeForNumber(numberProto)}")
        Log.d("StringExtensions", "Country code: ${numberProto.countryCode}, National number: ${numberProto.nationalNumber}")

        val isValid = phoneUtil.isValidNumber(numberProto)
        // isPossibleNumber is computed only for this log line. The branch below depends solely on
        // isValidNumber.
        Log.d("StringExtensions", "isPossibleNumber = ${phoneUtil.isPossibleNumber(numberProto)}, isValidNumber = $isValid")

        if (isValid) {
            val code = "+${numberProto.countryCode}"
            val nationalNumber = numberProto.nationalNumber.toString().let {
                // For example, a national number of "919876543210" becomes "9876543210".
                if (numberProto.countryCode == 91 && it.length > 10) {
                    Log.d("StringExtensions", "India number > 10 digits. Trimming to last 10.")
                    it.takeLast(10)
                } else it
            }

            Log.d("StringExtensions", "Valid number \u2192 Country Code = $code, National = $nationalNumber")
            Pair(code, nationalNumber)
        } else {
            Log.d("StringExtensions", "Invalid number. Attempting fallback.")
            // The fallback reads digits from rawNumber, not cleanedNumber. Any invalid input with
            // 12 digits keeps its last 10 and is labelled +91, whatever its real country.
            val digitsOnly = rawNumber.filter { it.isDigit() }
            if (digitsOnly.length >= 10) {
                val indianNumber = digitsOnly.takeLast(10)
                Log.d("StringExtensions", "Fallback \u2192 Country Code = +91, National = $indianNumber")
                Pair("+91", indianNumber)
            } else {
                Log.d("StringExtensions", "Fallback failed. Not enough digits.")
                null
            }
        }
    } catch (e: NumberParseException) {
        // Input the parser rejects outright, such as text with no digits, returns null here and
        // never reaches the +91 fallback.
        Log.e("StringExtensions", "NumberParseException: ${e.message}, raw: $rawNumber")
        null
    } catch (e: Exception) {
        Log.e("StringExtensions", "Unexpected error: ${e.message}, raw: $rawNumber")
        null
    }
}

/**
 * Matching ignores case, so "verified" gives 2. Null and unknown strings give Int.MIN_VALUE. The
 * codes are not in stage order: REVERIFY is 3 while VERIFIED is 2.
 */
fun verificationStatusCode(status: String?): Int {
    return when (status?.uppercase()) {
        "VERIFIED" -> 2
        "PENDING" -> 1
        "REVERIFY" -> 3
        else -> Int.MIN_VALUE
    }
}

fun String.formatTime12Hour(): String {
    return try {
        val instant = Instant.parse(this)
        // The instant is shown in the device's current zone. With a UTC zone,
        // "2025-01-01T13:05:00Z" becomes "1:05 PM".
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        val hour = dateTime.hour
        val minute = dateTime.minute

        // Hour 0 maps to 12 AM and hour 12 to 12 PM. Hours 13 to 23 lose 12, so 23 becomes 11 PM.
        val hour12 = when {
            hour == 0 -> 12 to "AM"
            hour < 12 -> hour to "AM"
            hour == 12 -> 12 to "PM"
            else -> (hour - 12) to "PM"
        }

        String.format("%d:%02d %s", hour12.first, minute, hour12.second)
    } catch (e: Exception) {
        ""
    }
}

fun String.formatDecimal(): String {
    return try {
        val double = this.toDoubleOrNull()
        // Whole values drop the fraction: "5.0" gives "5". Other numbers get two decimals, using
        // the default locale's separator. Non-numeric text is returned unchanged.
        if (double != null && double % 1.0 == 0.0) {
            double.toInt().toString() // e.g. 0.0 → "0"
        } else if (double != null) {
            String.format("%.2f", double) // e.g. 0.0512 → "0.05"
        } else {
            this
        }
    } catch (e: Exception) {
        this // fallback to original string
    }
}

// "500" + "AED" → "+AED500 Extra"
fun String?.formatWithPrefixAndExtra(currencySymbol: String): String? =
    this?.let { "+$currencySymbol$it Extra" }

// ISO-8601 → epoch millis or -1
fun String?.parseEpochMillis(): Long =
    this?.let {
        // Both a null receiver and an unparsable timestamp give -1.
        try {
            Instant.parse(it).toEpochMilliseconds()
        } catch (e: Exception) {
            -1L
        }
    } ?: -1L

// "2025-08-22T12:34:56Z" → LocalDate
fun String?.parseLocalDate(): LocalDate? =
    this?.let { raw ->
        val timeZone = TimeZone.currentSystemDefault()
        // There is no try here, so malformed input throws to the caller instead of returning null.
        // Only a null receiver gives null.
        Instant.parse(raw).toLocalDateTime(timeZone).date
    }

// "online" | "busy" | "offline" → 0 | 1 | 2
fun String.presenceCode(): Int =
    when (lowercase()) {
        "online" -> 0
        "busy" -> 1
        else -> 2
    }

// "TEXT" | "AUDIO" | "RECHARGE" | "SESSION_BREAK" → 0 | 1 | 2 | 3, else -1
fun String?.sessionTypeCode(): Int =
    when (this) {
        "TEXT" -> 0
        "AUDIO" -> 1
        "RECHARGE" -> 2
        "SESSION_BREAK" -> 3
        else -> -1
    }

/**
 * Keys with a payload decode this JSON into their redirection type. Singleton keys ignore the
 * payload. An unknown key or a failed decode ends in DefaultRedirection, so the result is never
 * null.
 */
fun String?.toSpecificNotificationData(type: String): SpecificRedirectionData {
    val json = appJson()

    val result = when (type) {
        "chat" -> json.tryDecode<ChatRedirection>(this)
        "link" -> json.tryDecode<CreatorWebLinks>(this)
        "call" -> json.tryDecode<CallRedirection>(this)
        "wallet" -> WalletRedirection // singleton
        "history" -> HistoryRedirection // singleton
        "hostLedger" -> HostLedgerRedirection // singleton
        "hostPayouts" -> HostPayoutRedirection // singleton
        "recharge_summary" -> json.tryDecode<RechargeSummaryRedirection>(this)
        "chat_tab" -> ChatTabRedirection // singleton
        "chat_request" -> json.tryDecode<ChatRequestRedirection>(this)
        "leaderboard" -> json.tryDecode<CreatorLeaderboardRedirection>(this)
        "random_chat" -> RandomChatRedirection // singleton
        "random_call" -> RandomCallRedirection // singleton
        "deeplink" -> json.tryDecode<DeeplinkRedirection>(this)
        else -> null
    }

    // The fallback covers both the else branch and any null returned by tryDecode.
    val data = result ?: DefaultRedirection
    Log.d("TAG", "toSpecificNotificationData: $data")
    return data
}

// helper that accepts Json receiver
inline fun <reified T> Json.tryDecode(data: String?): SpecificRedirectionData? {
    // A null payload is decoded as an empty string, which fails to parse and lands in the catch as
    // null. A decoded T that is not a SpecificRedirectionData also gives null, through the safe
    // cast.
    return try {
        decodeFromString<T>(data ?: "").also {
            Log.d("JsonDeserialization", "decodeFromString: $it -> $data")
        } as? SpecificRedirectionData
    } catch (e: Exception) {
        // Each failure is both printed as a stack trace and logged with the raw payload.
        e.printStackTrace()
        Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $data")
        null
    }
}

// Receiver forms of the functions above, as callers write them.
@JvmName("verificationStatusCodeOf")
fun String?.verificationStatusCode(): Int = verificationStatusCode(this)

/**
 * Each receiver form and its top-level function would compile to the same JVM signature in this
 * file's class. The distinct JvmName keeps them apart.
 */
@JvmName("statusColorOf")
fun Int.statusColor(): ComposeColor = statusColor(this)

/**
 * Delegates unchanged, with the same null and +91 fallback rules as the top-level parser.
 */
@JvmName("parsePhoneNumberOf")
fun String.parsePhoneNumber(): Pair<String, String>? = parsePhoneNumber(this)

// A numeric status such as "2" as an Int; text that is not a number gives -1.
fun String?.toIntValue(): Int = this?.toIntOrNull() ?: -1
