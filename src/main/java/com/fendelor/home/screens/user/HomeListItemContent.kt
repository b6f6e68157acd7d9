/*
 * Compose item content for the user home list, with the integer branch chosen at construction
 * deciding what it draws. Branches 0 and 1 read a LazyItemScope, a Composer and a dirty bitmask
 * from the three invoke arguments. They then hand the stored pager state, screen state, view
 * model, nested scroll connection and paging items to PagerKt.a through a content lambda. The
 * remaining branch reuses the same five slots for an offer banner: an offer value, a BoxScope, a
 * price string and two callbacks. The casts in each branch must match what was stored, so a slot
 * filled for one branch throws ClassCastException when read by another.
 */
package com.fendelor.home.screens.user

import android.support.v4.media.a_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.ShowOfferOnScrollUI
import com.fendelor.data.state.ShowOfferOnScroll
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The fields hold different types depending on the branch, so they are kept untyped.
class HomeListItemContent(
    private val pagerState: Any?,
    private val state: Any?,
    private val viewModel: Any?,
    private val nestedScrollConnection: Any?,
    private val lazyPagingItems: Any?,
    private val branch: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Typed entry point for the pager item: it reorders its arguments into the primary constructor
     * and fixes the branch to 1, so branch 0 and the offer branch are reached only through the
     * primary constructor.
     */
    constructor(
        pagerState: PagerState,
        nestedScrollConnection: NestedScrollConnection,
        lazyPagingItems: LazyPagingItems<*>,
        viewModel: UserHomeViewModel,
        state: MutableState<UserHomeState>,
    ) : this(pagerState, state, viewModel, nestedScrollConnection, lazyPagingItems, 1)

    /**
     * The three parameters arrive untyped and each branch casts them; p3 is read only in branches
     * 0 and 1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (branch) {
            0 -> {
                val pagerState = this.pagerState as PagerState
                val state = this.state as MutableState<UserHomeState>
                val viewModel = this.viewModel as UserHomeViewModel
                val nestedScrollConnection = this.nestedScrollConnection as NestedScrollConnection
                val lazyPagingItems = this.lazyPagingItems as LazyPagingItems<*>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                // When bits 2 and 4 of dirty are both clear, one of them is set from
                // composer.M(scope): dirty 0 becomes 4 if M returns true, otherwise 2; bits
                // already present are left unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.M(scope)) 4 else 2)
                }
                // The second argument is false only when dirty masked with 0x13 equals 18, for
                // example dirty 18 or 22 (22 and 0x13 is 18); dirty 2 or 4 gives true. When the
                // call returns false, the pager path is skipped and composer.F runs.
                if (composer.q(dirty and 1, (dirty and 0x13) != 18)) {
                    // The pager is emitted only when the filter list in the current state has
                    // entries; an empty list leaves this item with no pager.
                    if (state.value.filterList.isNotEmpty()) {
                        composer.N(-1080534965)
                        val itemModifier = scope.a(Modifier)
                        // The content lambda is keyed by a fixed integer and wraps
                        // UserHomePagerContent with all six captured values, including the scope,
                        // so the pages get the same scope that produced the item modifier.
                        PagerKt.a(
                            0.0f,
                            0,
                            0,
                            16380,
                            null,
                            null,
                            null,
                            null,
                            null,
                            pagerState,
                            composer,
                            ComposableLambdaKt.b(
                                2125847014,
                                UserHomePagerContent(
                                    state,
                                    viewModel,
                                    scope,
                                    nestedScrollConnection,
                                    lazyPagingItems,
                                    pagerState
                                ),
                                composer
                            ),
                            null,
                            itemModifier,
                            null,
                            false
                        )
                    } else {
                        // Each side of the filter check passes its own constant to composer.N, and
                        // both paths then reach the single composer.H call below, so one N call is
                        // paired with one H call either way.
                        composer.N(-1111297536)
                    }
                    composer.H()
                } else {
                    composer.F()
                }
            }

            // Same flow as branch 0 but without the filter-list check, so the pager is emitted
            // whenever the masked test passes. It also passes the result of PagerDefaults.a for
            // pagerState, uses 16252 instead of 16380, and builds its pages from
            // UserHomePagerPageContent, which is not given the pager state.
            1 -> {
                val pagerState = this.pagerState as PagerState
                val nestedScrollConnection = this.nestedScrollConnection as NestedScrollConnection
                val lazyPagingItems = this.lazyPagingItems as LazyPagingItems<*>
                val viewModel = this.viewModel as UserHomeViewModel
                val state = this.state as MutableState<UserHomeState>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var dirty = p3 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.M(scope)) 4 else 2)
                }
                if (composer.q(dirty and 1, (dirty and 0x13) != 18)) {
                    PagerKt.a(
                        0.0f,
                        0,
                        0,
                        16252,
                        null,
                        PagerDefaults.a(
                            pagerState,
                            composer,
                            24576,
                            14
                        ),
                        null,
                        null,
                        null,
                        pagerState,
                        composer,
                        ComposableLambdaKt.b(
                            -1497656219,
                            UserHomePagerPageContent(
                                scope,
                                nestedScrollConnection,
                                lazyPagingItems,
                                viewModel,
                                state
                            ),
                            composer
                        ),
                        null,
                        scope.a(Modifier),
                        null,
                        false
                    )
                } else {
                    composer.F()
                }
            }

            else -> {
                // Here the slots carry the offer on scroll, the box scope, the price text and the
                // click and dismiss callbacks, and p1 is an AnimatedVisibilityScope. p3 is never
                // read, so no dirty check guards this branch.
                val it: ShowOfferOnScroll = pagerState as ShowOfferOnScroll
                val boxScope: BoxScope = state as BoxScope
                val price: String = viewModel as String
                val onOfferClick: Function0<Unit> = nestedScrollConnection as Function0<Unit>
                val dismissOfferBottomSheet: Function0<Unit> =
                    lazyPagingItems as Function0<Unit>
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val skuData = it.skuData
                // Nothing is shown when the offer has no SKU data or the SKU has no code; each
                // nesting level still passes its own constant to composer.N.
                if (skuData == null) {
                    composer.N(-125995122)
                } else {
                    composer.N(-125995121)
                    if (skuData.skuCode == null) {
                        composer.N(1647354956)
                    } else {
                        composer.N(1647354957)
                        // The headline is built from "FLAT ", the offer value and "% EXTRA". The
                        // subtitle is built from "on the recharge of ", the price argument and the
                        // SKU price. The box-scope modifier receives Alignment.Companion.h, and
                        // onOfferClick is passed on unchanged.
                        ShowOfferOnScrollUI(
                            boxScope.f(Modifier, Alignment.Companion.h),
                            a_2.n("FLAT ", skuData.offer, "% EXTRA"),
                            null,
                            0L,
                            a_2.n(
                                "on the recharge of ",
                                price,
                                skuData.price
                            ),
                            null,
                            0L,
                            onOfferClick,
                            composer,
                            0,
                            108
                        )
                        // A new ShowOfferOnScrollAction is built only when composer.M reports a
                        // different dismiss callback or composer.y returns Composer.Companion.a;
                        // otherwise the previously stored action is reused, and a freshly built
                        // one is handed to composer.r.
                        val changed = composer.M(dismissOfferBottomSheet)
                        var effect = composer.y()
                        if (changed || effect == Composer.Companion.a) {
                            effect = ShowOfferOnScrollAction(dismissOfferBottomSheet, null)
                            composer.r(effect)
                        }
                        // The stored action is passed with the key Unit and cast to the shape of a
                        // suspending block on CoroutineScope taking a Continuation of Unit.
                        EffectsKt.e(
                            composer,
                            Unit,
                            effect as Function2<CoroutineScope, Continuation<Unit>, Any?>
                        )
                    }
                    // Pairs with the inner N from the skuCode check. With skuData present two H
                    // calls run, and with skuData null only the one below, so the number of N and
                    // H calls matches on all three paths.
                    composer.H()
                }
                composer.H()
            }
        }
    }
}
