/*
 * Composes one pager page as a lazy host list and wires the side effects that tie it to the shared
 * home state. It builds a list state, a host-valued state derived from homeState and a boolean
 * flag, then hands these to four effect objects and to UserHomeListContent, so the effects and the
 * list share the same instances. Each helper object is rebuilt only when the composer checks on
 * its inputs report a change or its slot holds the empty marker; otherwise the earlier instance is
 * reused. The states must be created before the effects and the list content that capture them.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.contextmenu.provider.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

// HorizontalPager page from UserHomeScreen: host list with real-time additions and filter-driven scrolling.
class UserHomePagerContent(
    private val homeState: MutableState<UserHomeState>,
    private val viewModel: UserHomeViewModel,
    private val itemScope: LazyItemScope,
    private val nestedScrollConnection: NestedScrollConnection,
    private val pagingItems: LazyPagingItems<HostDataLocal>,
    private val pagerState: PagerState,
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    override fun invoke(pagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
        val gridState = LazyListStateKt.a(0, composer, 3)
        // This state is built only on the first pass, when the slot holds the empty marker, and is
        // not rebuilt here when homeState changes later. Despite its name, it yields a
        // HostDataLocal, which is read below as selectedHost.
        var rememberedHost = composer.y()
        val empty = Composer.Companion.a
        if (rememberedHost === empty) {
            rememberedHost = SnapshotStateKt.e(c_2(9, homeState))
            composer.r(rememberedHost)
        }
        val currentHomeState = rememberedHost as State<HostDataLocal>
        // Non-short-circuit `or` is used, so both checks always run.
        val shouldRequestPaging = composer.M(currentHomeState.value) or
            composer.e(homeState.value.realTimeCounter)
        var rememberedLaunch = composer.y()
        // A change of the selected host or of realTimeCounter replaces the flag with a fresh false
        // state, so any earlier true value is dropped when either value changes.
        if (shouldRequestPaging || rememberedLaunch === empty) {
            rememberedLaunch = SnapshotStateKt.g(false)
            composer.r(rememberedLaunch)
        }
        val scrollLaunchedState = rememberedLaunch as MutableState<Boolean>
        val selectedHost = currentHomeState.value
        val realTimeCounter = homeState.value.realTimeCounter
        // The visibility effect captures scrollLaunchedState and is rebuilt only when that flag
        // object is replaced. It is then passed along with selectedHost and realTimeCounter.
        val shouldScrollParent = composer.M(scrollLaunchedState)
        var visibilityEffect = composer.y()
        if (shouldScrollParent || visibilityEffect === empty) {
            visibilityEffect = UserHomeVisibilityEffect(scrollLaunchedState, null)
            composer.r(visibilityEffect)
        }
        EffectsKt.g(
            selectedHost,
            realTimeCounter,
            visibilityEffect as Function2<*, *, *>,
            composer
        )
        val counter = homeState.value.realTimeCounter
        val realItemList = homeState.value.realItemList
        val showRealTimeAddition = homeState.value.showRealTimeAddition
        // The view-model effect receives both the host state and homeState. It is passed along
        // with the counter, the item list and the real-time flag read just above.
        val observeRealTime = composer.M(homeState) or composer.A(viewModel)
        var viewModelEffect = composer.y()
        if (observeRealTime || viewModelEffect === empty) {
            viewModelEffect = UserHomeViewModelEffect(viewModel, currentHomeState, homeState, null)
            composer.r(viewModelEffect)
        }
        EffectsKt.f(
            counter,
            realItemList,
            showRealTimeAddition,
            viewModelEffect as Function2<*, *, *>,
            composer
        )
        val firstVisibleIndex = gridState.h()
        // The list-state effect is rebuilt when gridState or viewModel changes. It is passed along
        // with a value read from gridState on this pass.
        val resetScroll = composer.M(gridState) or composer.A(viewModel)
        var listStateEffect = composer.y()
        if (resetScroll || listStateEffect === empty) {
            listStateEffect = UserHomeListStateEffect(gridState, viewModel, null)
            composer.r(listStateEffect)
        }
        EffectsKt.e(
            composer,
            firstVisibleIndex,
            listStateEffect as Function2<*, *, *>
        )
        val selectedFilterId = homeState.value.selectedFilterId
        // Only gridState is checked here, so a new selectedFilterId on its own does not rebuild
        // scrollEffect, although the id is passed along with it.
        val filterScrollChanged = composer.M(gridState)
        var scrollEffect = composer.y()
        if (filterScrollChanged || scrollEffect === empty) {
            scrollEffect = UserHomeScrollEffect(gridState, null)
            composer.r(scrollEffect)
        }
        EffectsKt.e(composer, selectedFilterId, scrollEffect as Function2<*, *, *>)
        val modifier = NestedScrollModifierKt.a(
            PaddingKt.h(itemScope.a(Modifier.Companion.a), 12f, 0.0f, 2),
            nestedScrollConnection,
            null
        )
        val verticalArrangement = Arrangement.h(8f)
        // Five inputs are checked, and a change in any one of them rebuilds the list content,
        // because it captures all five plus the derived host state.
        val gridContent = composer.A(pagingItems) or
            composer.A(viewModel) or
            composer.M(homeState) or
            composer.M(scrollLaunchedState) or
            composer.M(pagerState)
        var listContent = composer.y()
        if (gridContent || listContent === empty) {
            listContent = UserHomeListContent(
                pagingItems,
                viewModel,
                homeState,
                scrollLaunchedState,
                currentHomeState,
                pagerState
            )
            composer.r(listContent)
        }
        // The trailing mask leaves the unspecified list parameters at their defaults.
        LazyDslKt.a(
            modifier,
            gridState,
            null,
            false,
            verticalArrangement,
            null,
            null,
            false,
            null,
            listContent as Function1<*, *>,
            composer,
            24576,
            492
        )
    }
}
