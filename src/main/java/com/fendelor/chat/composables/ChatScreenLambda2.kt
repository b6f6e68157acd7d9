/*
 * Dispatches on selector to one of thirty bodies, each casting its two untyped arguments to the
 * types that body needs. Most bodies take a Composer and an Int. Some of these delegate to a
 * screen-level composable with a fixed value run through updateChangedFlags. Others emit content
 * only when composer.q returns true and call F() otherwise. The remaining bodies are not
 * composable: item-key functions, a lazy-grid span, a comparison of two UserPreferences, a
 * currency toggle, and Koin providers that turn a Scope and ParametersHolder into whatever the
 * provider returns.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import android.support.v4.media.a_2
import com.fendelor.chat.R
import com.fendelor.chat.screens.common.DisableScreenShotForComposable
import com.fendelor.chat.viewmodel.ChatMessageUiData
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LoadingIndicator
import com.fendelor.commonui.composable.rechargePacks
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.badgeTextStyle
import com.fendelor.data.local.leaderboard.CampaignSubTabDetailsLocal
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.home.screens.creator.creatorHomeSections
import com.fendelor.payment.host.HostPaymentDetailScreen
import com.fendelor.payment.wallet.PaymentPacksScreen
import com.fendelor.payout.view.KycProcessingScreen
import com.fendelor.payout.view.SelectIdSheet
import com.fendelor.payout.view.WithdrawBottomSheet
import com.galdafen.di.providePayGateApi
import com.galdafen.di.providePayGateClient
import com.galdafen.di.providePayGateConfig
import com.galdafen.di.providePayGateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shared two-argument lambda; [selector] picks which body runs.
 */
