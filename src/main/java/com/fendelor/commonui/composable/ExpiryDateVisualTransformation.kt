/*
 * Formats card expiry input for display as MM/YY: non-digits are dropped, at most four digits are
 * kept, and a slash is drawn before the third digit. Both offset mappings walk the digits one at a
 * time and count the slash only once a third digit exists, so the cursor lands between the same
 * digits in the raw and shown text.
 */
package com.fendelor.commonui.composable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object ExpiryDateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {

        // For example, "12a345" gives the digits "1234", which format as "12/34".
        val digits = text.text.filter { it.isDigit() }.take(4)
        val formatted = buildString {
            digits.forEachIndexed { index, c ->
                if (index == 2) append('/')
                append(c)
            }
        }

        val mapping = object : OffsetMapping {
            override fun transformedToOriginal(offset: Int): Int {
                val pos = offset.coerceIn(0, formatted.length)

                var o = 0
                var transformed = 0

                // With digits "1234", transformed offset 3 (just after the slash) counts two
                // digits, reaches o == 2, counts the slash, hits pos and stops, so it maps back to
                // original offset 2.
                while (transformed < pos && o < digits.length) {
                    if (o == 2 && digits.length > 2) {
                        transformed++ // for '/'
                        if (transformed >= pos) break
                    }
                    o++
                    transformed++
                }
                return o.coerceAtMost(digits.length)
            }

            override fun originalToTransformed(offset: Int): Int {
                val o = offset.coerceIn(0, digits.length)

                var transformed = 0
                var i = 0

                while (i < o) {
                    // With digits "1234", original offset 3 counts two digits, then the slash plus
                    // the third digit, which gives transformed offset 4.
                    if (i == 2 && digits.length > 2) transformed++
                    transformed++
                    i++
                }
                return transformed.coerceAtMost(formatted.length)
            }
        }
        return TransformedText(AnnotatedString(formatted), mapping)
    }
}
