/*
 * Emits the home screen's list rows into a LazyListScope, reading state through the MutableState
 * and State holders each time it runs. With no paged items it emits only the empty state.
 * Otherwise, when the all filter is selected, it emits the current host as a banner that hides
 * itself after three seconds, then the real-time hosts after the first. Last comes one
 * UserHomeItems row per paged item. The banner flag is shared with the caller and is cleared here.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.composable.homeScreen.UserHostListItem
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

class UserHomeListContent(
    private val pagingItems: LazyPagingItems<HostDataLocal>,
    private val viewModel: UserHomeViewModel,
    private val homeState: MutableState<UserHomeState>,
    private val bannerVisible: MutableState<Boolean>,
    private val currentHost: State<HostDataLocal?>,
    private val pagerState: PagerState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            val items = pagingItems

            // Empty state when the paged list has no items
            if (items.itemCount == 0) item {
                // Only the paged count is checked, so while the paged list is empty the banner and
                // the real-time rows are not shown either.
                UserHomeEmptyState()
            } else {
                val allFilterIndex = viewModel.getAllFilterIndex()
                val isSpecialFilterSelected =
                    allFilterIndex != -1 && homeState.value.selectedFilterId == allFilterIndex
                val showAddition = homeState.value.showRealTimeAddition
                Log.d("UserHomeScreen", "UserHomeScreen123: $isSpecialFilterSelected $showAddition")
                // Banner and real-time items for the all filter
                val filterIndex = viewModel.getAllFilterIndex()
                // An index of -1 means there is no all filter, and the first check keeps it from
                // ever matching. For example, an index of 0 with selectedFilterId 0 shows these
                // rows, while an index of -1 never does.
                if (filterIndex != -1 && homeState.value.selectedFilterId == filterIndex) {
                    // Current host as a banner at the top while the banner is visible
                    if (homeState.value.realItemList.isNotEmpty() && bannerVisible.value) {
                        item {
                            // If there is no current host, the item is still added but draws
                            // nothing.
                            currentHost.value?.let { host ->
                                Log.d("UserHomeScreen", "UserHomeScreen123: $host")
                                // The status color is worked out again only when host.status
                                // changes.
                                val statusColor = remember(host.status) {
                                    derivedStateOf {
                                        HostStatus.fromValue(host.status).getStatusColor()
                                    }
                                }

                                // The effect restarts when either key changes, which cancels a
                                // pending delay and starts the three seconds over. The filter and
                                // the flag are checked again inside because they may have changed
                                // since this item was composed.
                                LaunchedEffect(bannerVisible.value, homeState.value.showRealTimeAddition) {
                                    if (viewModel.getAllFilterIndex() != -1 && homeState.value.selectedFilterId == viewModel.getAllFilterIndex() && bannerVisible.value) {
                                        delay(3000)
                                        bannerVisible.value = false
                                        viewModel.dismissBanner()
                                    }
                                    Log.d("UserHomeScreen", "UserHomeScreen123: $bannerVisible")
                                }

                                // Once the flag is false, this item draws nothing. On the next
                                // recomposition the outer check leaves the banner item out
                                // entirely.
                                if (bannerVisible.value) {
                                    // Y translation and opacity used by the banner's graphics layer
                                    val yTranslation = remember { mutableFloatStateOf(-100f) }
                                    val alpha = remember { mutableFloatStateOf(1f) }

                                    // Keyed on Unit, this runs once each time the banner enters
                                    // composition and sets both values back to their starting
                                    // numbers.
                                    LaunchedEffect(Unit) {
                                        yTranslation.floatValue = -100f
                                        alpha.floatValue = 1f
                                    }

                                    UserHostListItem(
                                        hostDataLocal = host,
                                        modifier = Modifier
                                            .clip(ConnectoShapes.ShapeMediumLarge)
                                            .clickableRipple(
                                                onClick = remember(host, viewModel) {
                                                    // The ripple click passes 0 and the item's own
                                                    // onClick passes 1. Both are remembered per host and
                                                    // view model, so a new host gets a new action.
                                                    HostSelectSimpleAction(0, host, viewModel)
                                                }
                                            )
                                            .graphicsLayer(
                                                remember(homeState) {
                                                    UserHomeLambda(yTranslation, alpha, homeState, 2)
                                                }
                                            ),
                                        status = statusColor.value,
                                        isCategoryVisible =  homeState.value.hideHomeCategory,
                                        currencySymbol = homeState.value.currencySymbol,
                                        onClick = remember(host, viewModel) {
                                            HostSelectSimpleAction(1, host, viewModel)
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // Remaining real-time items, skipping the first one
                    val itemsToShow =
                        homeState.value.realItemList.filterIndexed { index, _ -> index != 0 }
                    // The list item at index 0 is dropped, and the index then counts within the
                    // shorter list. For example, with four hosts three rows appear, and the host
                    // at list position 1 is given index 0.
                    val excludeFirstCount = itemsToShow.size

                    // These rows are emitted whatever the banner flag says, as long as the all
                    // filter is selected.
                    items(excludeFirstCount) { index ->
                        val host = itemsToShow[index]
                        val statusColor = remember(host.status) {
                            derivedStateOf {
                                HostStatus.fromValue(host.status).getStatusColor()
                            }
                        }
                        UserHostListItem(
                            hostDataLocal = host,
                            modifier = Modifier
                                .clip(ConnectoShapes.ShapeMediumLarge)
                                .clickableRipple(
                                    onClick = remember(host, index, viewModel) {
                                        HostTapAction(index, host, viewModel)
                                    }
                                )
                                .onVisibilityChanged(
                                    callback = remember(homeState, pagerState, viewModel, host, index) {
                                        // The visibility callback is rebuilt whenever the pager
                                        // state, view model, host, index or homeState holder
                                        // changes.
                                        VisibleAction(pagerState, viewModel, host, index, homeState)
                                    }
                                ),
                            status = statusColor.value,
                            isCategoryVisible =  homeState.value.hideHomeCategory,
                            currencySymbol = homeState.value.currencySymbol,
                            onClick = remember(host, index, viewModel) {
                                HostDetailAction(index, host, viewModel)
                            }
                        )
                    }
                }

                // Paged host items
                items(
                    count = items.itemCount,
                    contentType = { 14 }
                ) { index ->
                    UserHomeItems(
                        items = items,
                        viewModel = viewModel,
                        homeState = homeState,
                        index = index,
                        pagerState = pagerState

                    )

                }
            }
        }
    }
}
