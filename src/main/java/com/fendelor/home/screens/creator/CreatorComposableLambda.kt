/*
 * Draws small pieces of Compose UI for the creator and verification screens, chosen by the
 * immutable caseIndex. These pieces are status rows, empty and loading list items, grid headings,
 * a recharge-pack grid span, full-page verification result and progress pages, and small hint
 * texts and icons. invoke casts its three untyped arguments to a scope, a Composer and an Int flag
 * word. Most branches then run a bitmask gate that either builds the content or only calls
 * composer.F(). Every branch returns Unit except case 14, which returns a GridItemSpan. Nested
 * layouts follow one fixed order of composer calls, in which each composer.D() is matched by
 * exactly one composer.s().
 */
package com.fendelor.home.screens.creator

import android.support.v4.media.ComposeNodeKeyUtils
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import com.fendelor.commonui.composable.HomeStatusItem
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.VerifiedBadges
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.utility.extensions.withShape
import com.fendelor.data.RechargePack
import com.fendelor.payment.wallet.defaultPacks

/**
 * Composable content lambdas used by the creator screens; [caseIndex] selects which one is rendered.
 */
class CreatorComposableLambda(
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    // Full-screen "Verification Successful" content shown inside a scaffold.
    private fun verificationSuccessful(p0: Any?, p1: Any?, p2: Any?): Any? {
        // The arguments are cast in a fixed order: padding values, then the Composer, then the Int
        // flag word. A caller that passes other types gets a ClassCastException from these casts
        // before anything is built.
        val paddingValues = p0 as PaddingValues
        val composer = p1 as Composer
        // changed is a var because 4 or 2 may be ORed into it below, and the later gate reads this
        // adjusted value rather than the raw p2.
        var changed = p2 as Int
        // composer.M is asked about paddingValues only when both bits under mask 6 are clear. A
        // true answer adds 4 and a false answer adds 2. For example, p2 = 0 with M true gives
        // changed = 4, and p2 = 16 with M false gives changed = 18.
        if (changed and 6 == 0) {
            changed = changed or if (composer.M(paddingValues)) 4 else 2
        }
        // The second argument is true unless the bits under 0x13 equal exactly 18. Tracing the
        // examples above: 4 and 0x13 is 4, so it is true; 18 and 0x13 is 18, so it is false. When
        // composer.q returns false, none of the layout below is built and only composer.F() runs.
        if (composer.q(changed and 1, changed and 0x13 != 18)) {
            // The outer modifier chain starts at Modifier.Companion and applies SizeKt.e with
            // 1.0f, then the scaffold paddingValues, then BackgroundKt.b with Color.c and
            // RectangleShapeKt.a, and systemBarsPadding last. The padding passed in therefore
            // comes before the background in the chain.
            val startingModifier = BackgroundKt.b(
                PaddingKt.e(SizeKt.e(Modifier.Companion, 1.0f), paddingValues),
                Color.c,
                RectangleShapeKt.a,
            ).systemBarsPadding()
            // The value from BoxKt.d, the hash of composer.l(), composer.o() and the result of
            // ComposedModifierKt.d are all read before composer.D(). Each is then handed to
            // Updater.a or to the key-hash update once the node-factory branch has run.
            val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
            // This hash is taken before D() and later compared with composer.y(). Recomputing it
            // after D() would compare against a different point in the composer.
            val currentCompositeKeyHash = composer.l().hashCode()
            val currentCompositionLocalMap = composer.o()
            val composedModifier = ComposedModifierKt.d(composer, startingModifier)
            val nodeFactory = ComposeUiNode.Companion.b
            // composer.j() must be non-null. If it is null, ComposablesKt.b() is called and a
            // NullPointerException is thrown, so nothing after this check runs.
            if (composer.j() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            // This is the first of two D() calls in this method. Each is matched by one s() at the
            // end, so adding or removing a nested layout means keeping the D() and s() counts
            // equal.
            composer.D()
            // composer.f() picks the branch: true passes nodeFactory to composer.E, and false
            // calls composer.p(). The same f() is checked again before the key-hash update.
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.p()
            }
            // The ComposeUiNode.Companion members f, e, g and d are kept in locals so that the
            // inner column below reuses the same four with its own values.
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.a(composer, boxMeasurePolicy, setMeasurePolicy)
            val setCompositionLocalMap = ComposeUiNode.Companion.e
            Updater.a(composer, currentCompositionLocalMap, setCompositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The key-hash update runs when composer.f() is true or when composer.y() differs from
            // the hash taken before D(). Otherwise the stored hash is left as it is.
            if (composer.f() || composer.y() != currentCompositeKeyHash) {
                ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.a(composer, composedModifier, setModifier)
            // The inner column gets 32f through PaddingKt.f and its policy from ColumnKt.a with
            // Arrangement.e and Alignment.Companion.n. Its values are read in the same order as
            // the outer box's values, before its own D().
            val columnModifier = PaddingKt.f(Modifier.Companion, 32f)
            val columnMeasurePolicy = ColumnKt.a(Arrangement.e, Alignment.Companion.n, composer, 54)
            val columnCompositeKeyHash = composer.l().hashCode()
            val columnCompositionLocalMap = composer.o()
            val columnComposedModifier = ComposedModifierKt.d(composer, columnModifier)
            if (composer.j() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            // This second D() belongs to the column and is matched by the second s() at the end of
            // the branch.
            composer.D()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.p()
            }
            Updater.a(composer, columnMeasurePolicy, setMeasurePolicy)
            Updater.a(composer, columnCompositionLocalMap, setCompositionLocalMap)
            if (composer.f() || composer.y() != columnCompositeKeyHash) {
                ComposeNodeKeyUtils.updateCompositeKeyHash(columnCompositeKeyHash, composer, columnCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.a(composer, columnComposedModifier, setModifier)
            // The image is sized through SizeKt.q with 80f and drawn from a fixed drawable id. It
            // is the first child of the column, placed above the two texts.
            ImageComposable(SizeKt.q(Modifier.Companion, 80f), 2131231013, null, null, composer, 6, 12)
            // The title and subtitle read different members of MaterialTheme.b(composer): g for
            // the title and k for the subtitle. Each is fetched at the point of use.
            val style = MaterialTheme.b(composer).g
            // The title gets 24f in the second slot of PaddingKt.j and the subtitle gets 16f in
            // the same slot. Both texts pass TextAlign(3) and the same trailing ints, so they
            // change together if one is edited.
            TextKt.b(
                "Verification Successful",
                PaddingKt.j(Modifier.Companion, 0.0f, 24f, 0.0f, 0.0f, 13),
                ComposeColor.Secondary,
                0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                style, composer, 54, 0, 130040,
            )
            val style2 = MaterialTheme.b(composer).k
            TextKt.b(
                "You will be redirected to\nYour Earnings page.",
                PaddingKt.j(Modifier.Companion, 0.0f, 16f, 0.0f, 0.0f, 13),
                ComposeColor.Slate,
                0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                style2, composer, 54, 0, 130040,
            )
            // The first s() matches the column's D() and the second matches the outer box's D().
            // The number of s() calls here must equal the two D() calls above.
            composer.s()
            composer.s()
        } else {
            // When the gate is false nothing is built and only composer.F() runs. The method still
            // returns Unit.
            composer.F()
        }
        return Unit
    }

    /**
     * Dispatches on caseIndex. Values 0 to 22 each have their own branch, and every other value,
     * including negatives, falls to else. Each branch casts p0 to the scope type its caller must
     * pass, so a given instance only works with callers of that shape.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Cases 0 to 4 take no value from the scope. Their gate reads p2 directly, with no
                // M() adjusting step.
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                // The second argument is false only when the bits under 0x11 equal 16. For
                // example, p2 = 16 gives 16 and 0x11 = 16, so only composer.F() runs, while p2 = 0
                // or p2 = 17 lets the item draw.
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // This status row passes the title, this description, a fixed icon id and a
                    // ColorFilter built from ComposeColor.Amber. The two following nullable slots
                    // are null.
                    val description = "This may typically take 24 hours"
                    HomeStatusItem(
                        "Verification in Progress",
                        description,
                        2131231664,
                        ColorFilter.Companion.a(ComposeColor.Amber),
                        null,
                        null,
                        composer,
                        54,
                        48,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            1 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Compared with case 0, this row passes null in the color-filter slot, and its
                    // last int argument is 56 rather than 48.
                    HomeStatusItem(
                        "Congratulations!",
                        " You are Verified.",
                        2131231016,
                        null,
                        null,
                        null,
                        composer,
                        54,
                        56,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            2 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // The card modifier goes through SizeKt.g with 1.0f, then PaddingKt.j with
                    // horizontalPadding in both the first and third slots and 12f in the fourth,
                    // then SizeKt.i with 120f.
                    val modifier = SizeKt.g(Modifier.Companion, 1.0f)
                    val horizontalPadding = 16f
                    val cardModifier = SizeKt.i(
                        PaddingKt.j(modifier, horizontalPadding, 0.0f, horizontalPadding, 12f, 2),
                        120f,
                    )
                    val shape = ConnectoShapes.ShapeMedium
                    // The box receives only the clipped and shaped modifier and no content, so it
                    // is an empty card. The same ShapeMedium is passed to both ClipKt.a and
                    // withShape.
                    BoxKt.a(ClipKt.a(cardModifier, shape).withShape(shape), composer, 0)
                } else {
                    composer.F()
                }
                return Unit
            }

            3 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Draws a full-width "No Data Found" text in style k with no color override.
                    // Case 4 makes the identical call.
                    val text = "No Data Found"
                    val style = MaterialTheme.b(composer).k
                    TextKt.b(
                        text,
                        SizeKt.g(Modifier.Companion, 1.0f),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 54, 0, 131068,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            4 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    val text = "No Data Found"
                    val style = MaterialTheme.b(composer).k
                    // This call matches case 3 argument for argument. Editing one without the
                    // other makes the two empty states differ.
                    TextKt.b(
                        text,
                        SizeKt.g(Modifier.Companion, 1.0f),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 54, 0, 131068,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            5 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                var changed = p2 as Int
                // Case 5 is the only LazyItemScope branch that reads p0. It is also the only one
                // that folds composer.M(p0) into changed and uses the 0x13/18 gate, as
                // verificationSuccessful does.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.M(p0)) 4 else 2
                }
                if (composer.q(changed and 1, changed and 0x13 != 18)) {
                    // The spacer takes whatever p0.b() returns, so its layout comes entirely from
                    // the item scope and not from any value set here.
                    SpacerKt.a(composer, p0.b())
                } else {
                    composer.F()
                }
                return Unit
            }

            6 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Cases 6, 7, 8 and 10 are identical: a box built from SizeKt.e with 1.0f that
                    // holds a 32f progress indicator. The node sequence matches the outer box of
                    // verificationSuccessful but has only one D() and one s().
                    val modifier = SizeKt.e(Modifier.Companion, 1.0f)
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    // This single D() is matched by the s() right after the indicator.
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, composedModifier, ComposeUiNode.Companion.d)
                    // The indicator passes 0L and 0.0f in the slots where case 17 passes
                    // ComposeColor.Secondary and 4.0f.
                    ProgressIndicatorKt.a(SizeKt.q(Modifier.Companion, 32f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62)
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            7 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Same loading box as case 6. A change to the loading look must be repeated in
                    // cases 6, 7, 8 and 10.
                    val modifier = SizeKt.e(Modifier.Companion, 1.0f)
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, composedModifier, ComposeUiNode.Companion.d)
                    ProgressIndicatorKt.a(SizeKt.q(Modifier.Companion, 32f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62)
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            8 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Same loading box as cases 6 and 7.
                    val modifier = SizeKt.e(Modifier.Companion, 1.0f)
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, composedModifier, ComposeUiNode.Companion.d)
                    ProgressIndicatorKt.a(SizeKt.q(Modifier.Companion, 32f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62)
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            9 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Builds the same full-size box as case 6 but puts a black "Error" text inside
                    // it instead of the indicator.
                    val modifier = SizeKt.e(Modifier.Companion, 1.0f)
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, composedModifier, ComposeUiNode.Companion.d)
                    val text = "Error"
                    // The text passes null where the other texts pass a modifier and a
                    // MaterialTheme style, and its trailing ints differ from theirs.
                    TextKt.b(
                        text,
                        null,
                        ComposeColor.Black,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262138,
                    )
                    // This s() matches the box's D() above and comes after the text, so the text
                    // is inside the box.
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            10 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // Same loading box as cases 6, 7 and 8.
                    val modifier = SizeKt.e(Modifier.Companion, 1.0f)
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, composedModifier, ComposeUiNode.Companion.d)
                    ProgressIndicatorKt.a(SizeKt.q(Modifier.Companion, 32f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62)
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            11 -> {
                // Cases 11 to 13 serve grid items and cast p0 to LazyGridItemScope. They use the
                // same unadjusted 0x11/16 gate as the list cases.
                p0 as LazyGridItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // A grid heading in style g and ComposeColor.Black. Case 12 makes the same
                    // call with different text.
                    val text = "Available Coupons"
                    val style = MaterialTheme.b(composer).g
                    TextKt.b(
                        text,
                        null,
                        ComposeColor.Black,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 6, 0, 131066,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            12 -> {
                p0 as LazyGridItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    val text = "Add Balance to Wallet"
                    val style = MaterialTheme.b(composer).g
                    TextKt.b(
                        text,
                        null,
                        ComposeColor.Black,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 6, 0, 131066,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            13 -> {
                p0 as LazyGridItemScope
                val composer = p1 as Composer
                p2 as Int
                if (composer.q(p2 and 1, p2 and 0x11 != 16)) {
                    // VerifiedBadges takes its two ints before the composer and the modifier last,
                    // an order unlike the Text and Image calls around it. Its modifier has 8f in
                    // the fourth padding slot.
                    VerifiedBadges(
                        6,
                        0,
                        composer,
                        PaddingKt.j(Modifier.Companion, 0.0f, 0.0f, 0.0f, 8f, 7),
                    )
                } else {
                    composer.F()
                }
                return Unit
            }

            14 -> {
                // Case 14 is a span callback rather than content. p0 is a LazyGridItemSpanScope,
                // p1 is an Int and p2 is a RechargePack, and no Composer is involved.
                p0 as LazyGridItemSpanScope
                p1 as Int
                p2 as RechargePack
                val packs = defaultPacks
                // Every recharge pack takes a single grid cell.
                val span = 1
                // This is the only branch whose result is not Unit, so callers must read the
                // returned GridItemSpan. A change to span changes how many cells every pack fills.
                return GridItemSpan(LazyGridSpanKt.a(span))
            }

            15 -> {
                // Case 15 shares its outer box and column with verificationSuccessful. It writes
                // the M() step as !M gives 2 and M gives 4, which sets the same bits, and it adds
                // a clipped box around the image.
                val paddingValues = p0 as PaddingValues
                val composer = p1 as Composer
                var changed = p2 as Int
                if (changed and 6 == 0) {
                    changed = changed or if (!composer.M(paddingValues)) 2 else 4
                }
                if (composer.q(changed and 1, changed and 0x13 != 18)) {
                    val modifier = PaddingKt.e(SizeKt.e(Modifier.Companion, 1.0f), paddingValues)
                    // backgroundColor and shape are kept as locals because the inner image box
                    // uses the same Color.c and RectangleShapeKt.a as the page background.
                    val backgroundColor = Color.c
                    val shape = RectangleShapeKt.a
                    val startingModifier = BackgroundKt.b(modifier, backgroundColor, shape).systemBarsPadding()
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, startingModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.a(composer, boxMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocalMap = ComposeUiNode.Companion.e
                    Updater.a(composer, currentCompositionLocalMap, setCompositionLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(composer, composedModifier, setModifier)
                    val columnModifier = PaddingKt.f(Modifier.Companion, 32f)
                    val columnMeasurePolicy = ColumnKt.a(Arrangement.e, Alignment.Companion.n, composer, 54)
                    val columnCompositeKeyHash = composer.l().hashCode()
                    val columnCompositionLocalMap = composer.o()
                    val columnComposedModifier = ComposedModifierKt.d(composer, columnModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.a(composer, columnCompositionLocalMap, setCompositionLocalMap)
                    if (composer.f() || composer.y() != columnCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(columnCompositeKeyHash, composer, columnCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, columnComposedModifier, setModifier)
                    // The image box is sized 80f, clipped with RoundedCornerShapeKt.a and then
                    // given the page background. The 64f image inside is 16f smaller than the box.
                    val clipModifier = ClipKt.a(SizeKt.q(Modifier.Companion, 80f), RoundedCornerShapeKt.a)
                    val imageBoxModifier = BackgroundKt.b(clipModifier, backgroundColor, shape)
                    val imageBoxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val imageBoxCompositeKeyHash = composer.l().hashCode()
                    val imageBoxCompositionLocalMap = composer.o()
                    val imageBoxComposedModifier = ComposedModifierKt.d(composer, imageBoxModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    // This is the third D() in this branch, for the image box. It is matched by
                    // the s() right after the image, and because that s() comes before the texts,
                    // the texts follow the image box inside the column.
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, imageBoxMeasurePolicy, setMeasurePolicy)
                    Updater.a(composer, imageBoxCompositionLocalMap, setCompositionLocalMap)
                    if (composer.f() || composer.y() != imageBoxCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(imageBoxCompositeKeyHash, composer, imageBoxCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, imageBoxComposedModifier, setModifier)
                    ImageComposable(SizeKt.q(Modifier.Companion, 64f), 2131231188, null, null, composer, 6, 12)
                    // This s() matches the image box's D(). Moving it below the texts would place
                    // them inside the 80f box.
                    composer.s()
                    val style = MaterialTheme.b(composer).g
                    // The "Verification Failed" title uses ComposeColor.Error and the same 24f and
                    // 16f spacing as the success page.
                    TextKt.b(
                        "Verification Failed",
                        PaddingKt.j(Modifier.Companion, 0.0f, 24f, 0.0f, 0.0f, 13),
                        ComposeColor.Error,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        style, composer, 54, 0, 130040,
                    )
                    val style2 = MaterialTheme.b(composer).k
                    TextKt.b(
                        "You will be redirected to\nYour Earnings page.",
                        PaddingKt.j(Modifier.Companion, 0.0f, 16f, 0.0f, 0.0f, 13),
                        ComposeColor.Slate,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        style2, composer, 54, 0, 130040,
                    )
                    // These two calls match the column's and outer box's D() calls, making three
                    // D() and three s() calls in this branch.
                    composer.s()
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            16 -> {
                // Case 16 repeats case 15 with a different drawable id, the title "Verification
                // Pending" and ComposeColor.Orange. The node order and the D() and s() counts are
                // unchanged.
                val paddingValues = p0 as PaddingValues
                val composer = p1 as Composer
                var changed = p2 as Int
                if (changed and 6 == 0) {
                    changed = changed or if (!composer.M(paddingValues)) 2 else 4
                }
                if (composer.q(changed and 1, changed and 0x13 != 18)) {
                    val modifier = PaddingKt.e(SizeKt.e(Modifier.Companion, 1.0f), paddingValues)
                    val backgroundColor = Color.c
                    val shape = RectangleShapeKt.a
                    val startingModifier = BackgroundKt.b(modifier, backgroundColor, shape).systemBarsPadding()
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, startingModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.a(composer, boxMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocalMap = ComposeUiNode.Companion.e
                    Updater.a(composer, currentCompositionLocalMap, setCompositionLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(composer, composedModifier, setModifier)
                    val columnModifier = PaddingKt.f(Modifier.Companion, 32f)
                    val columnMeasurePolicy = ColumnKt.a(Arrangement.e, Alignment.Companion.n, composer, 54)
                    val columnCompositeKeyHash = composer.l().hashCode()
                    val columnCompositionLocalMap = composer.o()
                    val columnComposedModifier = ComposedModifierKt.d(composer, columnModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.a(composer, columnCompositionLocalMap, setCompositionLocalMap)
                    if (composer.f() || composer.y() != columnCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(columnCompositeKeyHash, composer, columnCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, columnComposedModifier, setModifier)
                    val clipModifier = ClipKt.a(SizeKt.q(Modifier.Companion, 80f), RoundedCornerShapeKt.a)
                    val imageBoxModifier = BackgroundKt.b(clipModifier, backgroundColor, shape)
                    val imageBoxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val imageBoxCompositeKeyHash = composer.l().hashCode()
                    val imageBoxCompositionLocalMap = composer.o()
                    val imageBoxComposedModifier = ComposedModifierKt.d(composer, imageBoxModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, imageBoxMeasurePolicy, setMeasurePolicy)
                    Updater.a(composer, imageBoxCompositionLocalMap, setCompositionLocalMap)
                    if (composer.f() || composer.y() != imageBoxCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(imageBoxCompositeKeyHash, composer, imageBoxCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, imageBoxComposedModifier, setModifier)
                    // Only the drawable id differs from case 15's image call. The 64f size and the
                    // surrounding 80f box are the same.
                    ImageComposable(SizeKt.q(Modifier.Companion, 64f), 2131230885, null, null, composer, 6, 12)
                    composer.s()
                    val style = MaterialTheme.b(composer).g
                    TextKt.b(
                        "Verification Pending",
                        PaddingKt.j(Modifier.Companion, 0.0f, 24f, 0.0f, 0.0f, 13),
                        ComposeColor.Orange,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        style, composer, 54, 0, 130040,
                    )
                    val style2 = MaterialTheme.b(composer).k
                    TextKt.b(
                        "You will be redirected to\nYour Earnings page.",
                        PaddingKt.j(Modifier.Companion, 0.0f, 16f, 0.0f, 0.0f, 13),
                        ComposeColor.Slate,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        style2, composer, 54, 0, 130040,
                    )
                    // As in case 15, these close the column and the outer box, for three D() and
                    // three s() calls in total.
                    composer.s()
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            17 -> {
                // Case 17 keeps the outer box and column of verificationSuccessful but has no
                // image box. It places a progress indicator where the image would be, so it has
                // two D() and two s() calls.
                val paddingValues = p0 as PaddingValues
                val composer = p1 as Composer
                var changed = p2 as Int
                if (changed and 6 == 0) {
                    changed = changed or if (composer.M(paddingValues)) 4 else 2
                }
                if (composer.q(changed and 1, changed and 0x13 != 18)) {
                    val startingModifier = BackgroundKt.b(
                        PaddingKt.e(SizeKt.e(Modifier.Companion, 1.0f), paddingValues),
                        Color.c,
                        RectangleShapeKt.a,
                    ).systemBarsPadding()
                    val boxMeasurePolicy = BoxKt.d(Alignment.Companion.e, false)
                    val currentCompositeKeyHash = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val composedModifier = ComposedModifierKt.d(composer, startingModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.a(composer, boxMeasurePolicy, setMeasurePolicy)
                    val setCompositionLocalMap = ComposeUiNode.Companion.e
                    Updater.a(composer, currentCompositionLocalMap, setCompositionLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != currentCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.a(composer, composedModifier, setModifier)
                    val columnModifier = PaddingKt.f(Modifier.Companion, 32f)
                    val columnMeasurePolicy = ColumnKt.a(Arrangement.e, Alignment.Companion.n, composer, 54)
                    val columnCompositeKeyHash = composer.l().hashCode()
                    val columnCompositionLocalMap = composer.o()
                    val columnComposedModifier = ComposedModifierKt.d(composer, columnModifier)
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.a(composer, columnCompositionLocalMap, setCompositionLocalMap)
                    if (composer.f() || composer.y() != columnCompositeKeyHash) {
                        ComposeNodeKeyUtils.updateCompositeKeyHash(columnCompositeKeyHash, composer, columnCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.a(composer, columnComposedModifier, setModifier)
                    val modifier = SizeKt.q(Modifier.Companion, 64f)
                    // color is shared by the 64f indicator and the title text, so changing this
                    // local recolors both.
                    val color = ComposeColor.Secondary
                    val strokeWidth = 4.0f
                    // The indicator gets ComposeColor.Secondary and a 4.0f stroke, while the
                    // loading cases pass zeros in these slots.
                    ProgressIndicatorKt.a(modifier, color, strokeWidth, 0L, 0, 0.0f, composer, 390, 56)
                    // The title uses style h, whereas the other full-page titles use g.
                    val style = MaterialTheme.b(composer).h
                    TextKt.b(
                        "Processing your request",
                        PaddingKt.j(Modifier.Companion, 0.0f, 24f, 0.0f, 0.0f, 13),
                        color,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        style, composer, 54, 0, 130040,
                    )
                    val style2 = MaterialTheme.b(composer).k
                    // This is the only full-page subtitle that differs from the shared "redirected
                    // to Your Earnings page" text. It keeps the same 16f spacing and
                    // ComposeColor.Slate.
                    TextKt.b(
                        "Please DO NOT press back. You will be\nredirected automatically.",
                        PaddingKt.j(Modifier.Companion, 0.0f, 16f, 0.0f, 0.0f, 13),
                        ComposeColor.Slate,
                        0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        style2, composer, 54, 0, 130040,
                    )
                    composer.s()
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            18 -> {
                // Case 18 passes its three arguments unchanged to verificationSuccessful and
                // returns that method's Unit.
                return verificationSuccessful(p0, p1, p2)
            }

            19 -> {
                // Cases 19 onward cast p0 to AnimatedVisibilityScope and have no composer.q gate
                // and no F() branch. Each call draws its content.
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                val text = "Ensure that this PAN is linked to your UPI. Additional charges may apply otherwise."
                // A hint text in style n and ComposeColor.Secondary, with no modifier.
                val style = MaterialTheme.b(composer).n
                TextKt.b(
                    text,
                    null,
                    ComposeColor.Secondary,
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    style, composer, 6, 0, 131066,
                )
                return Unit
            }

            20 -> {
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                val text = "Your details are 100% Secure"
                val modifier = SizeKt.e(Modifier.Companion, 1.0f)
                // A full-width text in style o with ComposeColor.Info and TextAlign(3). Its 54
                // flag differs from case 19's 6 because a modifier is passed here.
                val style = MaterialTheme.b(composer).o
                TextKt.b(
                    text,
                    modifier,
                    ComposeColor.Info,
                    0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                    style, composer, 54, 0, 130040,
                )
                return Unit
            }

            21 -> {
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                // A 12f progress indicator in ComposeColor.Secondary with a 2.0f stroke, half of
                // case 17's 4.0f. It is the same size as the icons in case 22 and else.
                val modifier = SizeKt.q(Modifier.Companion, 12f)
                val color = ComposeColor.Secondary
                val strokeWidth = 2.0f
                ProgressIndicatorKt.a(modifier, color, strokeWidth, 0L, 0, 0.0f, composer, 390, 56)
                return Unit
            }

            22 -> {
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                val modifier = SizeKt.q(Modifier.Companion, 12f)
                // A 12f icon tinted through a ColorFilter built from ComposeColor.Success. The
                // slot before the filter is null.
                val paramsColorfilter = ColorFilter.Companion.a(ComposeColor.Success)
                ImageComposable(modifier, 2131231010, null, paramsColorfilter, composer, 6, 4)
                return Unit
            }

            else -> {
                // Any caseIndex outside 0 to 22 draws this error-tinted icon rather than throwing,
                // provided p0 really is an AnimatedVisibilityScope.
                p0 as AnimatedVisibilityScope
                val composer = p1 as Composer
                p2 as Int
                // iconSize feeds both the first PaddingKt.j slot and SizeKt.q, so the icon takes
                // 12f of padding in that slot on top of its 12f size.
                val iconSize = 12f
                val modifier = SizeKt.q(
                    PaddingKt.j(Modifier.Companion, iconSize, 0.0f, 0.0f, 0.0f, 14),
                    iconSize,
                )
                // The tint comes from ComposeColor.Error, while case 22 uses ComposeColor.Success.
                // The two icons otherwise share size and call shape.
                val paramsColorfilter = ColorFilter.Companion.a(ComposeColor.Error)
                ImageComposable(modifier, 2131230882, null, paramsColorfilter, composer, 6, 4)
                return Unit
            }
        }
    }
}
