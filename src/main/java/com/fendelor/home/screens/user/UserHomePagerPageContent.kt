/*
 * Composes one pager page as a lazy host list without the effects of UserHomePagerContent, and
 * fills the list through a mode 1 UserHomeLambda2.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

// HorizontalPager page from UserHomeScreen showing the paged host list.
class UserHomePagerPageContent(
    private val itemScope: LazyItemScope,
    private val nestedScrollConnection: NestedScrollConnection,
    private val pagingItems: LazyPagingItems<HostDataLocal>,
    private val viewModel: UserHomeViewModel,
    private val homeState: MutableState<UserHomeState>,
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    /**
     * Unlike UserHomePagerContent, this page passes no list state to the list, and its spacing
     * value is 12f instead of 8f.
     */
    override fun invoke(pagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
        val modifier = itemScope.a(Modifier.Companion.a)
        val outerGridModifier = NestedScrollModifierKt.a(
            PaddingKt.h(modifier, 12f, 0.0f, 2),
            nestedScrollConnection,
            null
        )
        val verticalArrangement = Arrangement.h(12f)
        // The content lambda is rebuilt when pagingItems, viewModel or homeState changes, or when
        // its slot holds the empty marker.
        val content = composer.A(pagingItems) or
            composer.A(viewModel) or
            composer.M(homeState)
        var listContent = composer.y()
        if (content || listContent === Composer.Companion.a) {
            // The three-argument constructor sets mode 1, so invoking the lambda with the list
            // scope adds either a placeholder or one row per paged host.
            listContent = UserHomeLambda2(pagingItems, viewModel, homeState)
            composer.r(listContent)
        }
        // The trailing mask leaves the unspecified list parameters at their defaults.
        LazyDslKt.a(
            outerGridModifier,
            null,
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
            494
        )
    }
}
