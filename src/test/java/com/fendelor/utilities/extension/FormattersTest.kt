/*
 * Checks the formatting helpers against fixed inputs. Second counts become clock-style or
 * unit-suffixed durations, and amounts are parsed from strings or shown from paise as rupee text.
 * Each expected string fixes the exact padding, separators and decimal trimming.
 */
package com.fendelor.utilities.extension

import org.junit.Assert.assertEquals
import org.junit.Test

class FormattersTest {

    @Test
    fun durations() {
        // 3725 s is 1 h, 2 min and 5 s, so all three fields come out padded to two digits.
        assertEquals("01:02:05", formatDurationHms(3725L))
        assertEquals("02:05", formatMinutesColonSeconds(125L))
        assertEquals("2m 5s", formatDurationMs(125_000L))
        assertEquals("00:07", formatSecondsOnly(7L))
        // Zero seconds gives the placeholder, not 00:00.
        assertEquals("--:--", formatSecondsOnly(0L))
        // 5400 s is 1.5 h, yet the short form shows only the whole hour.
        assertEquals("1h", formatShortDuration(5400L))
    }

    @Test
    fun durationHourMinSecPadsOnlyInnerUnits() {
        // Below a minute only the bare seconds appear. The leading field is never padded, while
        // minutes and seconds after it get two digits.
        assertEquals("59", formatDurationHourMinSec(59L))
        assertEquals("2:05", formatDurationHourMinSec(125L))
        assertEquals("1:02:05", formatDurationHourMinSec(3725L))
    }

    @Test
    fun amounts() {
        assertEquals(0.0, "abc".parseDoubleOrZero(), 0.0)
        assertEquals(12.5, "12.5".parseDoubleOrZero(), 0.0)
        assertEquals("₹125.50", 12550L.formatLongPaiseAsRupees())
        assertEquals("₹125", 12500.0.formatPaiseAsRupees())
        assertEquals("125.50", 12550L.toDisplayAmount())
        // 12.5 rupees parses to 1250 paise, one hundred per rupee.
        assertEquals(1250L, "12.5".parseAmountToPaise())
        assertEquals("3", floatToPlainString(3f))
        assertEquals("2.5", 2.5f.floatToPlainString())
        assertEquals("2.33", 2.333f.formatFloatTrimmed())
    }

    @Test
    fun decimalsCutAtExactHundredths() {
        // 1.15 has no exact binary form, so both helpers must still cut at the hundredths and give
        // 1.15, not 1.14.
        assertEquals("1.15", 1.15.formatOptionalDecimals())
        assertEquals("1.15", 1.15.formatFloorDecimals())
    }
}
