/*
 * Runs one of four actions on its argument, chosen by selector a, with b as a scale or width and c
 * as the target. Selector 0 turns a frame time into a scaled play time for a Transition. Selector
 * 1 publishes a progress value clamped into a range as semantics, 2 stores a size scaled by b, and
 * the fallback draws the content and then a stroke along its lower edge.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableLongStateImpl
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToLong
import kotlin.ranges.ClosedFloatingPointRange

class n_2(@JvmField val b: Float, @JvmField val c: Any?, @JvmField val a: Int) :
    (Any?) -> Unit {

    /**
     * Builds the play-time branch, selector 0.
     */
    constructor(c: Transition, b: Float) : this(b, c, 0)

    override fun invoke(p1: Any?): Unit {
        when (a) {
            0 -> {
                val target = c as Transition
                val factor = b
                val playTimeNanos = p1 as Long
                // Nothing happens while j() returns true.
                if (!target.j()) {
                    val startTime = target.g as SnapshotMutableLongStateImpl
                    // Long.MIN_VALUE marks an unset start, so the first frame becomes the start
                    // and elapsed time begins at 0.
                    if (startTime.b() == Long.MIN_VALUE) {
                        startTime.A(playTimeNanos)
                        target.a.a.value = true
                    }
                    var v = playTimeNanos - startTime.b()
                    if (factor != 0f) {
                        // For example, 100,000,000 ns elapsed with factor 2 gives 50,000,000; a
                        // factor of 0 skips the division and passes true to k.
                        v = (v.toDouble() / factor).roundToLong()
                    }
                    target.q(v)
                    target.k(v, factor == 0f)
                }
            }

            1 -> {
                val target = c as ClosedFloatingPointRange<Float>
                val receiver = p1 as SemanticsPropertyReceiver
                val v = b
                require(!target.isEmpty()) { "Cannot coerce value to an empty range: $target." }
                // Clamps into the range: in 0..1, 1.5 becomes 1, -0.2 becomes 0 and 0.4 stays; an
                // empty range fails the require above.
                val coerced = if (target.lessThanOrEquals(v, target.start) && !target.lessThanOrEquals(
                        target.start,
                        v
                    )
                ) target.start else if (target.lessThanOrEquals(target.endInclusive, v) && !target.lessThanOrEquals(
                        v,
                        target.endInclusive
                    )
                ) target.endInclusive else v
                receiver.progressBarRangeInfo = ProgressBarRangeInfo(coerced, target)
            }

            2 -> {
                // Scales the incoming size and stores it only when it changed.
                val target = c as MutableState<Size>
                val factor = b
                val size = p1 as Size
                // Size packs the width bits in the high 32 bits and the height in the low 32, so
                // width 10, height 4 and factor 2 give 20 by 8.
                val width = Float.fromBits((size.a shr 32).toInt()) * factor
                val height = Float.fromBits((size.a and 0xFFFFFFFF).toInt()) * factor
                if (Float.fromBits((target.value.a shr 32).toInt()) != width ||
                    Float.fromBits((target.value.a and 0xFFFFFFFF).toInt()) != height
                ) {
                    target.value = Size(
                        (height.toRawBits().toLong() and 0xFFFFFFFF) or
                                (width.toRawBits().toLong() shl 32)
                    )
                }
            }

            else -> {
                // Draws the content, then a line of the given width along the bottom edge.
                val target = c as BorderStroke
                val factor = b
                val receiver = p1 as ContentDrawScope

                receiver.drawContent()
                val borderWidth = factor
                // If Dp.a reports true for the width against 0, only the content is drawn.
                if (Dp.a(borderWidth, 0.0f)) return
                val borderWidthPx: Float = receiver.density * borderWidth
                val borderSize = 0f
                // Places the line half the stroke width above the low-half value of e(), so a
                // value of 100 with a 4 px stroke puts it at 98.
                val lineY = Float.fromBits((receiver.e() and 0xFFFFFFFF).toInt()) - borderWidthPx / 2
                // The start packs x 0 with lineY and the end packs the high half of e() with
                // lineY, so the line is horizontal.
                DrawScope.h2(
                    receiver,
                    target.b,
                    (lineY.toRawBits().toLong() and 0xFFFFFFFF) or
                            (borderSize.toRawBits().toLong() shl 32),
                    (Float.fromBits((receiver.e() shr 32).toInt()).toRawBits().toLong() shl 32) or
                            (lineY.toRawBits().toLong() and 0xFFFFFFFF),
                    borderWidthPx, 0.0f, 496
                )
            }
        }
    }
}
