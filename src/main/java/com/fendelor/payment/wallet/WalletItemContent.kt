/*
 * Renders items for a payment packs grid and an available coupon list, choosing the body by kind.
 * Kinds 0 to 2 read a UserPaymentPacksState. Kind 0 shows a coupon pager whose page count supplier
 * and derived state are cached in composer slots. Kind 1 builds the sale banner from four nested
 * layout node sequences, and kind 2 wraps a packs tile in PaddedContentRow. Any other kind takes
 * an AvailableCouponViewModel and shows EmptyCouponsState with a cached back-click reference. Each
 * branch calls composer.F() and returns early when composer.q returns false for the changed flags.
 */
package com.fendelor.payment.wallet

import android.support.v4.media.a_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.PaddedContentRow
import com.fendelor.commonui.composable.TwinkleDot
import com.fendelor.commonui.composable.couponPager
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getOverlineStyle
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.payment.viewmodel.AvailableCouponViewModel

/**
 * [Function3] item contents for the payment packs grid and the coupon list.
 *
 * [kind] selects the item; [model] holds the captured packs state or coupon view model.
 */
class WalletItemContent(
    val model: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                val data = model as UserPaymentPacksState
                val lazyGridItemScope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The second argument to q is false only when bit 16 of changed is set and bit 1
                // is clear. For example, changed 16 gives 16 and false, changed 17 gives 17 and
                // true, and changed 0 gives true.
                if (!composer.q(changed and 1, (changed and 17) != 16)) {
                    composer.F()
                    return Unit
                }
                // The slot value read with y() is reused unless composer.A(data) returns true or
                // the slot still holds Composer.Empty. In either of those cases a new
                // WalletLambda(data, 1) is built and stored with r.
                val changedInstance = composer.A(data)
                var pageCount: Any? = composer.y()
                if (changedInstance || pageCount == Composer.Empty) {
                    pageCount = WalletLambda(data, 1)
                    composer.r(pageCount)
                }
                @Suppress("UNCHECKED_CAST")
                val pagerState = PagerStateKt.b(
                    0,
                    0,
                    3,
                    composer,
                    pageCount as Function0<Int>,
                )
                val currentPage = pagerState.k()
                val couponCount = data.couponList.size
                // This uses plain or, not ||, so both composer.d calls run on every pass. They
                // take the current page and the coupon count, for example 1 and 3. If either call
                // returns true, or the slot is Composer.Empty, the value is rebuilt.
                val composing = composer.d(currentPage) or composer.d(couponCount)
                var nextSlot: Any? = composer.y()
                if (composing || nextSlot == Composer.Empty) {
                    // SnapshotStateKt.e wraps ActionDispatcher(7, data, pagerState). The stored
                    // State is later passed to CouponPagerContent as pager1.
                    nextSlot = SnapshotStateKt.e(
                        ActionDispatcher(7, data, pagerState)
                    )
                    composer.r(nextSlot)
                }
                val pager1 = nextSlot as State<*>

                // The pager receives couponList directly and is clipped to ShapeMedium. Its page
                // content is CouponPagerContent with kind 4, built from the same pagerState, data
                // and pager1.
                couponPager(
                    ClipKt.a(Modifier, ConnectoShapes.ShapeMedium),
                    data.couponList,
                    pagerState,
                    ComposableLambdaKt.b(
                        -1195811035,
                        CouponPagerContent(pagerState, data, pager1, 4),
                        composer,
                    ),
                    composer,
                    3072
                )
                return Unit
            }

            1 -> {
                val data = model as UserPaymentPacksState
                val lazyGridItemScope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.q(changed and 1, (changed and 17) != 16)) {
                    composer.F()
                    return Unit
                }
                val modifier1 = AspectRatioKt.a(
                    ClipKt.a(
                        SizeKt.g(Modifier, 1f),
                        ConnectoShapes.ShapeMediumLarge
                    ), 6.46f, false
                )
                val measurePolicy = BoxKt.d(Alignment.Companion.a, false)

                // Each layout node here follows one fixed sequence. First it captures the hash and
                // locals and resolves the modifier. If composer.j() is null, it calls
                // ComposablesKt.b and throws NullPointerException. Otherwise it calls D, then
                // E(createNode) when f() is true or p otherwise, and then sets the policy, locals,
                // key hash and modifier. This sequence runs four times: for the box, the content
                // row, the dot and title row, and the badge row. Four composer.s() calls follow:
                // one after the dot and title row, and three at the end.
                val hash = composer.l().hashCode()
                val localMap = composer.o()
                val modifier = ComposedModifierKt.d(composer, modifier1)
                val createNode = ComposeUiNode.Companion.b
                val applier = composer.j()
                if (applier == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(createNode)
                } else {
                    composer.p()
                }
                val setPolicy = ComposeUiNode.Companion.f
                Updater.a(composer, measurePolicy, setPolicy)
                val setLocals = ComposeUiNode.Companion.e
                Updater.a(composer, localMap, setLocals)
                val setKeyHash = ComposeUiNode.Companion.g
                // The key hash is written only when f() is true or the slot read by y() holds a
                // value other than hash.
                if (composer.f() || composer.y() != hash) {
                    a_2.A(hash, composer, hash, setKeyHash)
                }
                val setModifier = ComposeUiNode.Companion.d
                Updater.a(composer, modifier, setModifier)
                // The background URL is read through a nullable saleBannerTimer, so a missing
                // timer and a missing URL both lead to no image.
                val value = data.saleBannerTimer
                val strValue1: String?
                if (value != null) {
                    strValue1 = value.saleBannerBackgroundUrl
                } else {
                    strValue1 = null
                }
                val boxScopeInstance = BoxScopeInstance
                // Each branch passes its own key to N, and the two keys differ by one; both
                // branches end with H. When a URL exists, the image is emitted inside the box
                // before the content row.
                if (strValue1 == null) {
                    composer.N(658333069)
                    composer.H()
                } else {
                    composer.N(658333070)
                    ImageComposable(
                        boxScopeInstance.i(Modifier),
                        strValue1,
                        ContentScale.Companion.f,
                        null,
                        composer,
                        384,
                        8
                    )
                    composer.H()
                }

                // Banner content row
                val paddingElement = PaddingKt.f(
                    boxScopeInstance.i(Modifier),
                    16
                )
                val centerVertical = Alignment.Companion.k
                val rowMeasurePolicy = RowKt.a(
                    Arrangement.g,
                    centerVertical, composer, 54
                )
                val hash1 = composer.l().hashCode()
                val localMap1 = composer.o()
                val modifier3 = ComposedModifierKt.d(composer, paddingElement)
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(createNode)
                } else {
                    composer.p()
                }
                Updater.a(composer, rowMeasurePolicy, setPolicy)
                Updater.a(composer, localMap1, setLocals)
                if (composer.f() || composer.y() != hash1) {
                    a_2.A(hash1, composer, hash1, setKeyHash)
                }
                Updater.a(composer, modifier3, setModifier)

                // Dot and title row
                val rowMeasurePolicy01 = RowKt.a(Arrangement.h(8), centerVertical, composer, 54)
                val hashCode04 = composer.l().hashCode()
                val localMap4 = composer.o()
                val composedModifier21 = ComposedModifierKt.d(composer, Modifier)
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(createNode)
                } else {
                    composer.p()
                }
                Updater.a(composer, rowMeasurePolicy01, setPolicy)
                Updater.a(composer, localMap4, setLocals)
                if (composer.f() || composer.y() != hashCode04) {
                    a_2.A(hashCode04, composer, hashCode04, setKeyHash)
                }
                Updater.a(composer, composedModifier21, setModifier)
                TwinkleDot(0L, 0L, 0f, 0f, composer, 0)
                val saleBannerTimer2 = data.saleBannerTimer
                val title: String?
                if (saleBannerTimer2 != null) {
                    title = saleBannerTimer2.saleBannerTitleText
                } else {
                    title = null
                }
                // Without a timer or a title, only the dot is shown. The N keys again differ by
                // one, and the single H after the if/else follows whichever branch ran.
                if (title == null) {
                    composer.N(1050336223)
                } else {
                    composer.N(1050336224)
                    TextKt.b(
                        title,
                        null,
                        ComposeColor.White,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composer).i,
                        composer,
                        0,
                        384,
                        126970
                    )
                }
                composer.H()
                // This s() call comes after the dot and title row and before the badge row starts.
                // The other three s() calls come only after the badge.
                composer.s()

                // Timer badge row
                val arrangementHorizontalOrVertical3 = Arrangement.h(4)
                val badgeModifier = PaddingKt.g(
                    BackgroundKt.b(
                        ClipKt.a(Modifier, ConnectoShapes.ShapeBadge),
                        ComposeColor.BadgeBackground,
                        RectangleShapeKt.a
                    ), 6, 3
                )
                val rowMeasurePolicy08 = RowKt.a(arrangementHorizontalOrVertical3, centerVertical, composer, 54)
                val hashCode09 = composer.l().hashCode()
                val localMap9 = composer.o()
                val composedModifier26 = ComposedModifierKt.d(composer, badgeModifier)
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(createNode)
                } else {
                    composer.p()
                }
                Updater.a(composer, rowMeasurePolicy08, setPolicy)
                Updater.a(composer, localMap9, setLocals)
                if (composer.f() || composer.y() != hashCode09) {
                    a_2.A(hashCode09, composer, hashCode09, setKeyHash)
                }
                Updater.a(composer, composedModifier26, setModifier)
                val another = SizeKt.q(Modifier, 12)
                val color6 = ComposeColor.White
                val colorFilter = ColorFilter.Companion.a(color6)
                ImageComposable(another, 2131231029, null, colorFilter, composer, 6, 4)
                val timerExpiresIn: String?
                val data12 = data.saleBannerTimer
                if (data12 != null) {
                    timerExpiresIn = data12.expiresIn
                } else {
                    timerExpiresIn = null
                }
                // Without a timer or an expiresIn, the badge holds only the icon. The text reuses
                // color6, the same white used to tint the icon.
                if (timerExpiresIn == null) {
                    composer.N(-1819377795)
                } else {
                    composer.N(-1819377794)
                    TextKt.b(
                        timerExpiresIn, null, color6, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        getOverlineStyle(), composer, 0, 0, 131066
                    )
                }
                // H follows either expiry branch. The three s() calls that come next are the
                // remaining closing calls for the badge row, the content row and the outer box.
                composer.H()
                composer.s()
                composer.s()
                composer.s()
                return Unit
            }

            2 -> {
                val data = model as UserPaymentPacksState
                val lazyGridItemScope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (!composer.q(changed and 1, (changed and 17) != 16)) {
                    composer.F()
                    return Unit
                }
                // The packs tile is PacksTileContent with kind 1 over the same state. It is
                // wrapped in PaddedContentRow, whose first three arguments are null, 0f and 0f.
                PaddedContentRow(
                    null, 0f, 0f,
                    ComposableLambdaKt.b(
                        1772438078,
                        PacksTileContent(data, 1),
                        composer
                    ), composer, 3072, 7
                )
                return Unit
            }

            else -> {
                // This branch is reached for any kind other than 0, 1 and 2. WalletEffectLambda
                // uses kind 3 here when the coupon list is empty.
                val model = model as AvailableCouponViewModel
                val lazyItemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                var localChanged = p3 as Int
                // When bits 2 and 4 of the flags are both clear, the scope is checked with
                // composer.M and either 4 or 2 is added. For example, a p3 of 0 becomes 4 or 2,
                // while a p3 of 4 stays 4.
                if ((localChanged and 6) == 0) {
                    localChanged = localChanged or if (composer.M(lazyItemScope)) 4 else 2
                }
                // The mask 19 also covers bit 2. For example, localChanged 18 gives false, while
                // 20 gives 16 and so true.
                if (!composer.q(localChanged and 1, (localChanged and 19) != 18)) {
                    composer.F()
                    return Unit
                }

                val modifier = lazyItemScope.a(Modifier)

                // The reference is cached the same way as the page count supplier. It is rebuilt
                // only when composer.A(model) returns true or the slot holds Composer.Empty, and
                // it names onBackClick on AvailableCouponViewModel.
                val instance = composer.A(model)
                var changedInstance = composer.y()
                if (instance || changedInstance == Composer.Empty) {
                    changedInstance = OnBackClickReference(
                        0,
                        model,
                        AvailableCouponViewModel::class.java,
                        "onBackClick",
                        "onBackClick()V",
                        0
                    )
                    composer.r(changedInstance)
                }
                // EmptyCouponsState receives the modifier from lazyItemScope.a and the cached
                // reference as its back action.
                @Suppress("UNCHECKED_CAST")
                EmptyCouponsState(
                    modifier,
                    changedInstance as Function0<Unit>,
                    composer,
                    0
                )
                return Unit
            }
        }
    }
}
