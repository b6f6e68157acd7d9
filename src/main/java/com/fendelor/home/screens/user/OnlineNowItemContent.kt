/*
 * Composes three list items for the user home screen, chosen by branch. Branches 0 and 1 read an
 * OnlineNowSectionState from the stored State and pass it to OnlineNowSection, together with the
 * view model's scroll event flow and a remembered handler for handleOnlineNowAction. Those two
 * branches differ only in the leading Boolean and the handler class. The last branch treats the
 * State as MutableState<UserHomeState> and builds a column node by hand holding a spacer, the
 * banner image and another spacer, with the image click wired to OfferAndBannerClickHandler branch
 * 2. Each branch reads p3 as a dirty bitmask and runs composer.F instead when the masked test
 * fails.
 */
package com.fendelor.home.screens.user

import android.support.v4.media.a_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.composable.homeScreen.OnlineNowSection
import com.fendelor.home.viewmodel.user.OnlineNowAction
import com.fendelor.home.viewmodel.user.OnlineNowSectionState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

/**
 * state holds an OnlineNowSectionState value for branches 0 and 1 and must be a
 * MutableState<UserHomeState> for any other branch, or the casts inside invoke fail.
 */
class OnlineNowItemContent(
    private val viewModel: UserHomeViewModel,
    private val state: State<*>,
    private val branch: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (branch) {
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val dirty = p3 as Int
                // Unlike the other item contents, dirty is not widened from the scope, and the
                // test uses 17 and 16: dirty 16 gives false, while dirty 17 or 0 gives true.
                if (composer.q(dirty and 1, (dirty and 17) != 16)) {
                    val inlineRead = state.value as OnlineNowSectionState
                    val scrollFlow = viewModel.scrollEventFlow
                    // The handler object is rebuilt only when composer.A reports a different view
                    // model or composer.y returns Composer.Companion.a, and it is then stored with
                    // composer.r for later passes.
                    val changed = composer.A(viewModel)
                    var rememberedFun = composer.y()
                    if (changed || rememberedFun == Composer.Companion.a) {
                        // Built from arity 1, the view model as receiver, UserHomeViewModel as
                        // owner, and the name and JVM signature of handleOnlineNowAction, which
                        // takes an OnlineNowAction and returns void. It is then used as a
                        // Function1 of OnlineNowAction.
                        rememberedFun = OnlineNowActionHandlerRef(
                            1,
                            viewModel,
                            UserHomeViewModel::class.java,
                            "handleOnlineNowAction",
                            "handleOnlineNowAction(Lcom/fendelor/home/viewmodel/user/OnlineNowAction;)V",
                            0
                        )
                        composer.r(rememberedFun)
                    }
                    OnlineNowSection(
                        false,
                        inlineRead,
                        scrollFlow,
                        rememberedFun as Function1<OnlineNowAction, Unit>,
                        composer,
                        6
                    )
                } else {
                    composer.F()
                }
            }

            // Identical to branch 0, except that OnlineNowSection receives true and the handler is
            // an OnlineNowActionHandlerAltRef built with the same arguments.
            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val dirty = p3 as Int
                if (composer.q(dirty and 1, (dirty and 17) != 16)) {
                    val inlineRead = state.value as OnlineNowSectionState
                    val scrollFlow = viewModel.scrollEventFlow
                    val changed = composer.A(viewModel)
                    var rememberedFun = composer.y()
                    if (changed || rememberedFun == Composer.Companion.a) {
                        rememberedFun = OnlineNowActionHandlerAltRef(
                            1,
                            viewModel,
                            UserHomeViewModel::class.java,
                            "handleOnlineNowAction",
                            "handleOnlineNowAction(Lcom/fendelor/home/viewmodel/user/OnlineNowAction;)V",
                            0
                        )
                        composer.r(rememberedFun)
                    }
                    OnlineNowSection(
                        true,
                        inlineRead,
                        scrollFlow,
                        rememberedFun as Function1<OnlineNowAction, Unit>,
                        composer,
                        6
                    )
                } else {
                    composer.F()
                }
            }

            else -> {
                // The cast assumes the State was constructed as a MutableState<UserHomeState>;
                // both the banner image URL and the click handler read from it.
                val remembered = state as MutableState<UserHomeState>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val dirty = p3 as Int
                if (composer.q(dirty and 1, (dirty and 17) != 16)) {
                    // Column holding the clickable banner image between two spacers
                    val outerModifier = BackgroundKt.b(
                        Modifier,
                        ComposeColor.bannerBackground,
                        RectangleShapeKt.a
                    )
                    // The column policy, the composition local map and the resolved modifier are
                    // all gathered before the node is started, so they can be written into it
                    // below.
                    val columnPolicy =
                        ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
                    val sourceInfo = composer.l().hashCode()
                    val currentCompositionLocalMap = composer.o()
                    val resolvedModifier = ComposedModifierKt.d(composer, outerModifier)
                    // A null result from composer.j leads to ComposablesKt.b and then an explicit
                    // NullPointerException, so nothing past this point runs without it.
                    val applier = composer.j()
                    if (applier == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // composer.f() selects between composer.E with ComposeUiNode.Companion.b and
                    // composer.p(); the same flag is checked again further down to force the
                    // sourceInfo write.
                    if (composer.f()) {
                        composer.E(ComposeUiNode.Companion.b)
                    } else {
                        composer.p()
                    }
                    // Each Updater.a call pairs one gathered value with a key from
                    // ComposeUiNode.Companion: the policy with f, the local map with e and,
                    // further down, the resolved modifier with d.
                    Updater.a(composer, columnPolicy, ComposeUiNode.Companion.f)
                    Updater.a(composer, currentCompositionLocalMap, ComposeUiNode.Companion.e)
                    val setKey = ComposeUiNode.Companion.g
                    // The hash goes to a_2.A with key g when composer.f() is true or when
                    // composer.y returns something other than this hash; an unchanged hash on an
                    // existing node skips the call.
                    if (composer.f() || composer.y() != sourceInfo) {
                        a_2.A(
                            sourceInfo,
                            composer,
                            sourceInfo,
                            setKey
                        )
                    }
                    Updater.a(composer, resolvedModifier, ComposeUiNode.Companion.d)
                    HeightSpacer(12.0f, composer, 6)
                    // The URL is read from the current state value at composition time and handed
                    // to ImageComposable together with ContentScale.Companion.f.
                    val bannerImageUrl = remembered.value.banner.imageUrl
                    // The modifier chain is built inside out: PaddingKt.j with 12f on the first
                    // and third sides, SizeKt.g with 1.0f, AspectRatioKt.a with 5.42f, then
                    // ClipKt.a with ConnectoShapes.ShapeMedium. clickableRipple wraps the result
                    // afterwards.
                    val bannerModifier = ClipKt.a(
                        AspectRatioKt.a(
                            SizeKt.g(
                                PaddingKt.j(
                                    Modifier,
                                    12.0f,
                                    0.0f,
                                    12.0f,
                                    0.0f,
                                    10
                                ),
                                1.0f
                            ),
                            5.42f,
                            false
                        ),
                        ConnectoShapes.ShapeMedium
                    )
                    // Using or evaluates both checks on every pass. Because the handler reads
                    // state.value only when clicked, a new banner inside the same holder does not
                    // need a rebuilt handler.
                    val innerChanged = composer.A(viewModel) or composer.M(remembered)
                    var rememberedFun = composer.y()
                    if (innerChanged || rememberedFun == Composer.Companion.a) {
                        // Branch 2 of OfferAndBannerClickHandler logs the redirection URL, reports
                        // the banner image URL through bannerClick, and updates state only for a
                        // user/UserRandomCall link.
                        rememberedFun = OfferAndBannerClickHandler(viewModel, remembered, 2)
                        composer.r(rememberedFun)
                    }
                    ImageComposable(
                        clickableRipple(
                            3,
                            bannerModifier,
                            rememberedFun as Function0<Unit>,
                            false
                        ),
                        bannerImageUrl,
                        ContentScale.Companion.f,
                        null,
                        composer,
                        384,
                        8
                    )
                    // This second 12f spacer mirrors the one above the banner, and composer.s is
                    // the last call on this path.
                    HeightSpacer(12.0f, composer, 6)
                    composer.s()
                } else {
                    composer.F()
                }
            }
        }
    }
}
