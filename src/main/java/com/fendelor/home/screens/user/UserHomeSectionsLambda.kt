/*
 * Renders one of five home-screen sections, chosen by the switchIndex given to its single
 * constructor: two bottom-sheet variants, an app update card, a language selection component and a
 * tappable image banner. The three Any fields change type with that index, and invoke casts them
 * back, so callers must pass exactly the types the matching branch expects or a ClassCastException
 * follows. Each branch draws content only when composer.q(changed and 1, ...) returns true and
 * otherwise calls composer.F(). Callbacks and effect blocks are rebuilt only when a captured
 * object reports a change or the read-back value is Composer.Companion.a.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode

import com.fendelor.commonui.composable.ImageComposableKt
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant2Kt
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.ModifierExtensionsKt
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.LanguageSelectionData
import com.fendelor.data.remote.home.BannerRedirection
import com.fendelor.data.state.ConnectoState
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function3

class UserHomeSectionsLambda : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The branch selector: 0 and 1 are the two bottom-sheet variants, 2 the update card, 3
     * language selection, and any other value the banner.
     */
    val `$switch_field`: Int
    /**
     * The field names do not match their contents: target goes to `$$this$item`, model to `$hosts`
     * and data to `$viewModel`. For index 3, for example, these hold LanguageSelectionData,
     * UserHomeViewModel and a MutableState.
     */
    val `$hosts`: Any
    val `$viewModel`: Any
    val `$$this$item`: Any

    constructor(
        target: Any,
        model: Any,
        data: Any,
        switchIndex: Int
    ) {
        this.`$switch_field` = switchIndex
        this.`$$this$item` = target
        this.`$hosts` = model
        this.`$viewModel` = data
    }

    // 0/1 = bottom sheet content, 2 = app update card, 3 = language selection, anything else = banner
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (this.`$switch_field`) {
            0 -> {
                val viewModel = `$$this$item` as UserHomeBaseViewModel
                val hosts = `$hosts` as List<*>
                val state = `$viewModel` as UserHomeBaseViewModel.State
                // No branch reads p1; p2 is the Composer and p3 the change flags.
                val composer = p2 as Composer
                val changed = p3 as Int
                // The content is skipped only when the 0x11 bits equal 16. For example, changed=17
                // gives 17 and 0x11 = 17, so it draws; changed=16 skips to composer.F().
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val dismissChanged = composer.A(viewModel) or composer.A(hosts)
                    var onDismiss = composer.y()
                    val empty = Composer.Companion.a
                    if (dismissChanged || onDismiss === empty) {
                        // Dismiss uses HostListAction with 1, and select uses HostListItemAction
                        // with 2. Both capture only viewModel and hosts, so a change to either
                        // rebuilds both.
                        onDismiss = HostListAction(viewModel, hosts, 1)
                        composer.r(onDismiss)
                    }
                    val dismiss = onDismiss as Function0<Unit>
                    val selectChanged = composer.A(viewModel) or composer.A(hosts)
                    var onSelect = composer.y()
                    if (selectChanged || onSelect === empty) {
                        onSelect = HostListItemAction(2, viewModel, hosts)
                        composer.r(onSelect)
                    }
                    AppInactivityVariant2Kt.AppInactivityVariant2(
                        dismiss, hosts, onSelect as Function1<Any?, Unit>, state.screenName, composer, 0
                    )
                    // The key given to EffectsKt.e is the constant Unit. Only the viewModel and
                    // hosts checks decide whether a new effect block is built.
                    val key = Unit
                    val effectChanged = composer.A(viewModel) or composer.A(hosts)
                    var effect = composer.y()
                    if (effectChanged || effect === empty) {
                        effect = `HomeUserBaseScreenKt$ShowCreatorBottomSheet$1$2$3$1`(viewModel, hosts, null)
                        composer.r(effect)
                    }
                    EffectsKt.e(composer, key, effect as Function2<Any?, Any?, Any?>)
                } else {
                    composer.F()
                }
            }
            // Mirrors branch 0, but the view model is a UserHomeViewModel and all three callbacks
            // also capture state, so a change in state rebuilds them too.
            1 -> {
                val viewModel = `$$this$item` as UserHomeViewModel
                val hosts = `$hosts` as List<*>
                val state = `$viewModel` as UserHomeBaseViewModel.State
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val dismissChanged = composer.A(viewModel) or composer.A(hosts) or composer.A(state)
                    var onDismiss = composer.y()
                    val empty = Composer.Companion.a
                    if (dismissChanged || onDismiss === empty) {
                        onDismiss = OnlineHostsAction(viewModel, hosts, state, 1)
                        composer.r(onDismiss)
                    }
                    val dismiss = onDismiss as Function0<Unit>
                    val selectChanged = composer.A(viewModel) or composer.A(hosts) or composer.A(state)
                    var onSelect = composer.y()
                    if (selectChanged || onSelect === empty) {
                        onSelect = OnlineHostItemAction(viewModel, hosts, state, 0)
                        composer.r(onSelect)
                    }
                    AppInactivityVariant2Kt.AppInactivityVariant2(
                        dismiss, hosts, onSelect as Function1<Any?, Unit>, state.screenName, composer, 0
                    )
                    val key = Unit
                    val effectChanged = composer.A(viewModel) or composer.A(hosts) or composer.A(state)
                    var effect = composer.y()
                    if (effectChanged || effect === empty) {
                        effect = `UserHomeScreenKt$HandleShowOnlineOnAppOpen$6$2$3$1`(viewModel, hosts, state, null)
                        composer.r(effect)
                    }
                    EffectsKt.e(composer, key, effect as Function2<Any?, Any?, Any?>)
                } else {
                    composer.F()
                }
            }
            2 -> {
                val viewModel = `$$this$item` as UserHomeViewModel
                val connectoViewModel = `$hosts` as ConnectoViewModel
                // A State whose ConnectoState value supplies customAppUpdateType, the effect key
                // further down.
                val connectoState = `$viewModel` as State<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val base = Modifier
                    val modifier = SizeKt.g(base, 1.0f)
                    // 12 is reused for the outer padding, the background corner radius and the
                    // horizontal padding of both buttons. 8 below is both the row spacing and the
                    // buttons' second padding value.
                    val padding = 12f
                    val modifier1 = PaddingKt.j(modifier, padding, padding, padding, 0.0f, 8)
                    val cardBackground = ComposeColor.cardBackground
                    val modifier2 = PaddingKt.f(
                        BackgroundKt.b(modifier1, cardBackground, RoundedCornerShapeKt.a(padding)), 16f
                    )
                    val spacing = 8f
                    // The row arrangement, centred alignment and flag 54 go to RowKt.a, whose
                    // result is set on the node below as its policy.
                    val policy = RowKt.a(Arrangement.h(spacing), Alignment.Companion.k, composer, 54)
                    val hashCode = composer.l().hashCode()
                    val map = composer.o()
                    val modifier3 = ComposedModifierKt.d(composer, modifier2)
                    val constructor = ComposeUiNode.Companion.b
                    // If composer.j() is null, ComposablesKt.b() runs and a NullPointerException
                    // is thrown, so the row node below is only opened when that check passes.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // composer.f() chooses between composer.E(constructor) and composer.p(). The
                    // same check, or a read-back value different from hashCode, triggers the
                    // key-hash update.
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.p()
                    }
                    // The policy, the map from composer.o() and the modifier from
                    // ComposedModifierKt.d are written to the node in that order, with the hash
                    // step between the map and the modifier.
                    Updater.a(composer, policy, ComposeUiNode.Companion.f)
                    Updater.a(composer, map, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    if (composer.f() || composer.y() != hashCode) {
                        android.support.v4.media.a_2.A(hashCode, composer, hashCode, setKeyHash)
                    }
                    Updater.a(composer, modifier3, ComposeUiNode.Companion.d)
                    val iconModifier = SizeKt.q(base, 24f)
                    val iconRes: Int = 2131231190
                    val accent = ComposeColor.accent
                    ImageComposableKt.ConnectoImage(iconModifier, iconRes, null, ColorFilter.Companion.a(accent), composer, 6, 4)
                    // The title takes the row's leftover width through weight 1.0, keeping the two
                    // buttons at their natural size. It is limited to two lines.
                    TextKt.b(
                        "App Update available!", SizeKt.g(RowScopeInstance.b(base, 1.0f, false), 1.0f),
                        ComposeColor.textPrimary, 0L, null, 0L, null, null, 0L, 2, false, 2, 0,
                        MaterialTheme.b(composer).i, composer, 6, 24960, 110584
                    )
                    val buttonShape = ConnectoShapes.buttonShape
                    val modifier5 = ClipKt.a(BackgroundKt.b(base, accent, buttonShape), buttonShape)
                    val updateChanged = composer.A(viewModel) or composer.A(connectoViewModel)
                    var onUpdate = composer.y()
                    val empty = Composer.Companion.a
                    if (updateChanged || onUpdate === empty) {
                        // UserHomeBannerAction is built with 1 for Update, 2 for Ignore and 0 in
                        // the banner branch. Each captures only viewModel and connectoViewModel.
                        onUpdate = UserHomeBannerAction(viewModel, connectoViewModel, 1)
                        composer.r(onUpdate)
                    }
                    TextKt.b(
                        "Update",
                        PaddingKt.g(ModifierExtensionsKt.customClickable(3, modifier5, onUpdate as Function0<Unit>, false), padding, spacing),
                        cardBackground, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).k, composer, 6, 0, 131064
                    )
                    // Ignore is outlined with a 1-unit accent border over an unfilled background,
                    // and its text uses accent, whereas Update is filled accent with
                    // cardBackground text.
                    val modifier6 = ClipKt.a(BorderKt.a(1f, accent, base, buttonShape), buttonShape)
                    val ignoreChanged = composer.A(viewModel) or composer.A(connectoViewModel)
                    var onIgnore = composer.y()
                    if (ignoreChanged || onIgnore === empty) {
                        onIgnore = UserHomeBannerAction(viewModel, connectoViewModel, 2)
                        composer.r(onIgnore)
                    }
                    TextKt.b(
                        "Ignore",
                        PaddingKt.g(ModifierExtensionsKt.customClickable(3, modifier6, onIgnore as Function0<Unit>, false), padding, spacing),
                        accent, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        MaterialTheme.b(composer).k, composer, 6, 0, 131064
                    )
                    // The effect is keyed on customAppUpdateType read from connectoState, so the
                    // key follows that value. Its block captures only viewModel.
                    val appUpdateType = (connectoState.value as ConnectoState).customAppUpdateType
                    val effectChanged = composer.A(viewModel)
                    var effect = composer.y()
                    if (effectChanged || effect === empty) {
                        effect = `UserHomeScreenKt$UserHomeScreen$6$1$5$1$1$1$1$3$1`(viewModel, null)
                        composer.r(effect)
                    }
                    EffectsKt.e(composer, appUpdateType, effect as Function2<Any?, Any?, Any?>)
                    // Reached only on the path that opened the row node with composer.D(); the
                    // skipped path goes straight to composer.F().
                    composer.s()
                } else {
                    composer.F()
                }
            }
            3 -> {
                val languageData = `$$this$item` as LanguageSelectionData
                val viewModel = `$hosts` as UserHomeViewModel
                val holder = `$viewModel` as MutableState<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val languageChanged = composer.A(viewModel)
                    var onUpdateLanguage = composer.y()
                    val empty = Composer.Companion.a
                    if (languageChanged || onUpdateLanguage === empty) {
                        // A bound reference to viewModel.updateLanguage. It is rebuilt only when
                        // viewModel reports a change and is passed to composer.r before being
                        // used.
                        val updateLanguage: () -> Unit = viewModel::updateLanguage
                        composer.r(updateLanguage)
                        onUpdateLanguage = updateLanguage
                    }
                    val dismissChanged = composer.A(viewModel) or composer.M(holder)
                    var onDismiss = composer.y()
                    if (dismissChanged || onDismiss === empty) {
                        // HomeStateAction with 3 captures viewModel and holder, and its change
                        // check covers both.
                        onDismiss = HomeStateAction(viewModel, holder, 3)
                        composer.r(onDismiss)
                    }
                    LanguageSelectionComponentKt.LanguageSelectionComponent(
                        languageData, onUpdateLanguage as Function0<Unit>, onDismiss as Function0<Unit>, composer, 0
                    )
                } else {
                    composer.F()
                }
            }
            else -> {
                val viewModel = `$$this$item` as UserHomeViewModel
                val connectoViewModel = `$hosts` as ConnectoViewModel
                val banner = `$viewModel` as BannerRedirection
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = SizeKt.g(Modifier, 1.0f)
                    val padding = 12f
                    // The banner fills the width, and aspect ratio 5.42 sets its height from the
                    // width left after padding. For example, 542 units wide gives 100 high.
                    val modifier1 = AspectRatioKt.a(PaddingKt.j(modifier, padding, padding, padding, 0.0f, 8), 5.42f, false)
                    val clickChanged = composer.A(viewModel) or composer.A(connectoViewModel)
                    var onBannerClick = composer.y()
                    if (clickChanged || onBannerClick === Composer.Companion.a) {
                        onBannerClick = UserHomeBannerAction(viewModel, connectoViewModel, 0)
                        composer.r(onBannerClick)
                    }
                    // Clicks are attached inside the bannerShape clip. The image loads from
                    // banner.imageUrl with ContentScale.Companion.f.
                    ImageComposableKt.ConnectoImage(
                        ClipKt.a(
                            ModifierExtensionsKt.customClickable(3, modifier1, onBannerClick as Function0<Unit>, false),
                            ConnectoShapes.bannerShape
                        ),
                        banner.imageUrl, ContentScale.Companion.f, null, composer, 384, 8
                    )
                } else {
                    composer.F()
                }
            }
        }
        return Unit
    }
}
