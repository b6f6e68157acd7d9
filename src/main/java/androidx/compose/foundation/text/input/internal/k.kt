/*
 * Modes 0 to 2 act on a TextFieldBuffer around its selection. buffer.d holds the selection start
 * in the high 32 bits and the end in the low 32 bits. Mode 0 measures before and after lengths in
 * code points, mode 1 in raw chars with overflow clamping, and mode 2 works on two clamped
 * offsets. Modes 3 to 5 copy a state object, using b as a number and c as a flag code.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.input.TextFieldBuffer

import com.fendelor.data.state.ConnectoState
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel

class k(@JvmField val b: Int, @JvmField val c: Int, @JvmField val a: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                val buffer = o as TextFieldBuffer
                // Both counts must be non-negative. The message reports b as the length before the
                // cursor and c as the length after it.
                if (b < 0 || c < 0) {
                    androidx.compose.foundation.internal.a(
                        "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were $b and $c respectively."
                    )
                }
                // Surrogate pairs count as one code point on either side of the cursor.
                var lengthBefore = 0
                // Example: in "a😀" with the selection start at 3 and b = 1, next is 1 and chars 1
                // and 2 form a pair, so lengthBefore becomes 2.
                for (step in 0 until b) {
                    val next = lengthBefore + 1
                    val text = buffer.b
                    val selectionStart = (buffer.d shr 32).toInt()
                    // Reaching the start of the text stops the walk, with lengthBefore set to
                    // every char before the cursor.
                    if (selectionStart <= next) {
                        lengthBefore = selectionStart
                        break
                    }
                    val high = text[selectionStart - next - 1]
                    val low = text[(buffer.d shr 32).toInt() - next]
                    if (Character.isHighSurrogate(high) && Character.isLowSurrogate(low)) {
                        lengthBefore += 2
                    } else {
                        lengthBefore = next
                    }
                }
                var lengthAfter = 0
                for (step in 0 until c) {
                    val next = lengthAfter + 1
                    val text = buffer.b
                    // Example: for "ab" with the end at 0 and c = 5, the first step gives 1; the
                    // second finds 0 + 2 >= 2 and clamps to 2.
                    if ((buffer.d and 0xffffffffL).toInt() + next >= text.length) {
                        lengthAfter = text.length - (buffer.d and 0xffffffffL).toInt()
                        break
                    }
                    val high = text[(buffer.d and 0xffffffffL).toInt() + next - 1]
                    val low = text[(buffer.d and 0xffffffffL).toInt() + next]
                    if (Character.isHighSurrogate(high) && Character.isLowSurrogate(low)) {
                        lengthAfter += 2
                    } else {
                        lengthAfter = next
                    }
                }
                // The after range is passed to buffer.a first. The selection start is then read
                // again from buffer.d, so the before range reflects the buffer after that call.
                val selectionEnd = (buffer.d and 0xffffffffL).toInt()
                buffer.a(selectionEnd, lengthAfter + selectionEnd)
                val selectionStart = (buffer.d shr 32).toInt()
                buffer.a(selectionStart - lengthBefore, selectionStart)
                Unit
            }

            1 -> {
                val buffer = o as TextFieldBuffer
                if (b < 0 || c < 0) {
                    androidx.compose.foundation.internal.a(
                        "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were $b and $c respectively."
                    )
                }
                val text = buffer.b
                val selectionEnd = (buffer.d and 0xffffffffL).toInt()
                val end = selectionEnd + c
                // On overflow the deletion reaches the end of the text.
                val clampedEnd = if (((selectionEnd xor end) and (c xor end)) < 0) text.length else end
                buffer.a((0xffffffffL and buffer.d).toInt(), Math.min(clampedEnd, text.length))
                val selectionStart = (buffer.d shr 32).toInt()
                val start = selectionStart - b
                // The same sign test catches overflow in the subtraction, and max(0, …) stops at
                // the text start. For example, start 3 with b = 10 gives 0.
                buffer.a(
                    Math.max(0, if (((selectionStart xor start) and (selectionStart xor b)) < 0) 0 else start),
                    (buffer.d shr 32).toInt()
                )
                Unit
            }

            2 -> {
                val buffer = o as TextFieldBuffer
                val composition = buffer.e
                val text = buffer.b
                if (composition != null) {
                    // buffer.d(null) is called only when buffer.e is set, and before the offsets
                    // are used.
                    buffer.d(null)
                }
                // Offsets are clamped to the text and then ordered, so b = 7, c = 2 becomes
                // buffer.c(2, 7, null). Equal offsets skip the call.
                val start = b.coerceIn(0, text.length)
                val end = c.coerceIn(0, text.length)
                if (start != end) {
                    if (start < end) {
                        buffer.c(start, end, null)
                    } else {
                        buffer.c(end, start, null)
                    }
                }
                Unit
            }

            3 -> {
                val state = o as ConnectoState
                // Any c other than 1 gives false.
                val isEnabled = c == 1
                state.copy(androidStatusBarPadding = b, showThemeBanner = isEnabled)
            }

            4 -> {
                val state = o as EditLanguageViewModel.State
                val isEnabled = c == 1
                state.copy(exploreSelectedTabIndex = b, isToolBarVisible = isEnabled)
            }

            else -> {
                (o as UserPaymentMethodsViewModel.UserPaymentMethodsState).copy(
                    isAAlreadySuspended = b != 0,
                    isSchedulingOn = c == 2 || c == 3
                )
            }
        }
    }
}
