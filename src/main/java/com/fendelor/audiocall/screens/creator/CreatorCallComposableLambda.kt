/*
 * Several composable bodies share one two-argument function type, and the kind chosen by the
 * constructor decides which one runs. The target and extra fields change meaning with kind, and
 * each branch casts them without a check. Kinds 0 and 3 emit a clickable Row inline, gated by the
 * flags in p2. Their click handlers are remembered in the composer so the same function is reused
 * until composer.A reports a change for the view model. The remaining kinds ignore p2 and forward
 * target, extra and the composer to a route or screen function.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavHostController
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.audiocall.viewmodel.creator.CreatorGoOnlineStepsViewModel
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.call.CountryConfigLocal
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.call.UserRatingState

/**
 * Composable lambda bodies of the creator screens.
 *
 * kind 0: the report row of the user rating screen.
 * kind 1: the creator call route.
 * kind 2: the country config bottom sheet.
 * kind 3: the country chip of the creator call screen.
 * kind 4: the go-online side effects.
 * kind 5: the room stats bottom sheet route.
 * kind 6: the room status history bottom sheet route.
 * Other kinds: the training screen.
 */
class CreatorCallComposableLambda : (Any?, Any?) -> Unit {
    /**
     * Fixed at construction. The two typed constructors set 0 or 3, and the general one takes any
     * value.
     */
    val kind: Int
    val extra: Any?
    val target: Any?

    constructor(extra: MutableState<*>, target: CreatorCallViewModel) {
        kind = 3
        this.extra = extra
        this.target = target
    }

    /**
     * Sets kind 0, taking the view model first and the state second.
     */
    constructor(target: UserRatingViewModel, extra: MutableState<*>) {
        kind = 0
        this.target = target
        this.extra = extra
    }

