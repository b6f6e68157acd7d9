/*
 * Renders one of three kinds of home-screen content, chosen by the integer in `$items` that each
 * constructor fixes: a card for a paged host item, one pager tab page, or a row of filter tags.
 * Each constructor stores different types in the shared Any fields, and invoke casts them back, so
 * a field set by one constructor must only be read by its matching branch. The paged-card and
 * filter branches build their callbacks, pass each to composer.r, and reuse them on later runs
 * unless a change check on their captured inputs is true.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.j2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.layout.OnVisibilityChangedModifierKt
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems

import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.ModifierExtensionsKt
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.remote.profile.Filter
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.composable.homeScreen.HomeScreenComposableKt
import com.fendelor.home.composable.homeScreen.HomeTabTagKt
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

import kotlin.Unit
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function4
import kotlinx.coroutines.CoroutineScope

class UserHomeItemsLambda : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Holds the branch selector, not a count: the paging-items constructor sets 0, the tab-list
     * constructor sets 1 and the boolean-state constructor sets 2.
     */
    val `$items`: Int
    /**
     * This field and the next two change type by constructor. For example, `$owner` is a
     * UserHomeViewModel for selectors 0 and 2 but a NavHostController for selector 1.
     */
    val `$data`: Any
    val `$owner`: Any
    /**
     * A MutableState<UserHomeState> for selectors 0 and 2, but the UserHomeBaseViewModel for
     * selector 1, where it is read as the view model.
     */
    val `$holder`: Any
    val `$pagerState`: PagerState

    constructor(
        items: LazyPagingItems<HostDataLocal>,
        owner: UserHomeViewModel,
        holder: MutableState<UserHomeState>,
        pagerState: PagerState
    ) {
        this.`$items` = 0
        this.`$data` = items
        this.`$owner` = owner
        this.`$holder` = holder
        this.`$pagerState` = pagerState
    }

    constructor(
        owner: UserHomeViewModel,
        holder: MutableState<UserHomeState>,
        pagerState: PagerState,
        items: State<Boolean>
    ) {
        this.`$items` = 2
        this.`$owner` = owner
        this.`$holder` = holder
        this.`$pagerState` = pagerState
        this.`$data` = items
    }

    /**
     * Parameter order differs from the other constructors, and holder here is a view model rather
     * than a state holder.
     */
    constructor(
        items: List<UserTab>,
        owner: NavHostController,
        pagerState: PagerState,
        holder: UserHomeBaseViewModel
    ) {
        this.`$items` = 1
        this.`$data` = items
        this.`$owner` = owner
        this.`$pagerState` = pagerState
        this.`$holder` = holder
    }

    // 0 = host list item, 1 = pager tab page, anything else = sticky filter header
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit {
        when (this.`$items`) {
            0 -> {
                val items = `$data` as LazyPagingItems<*>
                val viewModel = `$owner` as UserHomeViewModel
                val holder = `$holder` as MutableState<*>
                // No branch reads p1. p2 is the item or page index, p3 the Composer and p4 the
                // change flags.
                val index = p2 as Int
                val composer = p3 as Composer
                var changed = p4 as Int
                // When the 0x30 bits are clear, the index bits are filled in from
                // composer.d(index): 32 if it returns true, otherwise 16. For example, changed=0
                // with true gives changed=32.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.d(index)) 32 else 16)
                }
                // The content runs only if composer.q returns true. Its second argument is false
                // only when the 0x91 bits are exactly 144. For example, changed=32 gives 32 and
                // 0x91 = 0, so true; changed=144 gives false.
                if (composer.q(changed and 1, (changed and 0x91) != 144)) {
                    // items.a(index) can yield null, and then only an empty group is emitted with
                    // no card.
                    val host = items.a(index) as HostDataLocal?
                    if (host == null) {
                        composer.N(-1373065914)
                        composer.H()
                    } else {
                        composer.N(-1373065913)
                        // The status colour State is rebuilt only when host.status reports a
                        // change or the read-back value is Composer.Companion.a; otherwise the
                        // stored one is reused.
                        val statusChanged = composer.M(host.status)
                        var statusColorValue = composer.y()
                        val empty = Composer.Companion.a
                        if (statusChanged || statusColorValue === empty) {
                            statusColorValue = SnapshotStateKt.e(
                                `UserHomeScreenKt$UserHomeScreen$6$1$5$1$1$11$1$5$1$7$1$statusColor$2$1`(host)
                            )
                            composer.r(statusColorValue)
                        }
                        val statusColor = statusColorValue as State<*>
                        // indexFlags equals 32 only when composer.d(index) returned true above.
                        // That value forces every callback below that captures index to be
                        // rebuilt.
                        val indexFlags = changed and 0x70
                        val positionChanged = (indexFlags == 32) or composer.A(viewModel) or composer.M(host)
                        var onPositioned = composer.y()
                        if (positionChanged || onPositioned === empty) {
                            onPositioned = androidx.compose.foundation.q(index, host, viewModel)
                            composer.r(onPositioned)
                        }
                        val modifier = OnGloballyPositionedModifierKt.a(Modifier, onPositioned as Function1<Any?, Unit>)
                        val holderChanged = composer.M(holder)
                        val pagerState = `$pagerState`
                        val visibilityChanged = holderChanged or composer.M(pagerState) or composer.A(viewModel) or
                                composer.M(host) or (indexFlags == 32)
                        var onVisibilityChanged = composer.y()
                        if (visibilityChanged || onVisibilityChanged === empty) {
                            // This callback captures pagerState, viewModel, host, index and
                            // holder, so its change check covers all five.
                            val visibilityAction = j2(pagerState, viewModel, host, index, holder)
                            composer.r(visibilityAction)
                            onVisibilityChanged = visibilityAction
                        }
                        val modifier1 = ClipKt.a(
                            OnVisibilityChangedModifierKt.a(modifier, onVisibilityChanged as Function1<Any?, Unit>),
                            ConnectoShapes.cardShape
                        )
                        val itemClickChanged = composer.A(viewModel) or composer.M(host) or (indexFlags == 32)
                        var onItemClick = composer.y()
                        if (itemClickChanged || onItemClick === empty) {
                            // Built with the same inputs as onCardClick but with last argument 0
                            // instead of 1, so the two callbacks are separate objects.
                            onItemClick = HostItemAction(viewModel, host, index, 0)
                            composer.r(onItemClick)
                        }
                        val modifier2 = ModifierExtensionsKt.customClickable(3, modifier1, onItemClick as Function0<Unit>, false)
                        val color = (statusColor.value as Color).a
                        // hideHomeCategory and currencySymbol are read fresh from holder.value on
                        // each run and handed straight to HostCard.
                        val hideHomeCategory = (holder.value as UserHomeState).hideHomeCategory
                        val currencySymbol = (holder.value as UserHomeState).currencySymbol
                        val cardClickChanged = composer.A(viewModel) or composer.M(host) or (indexFlags == 32)
                        var onCardClick = composer.y()
                        if (cardClickChanged || onCardClick === empty) {
                            onCardClick = HostItemAction(viewModel, host, index, 1)
                            composer.r(onCardClick)
                        }
                        HomeScreenComposableKt.HostCard(
                            modifier2, host, color, onCardClick as Function0<Unit>, hideHomeCategory,
                            currencySymbol, composer, 0
                        )
                        composer.H()
                    }
                } else {
                    composer.F()
                }
            }
            1 -> {
                val tabs = `$data` as List<*>
                val navController = `$owner` as NavHostController
                val viewModel = `$holder` as UserHomeBaseViewModel
                val index = p2 as Int
                val composer = p3 as Composer
                // Renders tabs[index] with no change-flag check, passing true only for the page
                // whose index equals `$pagerState`.k(). An index outside tabs throws
                // IndexOutOfBoundsException.
                HomeUserBaseScreenKt.ShowTabContent(
                    tabs[index] as UserTab, navController, index == `$pagerState`.k(), viewModel, composer, 0
                )
            }
            else -> {
                val viewModel = `$owner` as UserHomeViewModel
                val holder = `$holder` as MutableState<*>
                val flagState = `$data` as State<*>
                val composer = p3 as Composer
                val changed = p4 as Int
                // This branch masks with 0x81 and 128, so it never adds index bits and ignores p2.
                if (composer.q(changed and 1, (changed and 0x81) != 128)) {
                    var scopeValue = composer.y()
                    val empty = Composer.Companion.a
                    // The coroutine scope has no change check and is rebuilt only when the
                    // read-back value is Composer.Companion.a. Later runs therefore keep the first
                    // scope.
                    if (scopeValue === empty) {
                        scopeValue = EffectsKt.i(EmptyCoroutineContext, composer)
                        composer.r(scopeValue)
                    }
                    val coroutineScope = scopeValue as CoroutineScope
                    val selectedFilterIndex = (holder.value as UserHomeState).selectedFilterIndex
                    val filterList: List<Filter> = (holder.value as UserHomeState).filterList
                    val booleanValue = flagState.value as Boolean
                    // FilterSelectAction captures viewModel, coroutineScope, holder and
                    // pagerState, and a change in any of them rebuilds it.
                    val scopeChanged = composer.A(viewModel) or composer.M(holder) or composer.A(coroutineScope)
                    val pagerState = `$pagerState`
                    val selectChanged = scopeChanged or composer.M(pagerState)
                    var onFilterSelected = composer.y()
                    if (selectChanged || onFilterSelected === empty) {
                        onFilterSelected = FilterSelectAction(viewModel, coroutineScope, holder, pagerState)
                        composer.r(onFilterSelected)
                    }
                    // TabTag gets the selected index and filter list from holder.value, a fixed
                    // 0L, and the boolean read from `$data`.
                    HomeTabTagKt.TabTag(
                        selectedFilterIndex, filterList, 0L, booleanValue,
                        onFilterSelected as Function2<Any?, Any?, Unit>, composer, 0
                    )
                } else {
                    composer.F()
                }
            }
        }
        return Unit
    }
}
