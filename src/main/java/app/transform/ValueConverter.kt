/*
 * Maps an untyped argument to Ktor configuration steps, Compose animation vector conversions or
 * small callbacks, chosen by mode. Modes 0 to 3 configure an HTTP client: StateUpdater mode 0
 * invokes modes 0, 1 and 2, and mode 1 builds its Json with mode 3. Modes 7 to 24 convert Float,
 * Int, Dp, DpOffset, Size, Offset, IntOffset, IntSize and Rect to and from AnimationVector1D, 2D
 * or 4D, mostly in pairs. The 2D pairs unpack and repack a 64-bit packedValue, high half first.
 * Most remaining modes cast their argument and return Unit, true or null, while mode 5 drives a
 * SeekableTransitionState and mode 6 runs a callback.
 */
package app.transform

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.TransitionKt
import androidx.compose.foundation.draganddrop.DragAndDropTargetNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.lorrilin.neuronet.data.network.NeuronetHttpClientLogger
import com.lorrilin.neuronet.di.androidModule

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import kotlin.math.roundToLong

/**
 * Merged lambdas: HTTP client configuration blocks, animation vector converters
 * and a few no-op callbacks, selected by [mode].
 */
class ValueConverter(val mode: Int) : Function1<Any?, Any?> {

    /**
     * Selects mode 27 and does not keep node.
     */
    constructor(node: DragAndDropTargetNode) : this(27)