    /**
     * The Int argument named unused is never stored. The caller must pair target and extra with
     * the types that the chosen kind's branch casts to.
     */
    constructor(target: Any?, extra: Any?, unused: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * p1 is always the Composer. p2 is read as an Int flag word only by kinds 0 and 3.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val vm = target as UserRatingViewModel
                val stateModifier = extra as MutableState<*>
                val composer = p1 as Composer
                val flags = p2 as Int
                // The second argument is true unless the low two bits equal 2. For example, flags
                // 2 gives 2 and 3 = 2, so it is false, while flags 3 gives true. When the check
                // fails, composer.F() runs instead of emitting the row.
                if (composer.q(flags and 1, (flags and 3) != 2)) {
                    val vmChanged = composer.A(vm)
                    // A new onReportClick reference is stored when composer.A(vm) returns true or
                    // the slot is Empty; otherwise the cached one is used.
                    val fReport =
                        composer.rememberedValue().let { cached ->
                            if (vmChanged || cached === Composer.Empty) {
                                vm::onReportClick.also { composer.updateRememberedValue(it) }
                            } else {
                                cached
                            }
                        }
                    val modifier = clickableRipple(3, Modifier, fReport as () -> Unit, false)
                    val rowPolicy = RowKt.a(Arrangement.h(8f), Alignment.Companion.k, composer, 54)
                    // Emit the Row node and apply its measure policy, locals, key hash and modifier
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.o()
                    val rowModifier = ComposedModifierKt.d(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    // Nothing past this point runs unless composer.j() is non-null. The throw
                    // follows ComposablesKt.b(), so this branch always ends in
                    // NullPointerException.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // composer.f() decides between E(factory) and p(). The same flag also forces
                    // the key-hash update below.
                    if (composer.f()) {
                        composer.E(factory)
                    } else {
                        composer.p()
                    }
                    Updater.a(composer, rowPolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, localMap, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // The key hash is written when composer.f() is true or when the remembered
                    // value differs from keyHash.
                    if (composer.f() || composer.rememberedValue() != keyHash) {
                        android.support.v4.media.a_2.A(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.a(composer, rowModifier, ComposeUiNode.Companion.d)
                    ImageComposable(SizeKt.q(Modifier, 24f), 2131230882, null, null, composer, 6, 12)
                    // The label comes from the current UserRatingState: isUser true gives "Report
                    // Expert" and false gives "Report User". The state value must be a
                    // UserRatingState or the cast throws.
                    TextKt.b(
                        if ((stateModifier.value as UserRatingState).isUser) {
                            "Report Expert"
                        } else {
                            "Report User"
                        },
                        null,
                        ComposeColor.White,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).i,
                        composer, 0, 0, 131066,
                    )
                    composer.s()
                } else {
                    composer.F()
                }
            }

            // The route functions below each take their arguments in a different order. Every one
            // of them gets RecomposeScopeImplKt.a(1) as its int argument, and p2 is not used.
            1 -> {
                val navController = target as NavHostController
                val callViewModel = extra as CreatorCallViewModel
                val composer = p1 as Composer
                CreatorCallRoute(RecomposeScopeImplKt.a(1), composer, navController, callViewModel)
            }

            2 -> {
                val countryConfig = target as CountryConfigLocal
                // extra must be a two-argument function; it is passed through as the sheet's
                // onContinue.
                val onContinue = extra as Function2<*, *, *>
                val composer = p1 as Composer
                CountryConfigBottomSheet(countryConfig, onContinue, composer, RecomposeScopeImplKt.a(1))
            }

            3 -> {
                val stateModifier = extra as MutableState<*>
                val vm = target as CreatorCallViewModel
                val composer = p1 as Composer
                val flags = p2 as Int
                // This uses the same flag test as kind 0; flags 2 skips the content and calls
                // composer.F().
                if (composer.q(flags and 1, (flags and 3) != 2)) {
                    val userCountryConfig =
                        (stateModifier.value as CreatorCallState).userCountryConfig
                    // Each path calls composer.N with its own constant, and on every path the
                    // count of N calls matches the count of H calls. A null config gives one N and
                    // one H, and a non-null config gives two of each.
                    if (userCountryConfig == null) {
                        composer.N(-1548523306)
                    } else {
                        composer.N(-1548523305)
                        // With an empty country name no chip is drawn; only the N and H calls for
                        // that branch run.
                        if (userCountryConfig.countryName
                                .isNotEmpty()
                        ) {
                            composer.N(1753924704)
                            val background = BackgroundKt.b(Modifier, ComposeColor.White, ConnectoShapes.SquareShape)
                            val vmChanged =
                                composer.A(vm)
                            // The remembered click handler sends ShowConfirmEndCallDialog to the
                            // view model. It is rebuilt only when composer.A(vm) is true or
                            // nothing is stored yet.
                            val fEndCall =
                                composer.rememberedValue().let { cached ->
                                    if (vmChanged || cached === Composer.Empty) {
                                        val onClick: () -> Unit = {
                                            vm.onAction(CreatorCallActions.ShowConfirmEndCallDialog)
                                        }
                                        composer.updateRememberedValue(onClick)
                                        onClick
                                    } else {
                                        cached
                                    }
                                }
                            val clickable = clickableRipple(3, background, fEndCall as () -> Unit, false)
                            // The 4f value is used both as the Row's arrangement spacing and as
                            // the last three values passed to PaddingKt.i; the second value there
                            // is 8f.
                            val spacing = 4f
                            val padded = PaddingKt.i(clickable, 8f, spacing, spacing, spacing)
                            val rowPolicy = RowKt.a(Arrangement.h(spacing), Alignment.Companion.k, composer, 54)
                            // Emit the Row node and apply its measure policy, locals, key hash and modifier
                            val keyHash = composer.l().hashCode()
                            val localMap = composer.o()
                            val rowModifier = ComposedModifierKt.d(composer, padded)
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
                            Updater.a(composer, rowPolicy, ComposeUiNode.Companion.f)
                            Updater.a(composer, localMap, ComposeUiNode.Companion.e)
                            val setKeyHash = ComposeUiNode.Companion.g
                            if (composer.f() || composer.rememberedValue() != keyHash) {
                                android.support.v4.media.a_2.A(keyHash, composer, keyHash, setKeyHash)
                            }
                            Updater.a(composer, rowModifier, ComposeUiNode.Companion.d)
                            val countryName = userCountryConfig.countryName
                            val secondary = ComposeColor.Secondary
                            TextKt.b(
                                countryName,
                                null,
                                secondary,
                                0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                MaterialTheme.b(composer).n,
                                composer, 0, 0, 131066,
                            )
                            val iconModifier = SizeKt.q(Modifier, 16f)
                            // The icon's color filter uses the same Secondary color as the country
                            // name text, so text and icon match.
                            val filter = ColorFilter.Companion.a(secondary)
                            ImageComposable(iconModifier, 2131231676, null, filter, composer, 6, 4)
                            composer.s()
                        } else {
                            composer.N(1743413193)
                        }
                        composer.H()
                    }
                    composer.H()
                } else {
                    composer.F()
                }
            }

            4 -> {
                val navController = target as NavHostController
                val meteredConnectionViewModel = extra as CreatorGoOnlineStepsViewModel
                val composer = p1 as Composer
                HandleCreatorGoOnlineSideEffects(
                    navController,
                    meteredConnectionViewModel,
                    composer,
                    RecomposeScopeImplKt.a(1),
                )
            }

            5 -> {
                val navController = target as NavHostController
                val viewModel = extra as CreatorRoomStatViewModel
                val composer = p1 as Composer
                CreatorRoomStatsBottomSheetRouteScreen(
                    RecomposeScopeImplKt.a(1),
                    composer,
                    navController,
                    viewModel,
                )
            }

            6 -> {
                val navController = target as NavHostController
                // extra must be a List; its element type is not checked here and is passed
                // straight to the route.
                val callHistory = extra as List<*>
                val composer = p1 as Composer
                CallHistoryBottomSheetRoute(
                    navController,
                    callHistory,
                    composer,
                    RecomposeScopeImplKt.a(1),
                )
            }

            else -> {
                // target must be a no-argument function, used as the training screen's back
                // callback, and extra must be a ConnectoViewModel.
                val onNavigateBack = target as () -> Unit
                val viewModel = extra as ConnectoViewModel
                val composer = p1 as Composer
                TrainingScreen(
                    RecomposeScopeImplKt.a(1),
                    composer,
                    viewModel,
                    onNavigateBack,
                )
            }
        }
    }
}
