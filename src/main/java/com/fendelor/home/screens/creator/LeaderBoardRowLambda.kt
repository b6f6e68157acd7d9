/*
 * Provides four composable bodies, chosen by kind, that each take the Composer and an int. Kind 0
 * builds a row with an optional primary-language chip and a help icon wired to onHelpClick. Kind 1
 * hosts a lazy list whose content comes from CreatorHomeSectionLambda. Kind 2 forwards to
 * CreatorLeaderBoardTopView, and any other kind draws a campaign name styled by a boolean state.
 * Kinds 0, 1 and the last guard their content with composer.q and call composer.F otherwise, while
 * kind 2 calls straight through. Remembered lambdas are kept in the composer slot and rebuilt only
 * when their inputs change or the slot is empty.
 */
package com.fendelor.home.screens.creator

import android.content.Context

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.TutorialBaseLocal
import com.fendelor.data.local.leaderboard.CampaignDetailsLocal
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

/**
 * first and second are untyped, and each branch casts them to its own pair, so the argument order
 * given at construction must match the branch chosen by kind.
 */
class LeaderBoardRowLambda(
    val kind: Int,
    val first: Any,
    val second: Any
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes kind to 2 and stores model as first and state as second, matching the casts in that
     * branch; flags is not used.
     */
    constructor(state: CreatorLeaderBoardViewModel.State, model: CreatorLeaderBoardViewModel, flags: Int) : this(
        2,
        model as Any,
        state as Any
    )

    override fun invoke(composer: Composer, intValue: Int) {
        // Compared against composer.y() to tell an empty slot from a stored value before building
        // a remembered lambda.
        val emptySlot = Composer.Companion.a
        when (kind) {
            0 -> {
                val model = first as com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
                // Read through State, so primaryLanguage is taken from state.value each time this
                // body runs.
                val state = second as State<CreatorLeaderBoardViewModel.State>
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    val measurePolicy = RowKt.a(Arrangement.h(16f), Alignment.Companion.k, composer, 54)
                    val hashCode = composer.l().hashCode()
                    val map = composer.o()
                    val modifier = ComposedModifierKt.d(composer, Modifier.Companion)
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
                    Updater.a(composer, measurePolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, map, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // This step runs when composer.f() is true or the slot value differs from the
                    // hashCode taken above.
                    if (composer.f() || composer.y() != hashCode) {
                        android.support.v4.media.a_2.A(hashCode, composer, hashCode, setKeyHash)
                    }
                    Updater.a(composer, modifier, ComposeUiNode.Companion.d)
                    val language = state.value.primaryLanguage
                    // The null and non-null paths pass different keys to composer.N, and both
                    // reach composer.H below; a null language draws no chip.
                    if (language == null) {
                        composer.N(1188078623)
                    } else {
                        composer.N(1188078624)
                        TextKt.b(
                            language,
                            PaddingKt.g(
                                BackgroundKt.b(
                                    ClipKt.a(
                                        Modifier.Companion,
                                        ConnectoShapes.SquareShape
                                    ), com.fendelor.commonui.theme.ComposeColor.Tertiary,
                                    RectangleShapeKt.a
                                ), 12f, 6f
                            ),
                            com.fendelor.commonui.theme.ComposeColor.Secondary,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            MaterialTheme.b(composer).i,
                            composer,
                            0,
                            0,
                            131064
                        )
                    }
                    composer.H()
                    var modifier2: Modifier = SizeKt.q(Modifier.Companion, 24f)
                    // The help click handler is rebuilt only when composer.A reports model as
                    // changed or the slot holds the empty sentinel; otherwise the stored handler
                    // is reused.
                    val z1 = composer.A(model)
                    var o2 = composer.y()
                    if (z1 || o2 == emptySlot) {
                        // Wraps model's onHelpClick, passing its name and signature, and is later
                        // cast to Function0<Unit> for the click modifier.
                        val o3 =
                            com.fendelor.home.screens.creator.CreatorLeaderBoardScreenViewOnHelpClick(
                                0,
                                model,
                                com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel::class.java,
                                "onHelpClick",
                                "onHelpClick()V",
                                0
                            )
                        composer.r(o3)
                        o2 = o3
                    }
                    // The click modifier wraps a 24-size Modifier, so tapping the icon calls
                    // onHelpClick on the model.
                    val modifier1 = clickableRipple(3, modifier2, o2 as Function0<Unit>, false)
                    val filter: ColorFilter = ColorFilter.Companion.a(ComposeColor.Black)
                    // The icon is tinted with a Black ColorFilter; the drawable id is passed as
                    // given.
                    ImageComposable(modifier1, 2131231346, null, filter, composer, 0, 4)
                    composer.s()
                } else {
                    composer.F()
                }
            }
            1 -> {
                val local = first as TutorialBaseLocal
                val context = second as Context
                if (composer.q(1 and intValue, (intValue and 3) != 2)) {
                    // A change to either local or context, or an empty slot, rebuilds the list
                    // content lambda; otherwise the stored one is reused.
                    var changed = composer.A(local) or composer.A(context)
                    var cached = composer.y()
                    if (changed or (cached == emptySlot)) {
                        cached = CreatorHomeSectionLambda(0, local, context)
                        composer.r(cached)
                    }
                    // Every argument except the content lambda, the composer and the two trailing
                    // ints is left null or false.
                    LazyDslKt.b(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        cached as Function1<LazyListScope, Unit>,
                        composer,
                        0,
                        511
                    )
                } else {
                    composer.F()
                }
            }
            2 -> {
                val state = second as CreatorLeaderBoardViewModel.State
                val model = first as com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
                // Kind 2 has no composer.q guard and passes RecomposeScopeImplKt.a(1) in place of
                // intValue.
                CreatorLeaderBoardTopView(state, model, composer, RecomposeScopeImplKt.a(1))
            }
            else -> {
                val local = first as CampaignDetailsLocal
                val state = second as MutableState<Boolean>
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    // When state.value is true the name uses Secondary with FontWeight.i,
                    // otherwise Black with FontWeight.f. The state is read during composition, so
                    // changing it changes the styling on the next pass.
                    TextKt.b(
                        local.campaignName,
                        null,
                        (if (state.value) com.fendelor.commonui.theme.ComposeColor.Secondary else com.fendelor.commonui.theme.ComposeColor.Black),
                        0L,
                        (if (state.value) FontWeight.i else FontWeight.f),
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composer).h,
                        composer,
                        0,
                        0,
                        131002
                    )
                } else {
                    composer.F()
                }
            }
        }
    }
}