    /**
     * Modes 0 to 28 are matched in one when without else; any other mode falls through to the
     * Placeable.PlacementScope cast at the end.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                (p1 as DefaultRequest.DefaultRequestBuilder).apply {
                    contentType(ContentType.Application.a)
                    // Inside headers, e is called with "platform" and the string "0" produced by
                    // 0.toString().
                    headers {
                        val d = androidModule
                        e("platform", 0.toString())
                    }
                }
                return Unit
            }

            1 -> {
                (p1 as ContentNegotiationConfig).apply {
                    // A new Json instance is built each time this branch runs, and its builder is
                    // passed to mode 3.
                    json(Json { ValueConverter(3)(this) })
                }
                return Unit
            }

            2 -> {
                val config = p1 as LoggingConfig
                config.apply {
                    // LogLevel.ALL makes Ktor log at its most detailed level, and the output goes
                    // to a new NeuronetHttpClientLogger.
                    level = LogLevel.ALL
                    logger = NeuronetHttpClientLogger()
                }
                return Unit
            }

            3 -> {
                val builder = p1 as JsonBuilder
                // All five assigned flags are set to true; any builder setting not assigned here
                // keeps its default.
                builder.apply {
                    e = true
                    d = true
                    c = true
                    a = true
                    g = true
                }
                return Unit
            }

            4 -> {
                val d = p1 as AnimationScope<*, *>
                return Unit
            }

            5 -> {
                // Reads f before and after observeReads on the SnapshotStateObserver held lazily
                // in TransitionKt.b, then acts only if f changed.
                val state = p1 as SeekableTransitionState<*>
                val converter: ValueConverter = TransitionKt.a
                val t1 = state.f
                val d = (TransitionKt.b as Lazy<*>).value as SnapshotStateObserver
                d.observeReads(
                    state,
                    TransitionKt.a,
                    state.g
                )
                val t3 = state.f

                // Nothing else happens when f is unchanged.
                if (t1 != t3) {
                    val seekingState = state.n
                    // With n present, l() runs when n.a is greater than the new f; otherwise the
                    // new f is stored in n.g.
                    if (seekingState != null) {
                        if (seekingState.a > t3) {
                            state.l()
                        } else {
                            seekingState.apply {
                                g = t3
                                if (b == null) {
                                    // Example: e.a(0) of 0.25 with f of 1000 gives h = round(0.75
                                    // × 1000) = 750, and this is recomputed only while b is null.
                                    h = ((1.0 - e.a(0)) * state.f).roundToLong()
                                }
                            }
                        }
                    } else if (t3 != 0L) {
                        // Without n, o() is called only for a nonzero new f.
                        state.o()
                    }
                }
                return Unit
            }

            6 -> {
                // Runs the given function synchronously and returns Unit.
                val d = p1 as () -> Unit
                val converter: ValueConverter = TransitionKt.a
                d.invoke()
                return Unit
            }

            7 -> {
                return AnimationVector1D((p1 as Float))
            }

            8 -> {
                val d = p1 as Int
                return AnimationVector1D(d.toFloat())
            }

            9 -> {
                // toInt truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
                return (p1 as AnimationVector1D).value.toInt()
            }

            10 -> {
                val dp = p1 as Dp
                return AnimationVector1D(dp.value)
            }

            11 -> {
                return Dp((p1 as AnimationVector1D).value)
            }

            12 -> {
                // packedValue keeps the x float bits in the upper 32 bits and y in the lower 32,
                // and Float.fromBits restores each one exactly.
                val packedValue = (p1 as DpOffset).packedValue
                return AnimationVector2D(
                    Float.fromBits((packedValue shr 32).toInt()),
                    Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
                )
            }

            13 -> {
                val v1 = (p1 as AnimationVector2D).v1.toRawBits().toLong() shl 32
                // The low half is masked because toLong sign-extends: a negative v2 such as -1f
                // has its sign bit set, and without the mask the extended ones would overwrite v1
                // in the upper half.
                val v2 = p1.v2.toRawBits().toLong() and 0xffffffffL
                return DpOffset(v1 or v2)
            }

            14 -> {
                val packedValue2 = (p1 as Size).packedValue
                return AnimationVector2D(
                    Float.fromBits((packedValue2 shr 32).toInt()),
                    Float.fromBits((packedValue2 and 0xFFFFFFFFL).toInt())
                )
            }

            15 -> {
                // Same packing as mode 13; the and with -4294967296L keeps only the upper 32 bits,
                // which shl 32 already leaves as the only set bits.
                val packedValue3 =
                    (p1 as AnimationVector2D).v1.toRawBits().toLong() shl 32 and -4294967296L or (p1.v2.toRawBits()
                        .toLong() and 4294967295L)
                return Size(packedValue3)
            }

            16 -> {
                val packedValue4 = (p1 as Offset).packedValue
                return AnimationVector2D(
                    Float.fromBits((packedValue4 shr 32).toInt()),
                    Float.fromBits((packedValue4 and 0xFFFFFFFFL).toInt())
                )
            }

            17 -> {
                val packedValue5 =
                    (p1 as AnimationVector2D).v1.toRawBits().toLong() shl 32 and -4294967296L or (p1.v2.toRawBits()
                        .toLong() and 4294967295L)
                return Offset(packedValue5)
            }

            18 -> {
                // IntOffset halves hold plain ints: shr 32 then toInt yields the signed x, and
                // toInt on the low half restores the sign of y, so (3, -2) comes back as 3f and
                // -2f.
                val packedValue6 = (p1 as IntOffset).packedValue
                return AnimationVector2D(
                    (packedValue6 shr 32).toInt().toFloat(),
                    (packedValue6 and 4294967295L).toInt().toFloat()
                )
            }

            19 -> {
                // Math.round(Float) rounds half up, so 2.5f gives 3 and -2.5f gives -2, before
                // both ints are packed back as mode 18 reads them.
                val v3 = Math.round((p1 as AnimationVector2D).v1).toLong() shl 32
                val v4 = Math.round(p1.v2).toLong() and 4294967295L
                return IntOffset(v3 or v4)
            }

            20 -> {
                val packedValue7 = (p1 as IntSize).packedValue
                return AnimationVector2D(
                    (packedValue7 shr 32).toInt().toFloat(),
                    (packedValue7 and 4294967295L).toInt().toFloat()
                )
            }

            21 -> {
                // Negative sizes are clamped to zero.
                val width = Math.round((p1 as AnimationVector2D).v1).coerceAtLeast(0).toLong()
                // Example: v1 = -3.4f rounds to -3 and is clamped to 0, while v2 = 7.6f rounds to
                // 8, giving IntSize(0, 8).
                val height = Math.round(p1.v2).coerceAtLeast(0)
                val v5 = width shl 32
                val v6 =
                    height.toLong() and 4294967295L
                return IntSize(v5 or v6)
            }

            22 -> {
                val r = p1 as Rect
                // The order left, top, right, bottom must match mode 23, which reads v1 to v4 back
                // in the same order.
                return AnimationVector4D(r.left, r.top, r.right, r.bottom)
            }

            23 -> {
                val value11 = (p1 as AnimationVector4D).v1
                val value12 = (p1 as AnimationVector4D).v2
                val value13 = (p1 as AnimationVector4D).v3
                val value14 = (p1 as AnimationVector4D).v4
                return Rect(value11, value12, value13, value14)
            }

            24 -> {
                // Returns the raw Float, unlike mode 9, which truncates to Int.
                return (p1 as AnimationVector1D).value
            }

            25 -> {
                val event = p1 as DragAndDropEvent
                // Accepts every event by returning true.
                return true
            }

            26 -> {
                val d = p1 as ContentDrawScope

                // Draws only the wrapped content and adds nothing on top.
                d.drawContent()

                return Unit
            }

            27 -> {
                val event = p1 as DragAndDropEvent
                throw NullPointerException()
            }

            28 -> {
                p1 as Int
                // Returns null once p1 has passed the Int cast.
                return null
            }
        }

        // Default for every mode outside 0 to 28: the cast checks the argument type and nothing is
        // placed.
        val scope = p1 as Placeable.PlacementScope
        return Unit
    }
}
