/*
 * Formats a card number for a Compose text field. It keeps the first 16 digits and joins them in
 * groups of four with single spaces. The offset mapping moves the cursor and selection between the
 * digit positions and the spaced string. Both directions must agree at group edges, or the cursor
 * jumps when typing past a space.
 */
package com.fendelor.commonui.composable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Groups digits in 4-digit blocks (max 16 digits), shown as XXXX XXXX XXXX XXXX.
 */
object SimpleCardNumberVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val digits = raw.filter { it.isDigit() }.take(16)
        val formatted = digits.chunked(4).joinToString(" ")

        val offset = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset <= 0) return 0

                if (offset >= digits.length) {
                    return formatted.length
                }

                // Adds one space for every full group before the cursor. The minus one keeps a
                // cursor at the end of a group in front of its space. Example: 4 maps to 4, 5 maps
                // to 6, and 9 maps to 11.
                var transformedOffset = offset + (offset - 1) / 4
                transformedOffset = transformedOffset.coerceAtMost(formatted.length)
                return transformedOffset
            }
            override fun transformedToOriginal(offset: Int): Int {
                if (offset <= 0) return 0

                if (offset >= formatted.length) {
                    return digits.length
                }

                var digitsCount = 0
                var currentTransformedPos = 0

                // Walks the formatted string one digit at a time and steps over the spaces at
                // indices 4, 9 and 14. Example: in "1234 5678", transformed offset 6 counts 5
                // digits.
                while (currentTransformedPos < offset && digitsCount < digits.length) {
                    digitsCount++
                    currentTransformedPos++
                    // Every position with index 4 (mod 5) is a separator space
                    if (currentTransformedPos > 0 && currentTransformedPos % 5 == 4) {
                        currentTransformedPos++
                        if (currentTransformedPos >= offset) break
                    }
                }

                return digitsCount.coerceAtMost(digits.length)
            }
        }

        return TransformedText(AnnotatedString(formatted), offset)
    }
}