class ChatScreenLambda2(@JvmField val selector: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded and only selector is kept, so both constructors produce the
     * same lambda.
     */
    constructor(unused: Int, selector: Int) : this(selector)

    /**
     * verticalAlignment and modifierCompanion are read on every call, but only the layout bodies
     * use them. The return type is Any? because bodies return Unit, ids, strings, booleans or
     * provider results.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val verticalAlignment: BiasAlignment.Vertical = Alignment.Companion.k
        val modifierCompanion: Modifier.Companion = Modifier
        return when (selector) {
            0 -> {
                val composer = o as Composer
                o1 as Int
                // Body 0 passes 7 to updateChangedFlags while every other delegating body passes
                // 1. In each delegating body the incoming Int is cast and then ignored.
                CreatorRechargeTopNudge(composer, RecomposeScopeImplKt.updateChangedFlags(7))
                Unit
            }
            1 -> {
                val composer = o as Composer
                o1 as Int
                ClearFocusOnAppMinimize(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            2 -> {
                // Bodies 2 and 17 take an index and an item and return only the item's id,
                // ignoring the index. Body 18 instead returns the String argument itself.
                o as Int
                val it = o1 as ChatMessageUiData
                it.messageId
            }
            3 -> {
                val composer = o as Composer
                o1 as Int
                DisableScreenShotForComposable(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            4 -> {
                val composer = o as Composer
                o1 as Int
                LoadingIndicator(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            5 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                // Bodies 5, 8 and 15 emit nothing: when q returns true they return Unit directly,
                // and otherwise they call F().
                if (!composer.q(intValue and 1, (intValue and 3) != 2)) {
                    composer.F()
                }
                Unit
            }
            6 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                // q receives intValue and 1 plus whether intValue and 3 differs from 2. For
                // intValue = 2 the second argument is false, and for 0, 1 or 3 it is true.
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    ImageComposable(SizeKt.q(modifierCompanion, 24f), R.drawable.ic_down_arrow, ContentScale.Companion.e, null, composer, 390, 8)
                } else {
                    composer.F()
                }
                Unit
            }
            7 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    // Only the third of the four padding values is non-zero here.
                    val modifier: Modifier = PaddingKt.j(modifierCompanion, 0.0f, 0.0f, 16f, 0.0f, 11)
                    val fontSize = TextUnitKt.c(14)
                    val weight = FontWeight(600)
                    val color = ColorKt.d(4283071479L)
                    val style = TextStyle(color, fontSize, weight, null, null, null, 0L, null, 3, 0, 0L, 16744440)
                    // This text uses a TextStyle built locally rather than one from MaterialTheme,
                    // so theme changes do not reach it.
                    TextKt.b("Skip", modifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 54, 0, 131068)
                } else {
                    composer.F()
                }
                Unit
            }
            8 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (!composer.q(intValue and 1, (intValue and 3) != 2)) {
                    composer.F()
                }
                Unit
            }
            9 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    val modifier: Modifier = SizeKt.g(modifierCompanion, 1.0f)
                    // Opens a row node with the same policy, locals, key-hash and modifier
                    // sequence as the row in ChatLabelLambda body 0.
                    val policy: RowMeasurePolicy = RowKt.a(Arrangement.h(8f), verticalAlignment, composer, 54)
                    val hash = composer.l().hashCode()
                    val localMap: PersistentCompositionLocalMap = composer.o()
                    val materialized: Modifier = ComposedModifierKt.d(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    // A null composer.j() leads to ComposablesKt.b() and then a thrown
                    // NullPointerException before any node is opened.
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
                    ImageComposable(SizeKt.q(modifierCompanion, 24f), 2131231076, null, null, composer, 6, 12)
                    val weighted: Modifier = SizeKt.g(RowScopeInstance.b(modifierCompanion, 1.0f, false), 1.0f)
                    val style: TextStyle = MaterialTheme.b(composer).g
                    val white = ComposeColor.white
                    // The title is the second child of the row, between the icon and the badge.
                    TextKt.b("Tell users you\u2019re Online!", weighted, white, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131064)
                    // The NEW badge is built from a chain of BackgroundKt.b with the error colour
                    // and shapeButtonSecondary1, then PaddingKt.g with 6f and 3f.
                    TextKt.b("NEW", PaddingKt.g(BackgroundKt.b(modifierCompanion, ComposeColor.error, ConnectoShapes.shapeButtonSecondary1), 6f, 3f), white, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, badgeTextStyle, composer, 6, 0, 131064)
                    composer.s()
                } else {
                    composer.F()
                }
                Unit
            }
            10 -> {
                o as LazyGridItemSpanScope
                o1 as Int
                rechargePacks
                // The span is built from the constant 1 whatever the index argument is.
                GridItemSpan(LazyGridSpanKt.a(1))
            }
            11 -> {
                val oldPrefs = o as UserPreferences
                val newPrefs = o1 as UserPreferences
                // Returns true only when afData differs between the two preferences; changes to
                // any other field give false.
                oldPrefs.afData != newPrefs.afData
            }
            // Passes the response and flag straight to applyCurrencyToggle and returns its result
            // unchanged.
            12 -> GlobalRecordsManager.applyCurrencyToggle(o as ToggleCurrencyResponse, o1 as Boolean)
            13 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    val style: TextStyle = MaterialTheme.b(composer).h
                    // Bodies 13 and 14 show the same text in the same style and colour; they
                    // differ in the padding call and in the first flag integer (6 versus 54).
                    TextKt.b("Save & Proceed", PaddingKt.g(modifierCompanion, 20f, 6f), ComposeColor.white, 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, style, composer, 6, 0, 130040)
                } else {
                    composer.F()
                }
                Unit
            }
            14 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    val style: TextStyle = MaterialTheme.b(composer).h
                    TextKt.b("Save & Proceed", PaddingKt.h(modifierCompanion, 0.0f, 4f, 1), ComposeColor.white, 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, style, composer, 54, 0, 130040)
                } else {
                    composer.F()
                }
                Unit
            }
            15 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (!composer.q(intValue and 1, (intValue and 3) != 2)) {
                    composer.F()
                }
                Unit
            }
            16 -> {
                o as String
                o1 as String
                creatorHomeSections
                Unit
            }
            17 -> {
                o as Int
                val local = o1 as CampaignSubTabDetailsLocal
                local.subTabId
            }
            18 -> {
                o as Int
                o1 as String
            }
            19 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    // Unlike body 9, this row uses Arrangement.i with Alignment.Companion.n and is
                    // given no width modifier, only modifierCompanion.
                    val policy: RowMeasurePolicy = RowKt.a(Arrangement.i(8f, Alignment.Companion.n), verticalAlignment, composer, 54)
                    val hash = composer.l().hashCode()
                    val localMap: PersistentCompositionLocalMap = composer.o()
                    val materialized: Modifier = ComposedModifierKt.d(composer, modifierCompanion)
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
                    // The mic icon comes first and the prompt text second inside the row, and both
                    // are closed by the s() below.
                    ImageComposable(SizeKt.q(modifierCompanion, 24f), R.drawable.connecto_mic, null, null, composer, 6, 12)
                    val style: TextStyle = MaterialTheme.b(composer).h
                    TextKt.b("Tap to start recording", null, ComposeColor.white, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                    composer.s()
                } else {
                    composer.F()
                }
                Unit
            }
            20 -> {
                val composer = o as Composer
                o1 as Int
                // Bodies 20 and 22 to 25 each render one screen or sheet composable, passing
                // updateChangedFlags(1) as its flags.
                HostPaymentDetailScreen(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            21 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                if (composer.q(intValue and 1, (intValue and 3) != 2)) {
                    // A 16f icon appears only on the q path; the other path calls F().
                    ImageComposable(SizeKt.q(modifierCompanion, 16f), R.drawable.info_orange_icon, null, null, composer, 6, 12)
                } else {
                    composer.F()
                }
                Unit
            }
            22 -> {
                val composer = o as Composer
                o1 as Int
                PaymentPacksScreen(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            23 -> {
                val composer = o as Composer
                o1 as Int
                KycProcessingScreen(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            24 -> {
                val composer = o as Composer
                o1 as Int
                WithdrawBottomSheet(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            25 -> {
                val composer = o as Composer
                o1 as Int
                SelectIdSheet(composer, RecomposeScopeImplKt.updateChangedFlags(1))
                Unit
            }
            // Bodies 26, 27, 28 and else each forward the Scope and ParametersHolder to one
            // provider and return its result. Any selector above 28 or below 0 reaches
            // providePayGateConfig.
            26 -> providePayGateApi(o as Scope, o1 as ParametersHolder)
            27 -> providePayGateClient(o as Scope, o1 as ParametersHolder)
            28 -> providePayGateRepository(o as Scope, o1 as ParametersHolder)
            else -> providePayGateConfig(o as Scope, o1 as ParametersHolder)
        }
    }
}
