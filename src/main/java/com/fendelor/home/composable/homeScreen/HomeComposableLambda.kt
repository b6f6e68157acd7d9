/*
 * Packs five composable bodies into one three-argument function object: the constructor captures
 * three untyped values plus an index, and invoke picks a body by that index, casting the first
 * argument to the scope type that body expects. Each body then casts the captured values to its
 * own types, so a caller must pair each index with matching values or a ClassCastException
 * follows. Every body first tests the composer with q on its change bits and, when that fails,
 * only calls F. Otherwise the bodies emit, in turn, a recharge bottom sheet, a padded lazy list, a
 * clickable Go Online tile, a padded pager, or a rotated title with two optional lines.
 */
package com.fendelor.home.composable.homeScreen

import android.support.v4.media.a_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.RotateKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnitKt
import androidx.navigation.NavHostController
import com.fendelor.audiocall.screens.user.AudioCallUserLambda
import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.ModifierExtensionsKt
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.home.screens.creator.CreatorHomePagerLambda
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel

/**
 * The meaning of first, second and third depends on index. For 0 they are a String, a no-argument
 * callback and a one-argument function. For 1 they are a MutableState, a
 * CreatorHomeChatScreenViewModel and a ConnectoViewModel. For 2 they are a MutableState, a
 * CreatorHomeViewModel and another MutableState. For 3 they are a PagerState, a NavHostController
 * and a CreatorHomeBaseViewModel. For any other index they are a String and two nullable Strings.
 */
class HomeComposableLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val index: Int
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Any index outside 0 to 3, negative ones included, falls through to the
     * BoxWithConstraintsScope body, so such an index is not rejected but does require p1 to be
     * that scope type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (index) {
            0 -> return invoke(
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int
            )
            1 -> return invoke(
                    p1 as BoxScope,
                    p2 as Composer,
                    p3 as Int
            )
            2 -> return invoke(
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
            )
            3 -> return invoke(
                    p1 as PaddingValues,
                    p2 as Composer,
                    p3 as Int
            )
            else -> return invoke(
                    p1 as BoxWithConstraintsScope,
                    p2 as Composer,
                    p3 as Int
            )
        }
    }

    /**
     * Shows RechargeBottomSheet with the captured text and dismiss callback. Its click callback is
     * an AudioCallUserLambda with selector 20 wrapping the captured one-argument function, and its
     * remaining optional arguments are null.
     */
    private fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        val text = first as String
        val onDismiss = second as () -> Unit
        val onOptionSelected = third as Function1<*, *>
        val empty = Composer.Companion.a
        // The gate receives the low bit and whether the 0x11 bits differ from 16. For changed =
        // 16, (16 and 0x11) is 16, so the flag is false; for changed = 0 the flag is true.
        if (composer.q(changed and 1, (changed and 0x11) != 16)) {
            val selectionChanged = composer.M(onOptionSelected)
            var onClick = composer.y()
            // A new wrapper is built only when M reports a change for onOptionSelected or y
            // returns the Composer.Companion.a marker. Otherwise the object returned by y is
            // reused, so the sheet keeps the same callback object across runs that see the same
            // function.
            if (selectionChanged || onClick === empty) {
                onClick = AudioCallUserLambda(20, onOptionSelected)
                composer.r(onClick)
            }
            RechargeBSKt.RechargeBottomSheet(
                    null,
                    text,
                    null,
                    null,
                    onDismiss,
                    onClick as () -> Unit,
                    composer,
                    0
            )
        } else {
            composer.F()
        }
    }

    /**
     * Builds a full-width lazy list padded with three 12 values and a 0 (mask 8) and spaced 16
     * apart. The item content comes from gestures.d with selector 9 over the screen state and both
     * view models.
     */
    private fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        val screenState = first as MutableState<*>
        val chatViewModel = second as CreatorHomeChatScreenViewModel
        val connectoViewModel = third as ConnectoViewModel
        val empty = Composer.Companion.a
        if (composer.q(changed and 1, (changed and 0x11) != 16)) {
            val fillModifier = SizeKt.e(Modifier, 1.0f)
            val padding = 12f
            val paddedModifier = PaddingKt.j(fillModifier, padding, padding, padding, 0.0f, 8)
            val spacing = Arrangement.h(16f)
            // The literal "creator_home" is checked along with the state and both view models. The
            // non-short-circuit or runs every check on every pass, and any one change rebuilds the
            // list content.
            val inputsChanged = composer.M(screenState) or composer.A(chatViewModel) or composer.M("creator_home") or
                    composer.A(connectoViewModel)
            var listContent = composer.y()
            if (inputsChanged || listContent === empty) {
                listContent = androidx.compose.foundation.gestures.d(screenState, chatViewModel, connectoViewModel, 9)
                composer.r(listContent)
            }
            LazyDslKt.a(paddedModifier, null, null, false, spacing, null, null, false, null,
                    listContent as LazyListScope.() -> Unit, composer, 24576, 494)
        } else {
            composer.F()
        }
    }

    /**
     * Lays out a row tilted by -8 and shifted by -0.2 of scope.h(). It holds the name in large
     * shadowed text and, when both lines are present, a column of two smaller lines. Every size
     * scales with scope.e(): for e() = 300 the row spacing is 7.5, the name size is 63 and each
     * line size is 27.
     */
    private fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        val name = first as String
        val firstLine = second as String?
        val secondLine = third as String?
        var dirty = changed
        // If the 6 bits of changed are clear, M is asked about the scope and dirty gains 4 or 2.
        // The gate then masks with 0x13 against 18: dirty = 18 gives 18 and skips the body, while
        // dirty = 20 gives 16 and runs it.
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.M(scope)) 4 else 2
        }
        if (composer.q(dirty and 1, (dirty and 0x13) != 18)) {
            val maxWidth = scope.e()
            val rowModifier = RotateKt.a(OffsetKt.c(Modifier, 0.0f, -scope.h() * 0.2f, 1), -8.0f)
            val rowPolicy = RowKt.a(Arrangement.h(0.025f * maxWidth), Alignment.Companion.k, composer, 48)
            val keyHash = composer.l().hashCode()
            val localMap = composer.o()
            val materializedRow = ComposedModifierKt.d(composer, rowModifier)
            val constructor = ComposeUiNode.Companion.b
            // When j() is null, ComposablesKt.b() is called and a NullPointerException is thrown,
            // so no node is started on that path.
            if (composer.j() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.D()
            // f() decides whether E receives the node constructor or p() is called. The same
            // Updater sequence follows in both cases.
            if (composer.f()) {
                composer.E(constructor)
            } else {
                composer.p()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.a(composer, rowPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.e
            Updater.a(composer, localMap, setCompositionLocals)
            val setKeyHash = ComposeUiNode.Companion.g
            // The hash from l() goes through a_2.A only when f() is true or y() returns a
            // different value, so an unchanged hash is not written again.
            if (composer.f() || composer.y() != keyHash) {
                a_2.A(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.a(composer, materializedRow, setModifier)
            val fontSize = TextUnitKt.d(4294967296L, 0.21f * maxWidth)
            val fontWeight = FontWeight.j
            val textColor = Color.c
            // The shadow offset packs the same float's raw bits into both the high and low 32 bits
            // of one Long, so its x and y parts are equal. For maxWidth 300 both are 2.4 and the
            // blur is 4.5, with Color.b at half alpha.
            val shadowOffset = maxWidth * 0.008f
            val shadowColor = Color.b
            TextKt.b(name, null, textColor, fontSize, fontWeight, 0L, null, null, 0L, 0, false, 0, 0,
                    TextStyle(0L, 0L, null, null, null, null, 0L,
                            Shadow(maxWidth * 0.015f, Color.c(shadowColor, 0.5f),
                                    (shadowOffset.toRawBits().toLong() shl 32) or
                                            (shadowOffset.toRawBits().toLong() and 0xffffffffL)),
                            0, 0, 0L, 16769023), composer, 1573248, 0, 130986)
            // The column appears only when both lines are non-null; a single present line is not
            // shown. Each branch calls N with its own key, and only the column branch calls s()
            // before the shared H() and s() that close the row.
            if (firstLine != null && secondLine != null) {
                composer.N(-1894390400)
                val columnPolicy = ColumnKt.a(Arrangement.h(-maxWidth * 0.008f), Alignment.Companion.m, composer, 0)
                val columnKeyHash = composer.l().hashCode()
                val columnLocalMap = composer.o()
                val materializedColumn = ComposedModifierKt.d(composer, Modifier)
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(constructor)
                } else {
                    composer.p()
                }
                Updater.a(composer, columnPolicy, setMeasurePolicy)
                Updater.a(composer, columnLocalMap, setCompositionLocals)
                if (composer.f() || composer.y() != columnKeyHash) {
                    a_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                Updater.a(composer, materializedColumn, setModifier)
                // Both lines share a size of 0.09 of the width, a shadow offset of 0.006 and a
                // blur of 0.012. For width 300 these come to 27, 1.8 and 3.6.
                val lineSize = 0.09f * maxWidth
                val lineFontSize = TextUnitKt.d(4294967296L, lineSize)
                val lineShadowOffset = maxWidth * 0.006f
                val lineShadowBlur = maxWidth * 0.012f
                TextKt.b(firstLine, null, textColor, lineFontSize, fontWeight, 0L, null, null, 0L, 0, false, 0, 0,
                        TextStyle(0L, 0L, null, null, null, null, 0L,
                                Shadow(lineShadowBlur, Color.c(shadowColor, 0.5f),
                                        (lineShadowOffset.toRawBits().toLong() shl 32) or
                                                (lineShadowOffset.toRawBits().toLong() and 0xffffffffL)),
                                0, 0, 0L, 16769023), composer, 1573248, 0, 130986)
                TextKt.b(secondLine, null, textColor, TextUnitKt.d(4294967296L, lineSize), fontWeight, 0L, null, null,
                        0L, 0, false, 0, 0,
                        TextStyle(0L, 0L, null, null, null, null, 0L,
                                Shadow(lineShadowBlur, Color.c(shadowColor, 0.5f),
                                        (lineShadowOffset.toRawBits().toLong() shl 32) or
                                                (lineShadowOffset.toRawBits().toLong() and 0xffffffffL)),
                                0, 0, 0L, 16769023), composer, 1573248, 0, 130986)
                composer.s()
            } else {
                composer.N(-1920996708)
            }
            composer.H()
            composer.s()
        } else {
            composer.F()
        }
    }

    /**
     * Draws a full-width clickable tile with "Go Online" text in tileText color and the style from
     * MaterialTheme.b(composer).h. Its background is activeBackground when the state's
     * CreatorHomeState has callModeEnabled and inactiveBackground otherwise, both drawn in
     * tileShape.
     */
    private fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The state's value is cast to CreatorHomeState when the background is picked, so any
        // other value type throws during composition.
        val homeState: State<*> = first as MutableState<*>
        val homeViewModel = second as CreatorHomeViewModel
        val showErrorDialog = third as MutableState<*>
        val empty = Composer.Companion.a
        if (composer.q(changed and 1, (changed and 0x11) != 16)) {
            // Only the state and the view model are checked. showErrorDialog is captured by the
            // gestures.e callback with selector 8, but a change to it alone does not rebuild that
            // callback.
            val inputsChanged = composer.M(homeState) or composer.A(homeViewModel)
            var onGoOnline = composer.y()
            if (inputsChanged || onGoOnline === empty) {
                onGoOnline = androidx.compose.foundation.gestures.e(homeViewModel, homeState, showErrorDialog, 8)
                composer.r(onGoOnline)
            }
            val tileModifier = SizeKt.g(
                    PaddingKt.h(
                            BackgroundKt.b(
                                    ModifierExtensionsKt.clickableModifier(3, Modifier, onGoOnline as () -> Unit, false),
                                    if ((homeState.value as CreatorHomeState).callModeEnabled) ComposeColor.activeBackground
                                    else ComposeColor.inactiveBackground,
                                    ConnectoShapes.tileShape
                            ),
                            0.0f,
                            12f,
                            1
                    ),
                    1.0f
            )
            val boxPolicy = BoxKt.d(Alignment.Companion.e, false)
            val keyHash = composer.l().hashCode()
            val localMap = composer.o()
            val materializedModifier = ComposedModifierKt.d(composer, tileModifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.j() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.D()
            if (composer.f()) {
                composer.E(constructor)
            } else {
                composer.p()
            }
            Updater.a(composer, boxPolicy, ComposeUiNode.Companion.f)
            Updater.a(composer, localMap, ComposeUiNode.Companion.e)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.f() || composer.y() != keyHash) {
                a_2.A(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.a(composer, materializedModifier, ComposeUiNode.Companion.d)
            TextKt.b("Go Online", null, ComposeColor.tileText, 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                    MaterialTheme.b(composer).h, composer, 6, 0, 130042)
            composer.s()
        } else {
            composer.F()
        }
    }

    /**
     * Pads a box by values taken from paddingValues, with 0 as its second value (mask 2), and
     * places inside it a pager driven by pagerState. Each page is a CreatorHomePagerLambda with
     * selector 0 over the controller, the base view model and the same pager state.
     */
    private fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        val pagerState = first as PagerState
        val navController = second as NavHostController
        val baseViewModel = third as CreatorHomeBaseViewModel
        var dirty = changed
        // This is the same dirty-bit pattern as the constrained-box body, here applied to
        // paddingValues, so a change in paddingValues reported by M lets the gate run the body.
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.M(paddingValues)) 4 else 2
        }
        if (composer.q(dirty and 1, (dirty and 0x13) != 18)) {
            // Ltr is passed to both PaddingKt lookups whatever the surrounding layout direction
            // is.
            val layoutDirection = LayoutDirection.Ltr
            val startPadding = PaddingKt.d(paddingValues, layoutDirection)
            val endPadding = PaddingKt.c(paddingValues, layoutDirection)
            val bottomPadding = paddingValues.a()
            val paddedModifier = PaddingKt.j(Modifier, startPadding, 0.0f, endPadding, bottomPadding, 2)
            val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
            val keyHash = composer.l().hashCode()
            val localMap = composer.o()
            val materializedModifier = ComposedModifierKt.d(composer, paddedModifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.j() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.D()
            if (composer.f()) {
                composer.E(constructor)
            } else {
                composer.p()
            }
            Updater.a(composer, boxPolicy, ComposeUiNode.Companion.f)
            Updater.a(composer, localMap, ComposeUiNode.Companion.e)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.f() || composer.y() != keyHash) {
                a_2.A(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.a(composer, materializedModifier, ComposeUiNode.Companion.d)
            // A new CreatorHomePagerLambda is built on every run of this body and handed to
            // ComposableLambdaKt.b together with the composer and a fixed key.
            PagerKt.a(0.0f, 0, 100687872, 16110, null, null, null, null, null, pagerState, composer,
                    ComposableLambdaKt.b(1211902822, CreatorHomePagerLambda(navController, baseViewModel, pagerState, 0),
                            composer), null,
                    null, null, false)
            composer.s()
        } else {
            composer.F()
        }
    }
}
