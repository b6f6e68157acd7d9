/*
 * Renders one of several label bodies into the Composer passed as the second argument, with
 * selector choosing the body. Each body first casts its three untyped arguments to the types it
 * expects, so the wrong type for a given selector throws ClassCastException. Bodies 0 and 1 open a
 * layout node on the composer and emit children into it. They close it with composer.s(). The
 * remaining bodies emit a single text with a style read through MaterialTheme. Any selector
 * outside 0 to 4 falls through to the primary-coloured text in the else branch.
 */
package com.fendelor.chat.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import android.support.v4.media.a_2
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import kotlin.collections.CollectionsKt

/**
 * Shared three-argument lambda showing [label]; [selector] picks which body runs.
 */
class ChatLabelLambda(@JvmField val label: String, @JvmField val selector: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Every branch returns Unit. The unchecked cast only matters for the generic content lambda in
     * body 1; every other cast is checked and throws on a mismatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Selector is not range-checked, so any value other than 0 to 4, including negatives, runs
        // the else body.
        when (selector) {
            0 -> {
                // Bodies 0, 2, 3, 4 and else require an AnimatedVisibilityScope as the first
                // argument and an Int as the third, but use neither beyond the cast.
                o as AnimatedVisibilityScope
                val composer = o1 as Composer
                o2 as Int
                val modifierCompanion: Modifier.Companion = Modifier
                val modifier: Modifier = SizeKt.g(modifierCompanion, 1.0f)
                val primary = ComposeColor.primary
                val background = ComposeColor.background
                // The border brush receives primary once followed by background twice, and the
                // order of this list sets the order in which the colours appear along the border.
                val colors = arrayOf(Color(primary), Color(background), Color(background))
                val bordered: Modifier = BorderKt.b(modifier, 1f, Brush.Companion.d(CollectionsKt.J(colors)), ConnectoShapes.shapeBanner)
                // 16f is used both as the first padding value and as the icon size, so changing it
                // moves both.
                val size = 16f
                val padded: Modifier = PaddingKt.g(bordered, size, 12f)
                // The row policy is built before the node is opened because it is applied to the
                // node by the first Updater call right after creation.
                val policy: RowMeasurePolicy = RowKt.a(Arrangement.h(8f), Alignment.Companion.k, composer, 54)
                // The hash is captured before the node opens and compared with composer.y()
                // afterwards. The key-hash setter runs only on the f() path or when the two values
                // differ.
                val hash = composer.l().hashCode()
                val localMap: PersistentCompositionLocalMap = composer.o()
                val materialized: Modifier = ComposedModifierKt.d(composer, padded)
                val factory = ComposeUiNode.Companion.b
                // When composer.j() is null, ComposablesKt.b() is called and a
                // NullPointerException is then thrown, so none of the node setup below runs.
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                // composer.f() picks between E, which receives the node factory, and p(). The
                // Updater calls that follow run on both paths.
                if (composer.f()) {
                    composer.E(factory)
                } else {
                    composer.p()
                }
                // Measure policy, locals map, key hash and modifier are set in this order through
                // separate ComposeUiNode setters before any child is emitted.
                Updater.a(composer, policy, ComposeUiNode.Companion.f)
                Updater.a(composer, localMap, ComposeUiNode.Companion.e)
                val setCompositeKeyHash = ComposeUiNode.Companion.g
                if (composer.f() || composer.y() != hash) {
                    a_2.A(hash, composer, hash, setCompositeKeyHash)
                }
                Updater.a(composer, materialized, ComposeUiNode.Companion.d)
                val iconModifier: Modifier = SizeKt.q(modifierCompanion, size)
                val highlight = ComposeColor.highlight
                val filter: BlendModeColorFilter = ColorFilter.Companion.a(highlight)
                // The icon's colour filter and the label text below both use highlight, so they
                // change colour together.
                ImageComposable(iconModifier, 2131231942, null, filter, composer, 6, 4)
                val style: TextStyle = MaterialTheme.b(composer).l
                // The text is emitted between D() and s(), so it becomes the second child of the
                // row after the icon.
                TextKt.b(label, null, highlight, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                // Pairs with the D() above; each D() in this file is matched by exactly one s() on
                // the same path.
                composer.s()
                return Unit
            }
            1 -> {
                val content = o as Function2<Composer, Int, *>
                val composer = o1 as Composer
                var changed = o2 as Int
                // When bits 6 are clear, bit 4 or bit 2 is added depending on composer.A(content).
                // For example, changed = 0 becomes 4 if A returns true and 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.A(content)) 4 else 2
                }
                // The second argument is false only when changed and 0x13 equals 18. For example,
                // changed = 18 gives false, while 19 gives true because 19 and 0x13 is 19. When q
                // returns false, the box is skipped and F() runs instead.
                if (composer.q(changed and 1, (changed and 0x13) != 18)) {
                    val policy: MeasurePolicy = BoxKt.d(Alignment.Companion.a, false)
                    val hash = composer.l().hashCode()
                    val localMap: PersistentCompositionLocalMap = composer.o()
                    val materialized: Modifier = ComposedModifierKt.d(composer, Modifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(factory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, policy, ComposeUiNode.Companion.f)
                    Updater.a(composer, localMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != hash) {
                        a_2.A(hash, composer, hash, setCompositeKeyHash)
                    }
                    Updater.a(composer, materialized, ComposeUiNode.Companion.d)
                    // Only bits 0xe of changed reach content; for example, changed = 0x16 passes
                    // 6. Content is emitted before the placeholder, so the placeholder is the
                    // later child in the box.
                    content.invoke(composer, changed and 0xe)
                    // Placeholder shown while no number has been typed
                    if (label.length == 0) {
                        // Each branch calls N with its own constant, and the single H() below
                        // follows either branch, so the empty and non-empty cases stay under
                        // distinct keys.
                        composer.N(-1222280179)
                        val style: TextStyle = MaterialTheme.b(composer).h
                        // The placeholder uses fixed text and the slate colour rather than label,
                        // and it is drawn only when label is empty.
                        TextKt.b("Your Mobile Number", null, ComposeColor.slate, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                    } else {
                        composer.N(-1239787336)
                    }
                    composer.H()
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }
            2 -> {
                o as AnimatedVisibilityScope
                val composer = o1 as Composer
                o2 as Int
                val style: TextStyle = MaterialTheme.b(composer).n
                // Differs from bodies 3 and 4 only in passing Modifier as the second argument and
                // in its trailing integers (48 and 131064 instead of 0 and 131066).
                TextKt.b(label, Modifier, ComposeColor.error, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064)
                return Unit
            }
            3 -> {
                o as AnimatedVisibilityScope
                val composer = o1 as Composer
                o2 as Int
                val style: TextStyle = MaterialTheme.b(composer).n
                // Bodies 3 and 4 are identical, so either selector gives the same error-coloured
                // text.
                TextKt.b(label, null, ComposeColor.error, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                return Unit
            }
            4 -> {
                o as AnimatedVisibilityScope
                val composer = o1 as Composer
                o2 as Int
                val style: TextStyle = MaterialTheme.b(composer).n
                TextKt.b(label, null, ComposeColor.error, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                return Unit
            }
            else -> {
                o as AnimatedVisibilityScope
                val composer = o1 as Composer
                o2 as Int
                val style: TextStyle = MaterialTheme.b(composer).n
                // The fallback for every other selector differs from bodies 3 and 4 only in using
                // the primary colour instead of error.
                TextKt.b(label, null, ComposeColor.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                return Unit
            }
        }
    }
}
