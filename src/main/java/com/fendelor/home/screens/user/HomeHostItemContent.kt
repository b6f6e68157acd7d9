/*
 * Builds the per-index item lambda for a lazy list fed by paged host data, and skips indices whose
 * page has not loaded yet. Each loaded host is drawn as a clipped HostItemCard. Its status color
 * is cached per status, and its clicks go to the view model with both the host and its index.
 * Category visibility and the currency symbol come from the shared home state, so changes to that
 * state redraw the card.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.composable.homeScreen.HostItemCard
import com.fendelor.home.viewmodel.user.UserHomeViewModel

/**
 * Item content for rendering a single host card in the Home screen's paged list.
 */
fun HomeHostItemContent(
	pagingItems: LazyPagingItems<HostDataLocal>,
	viewModel: UserHomeViewModel,
	userHomeState: MutableState<UserHomeState>
): @Composable LazyItemScope.(Int) -> Unit = lambda@{ index ->
	// Nothing is drawn for items that are not loaded yet
	val item = pagingItems[index] ?: return@lambda
	// Keyed on the status, so the color is recomputed only when this host's status changes and is
	// reused on other recompositions.
	val statusColor by remember(item.status) { derivedStateOf { getStatusColor(item.status) } }

	HostItemCard(
		modifier = Modifier
			.clip(ConnectoShapes.ShapeMediumLarge)
			.clickableRipple {
				viewModel.onHostClick(hostData = item, index = index)
			},
		item = item,
		statusColor = statusColor,
		onClick = {
			viewModel.onHostClick(hostData = item, index = index)
		},
		hideHomeCategory = userHomeState.value.hideHomeCategory,
		currency = userHomeState.value.currencySymbol
	)
}
