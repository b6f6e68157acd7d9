/*
 * Implements a single-argument callback whose behaviour is picked by mode, and reinterprets the
 * three stored values through unchecked casts for that mode. Mode 0 handles a host click, mode 1
 * fills a lazy list from paged hosts, and any other mode adjusts a graphics layer from float
 * states. The caller must pass values whose runtime types match the chosen mode, or invoke throws
 * ClassCastException.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.screens.creator.CreatorNavigationLambda
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

// Lambdas from UserHomeScreen, chosen by mode:
// 0 - call click on a host, 1 - paged host list content, otherwise - real-time graphics layer.
class UserHomeLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * Builds a mode 1 instance and swaps the first two arguments, so viewModel is stored first and
     * pagingItems second, which matches the casts in that branch.
     */
    constructor(
        pagingItems: LazyPagingItems<HostDataLocal>,
        viewModel: UserHomeViewModel,
        homeState: MutableState<UserHomeState>,
    ) : this(viewModel, pagingItems, homeState, 1)

    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> {
                val viewModel = first as UserHomeViewModel
                val hosts = second as List<HostDataLocal>
                val state = third as UserHomeBaseViewModel.State
                val data = argument as HostDataLocal
                viewModel.onShowOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.OnCallClick(data))
                // The clicked host's id is sent with the string id of every host in the list,
                // tagged with the action "call" and the page source.
                val hostIds = hosts.map { it.id.toString() }
                viewModel.logHostAction(hostIds, data.id, "call", state.pageSource)
            }
            1 -> {
                val pagingItems = second as LazyPagingItems<HostDataLocal>
                val viewModel = first as UserHomeViewModel
                val homeState = third as MutableState<UserHomeState>
                val scope = argument as LazyListScope
                // With no items, one placeholder row is emitted instead of an empty list;
                // otherwise the list gets one row per item count, so 20 loaded hosts give 20 rows.
                if (pagingItems.itemCount == 0) {
                    scope.item {
                        EmptyDataScreenPlaceHolder()
                    }
                } else {
                    scope.items(
                        count = pagingItems.itemCount,
                        contentType = CreatorNavigationLambda(14),
                        itemContent = HomeHostItemContent(pagingItems, viewModel, homeState)
                    )
                }
            }
            else -> {
                val alphaState = first as State<Float>
                val scaleState = second as State<Float>
                val homeState = third as State<UserHomeState>
                val scope = argument as GraphicsLayerScope
                // The three layer calls run only while showRealTimeAddition is true; otherwise the
                // layer is left as it was given.
                if (homeState.value.showRealTimeAddition) {
                    scope.h(alphaState.value)
                    scope.t(scaleState.value)
                    scope.C(scaleState.value)
                }
            }
        }
    }
}
