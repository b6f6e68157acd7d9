/*
 * Lays out the user home pager inside the scaffold padding and connects the screen's side effects
 * to the view models. The pager position follows the selected tab held in the shared
 * ConnectoState. A host JSON string stored on the current back stack entry is decoded and passed
 * to the low-balance handler. Other effects, each rerun when its key changes, start lifecycle
 * observation, report tab changes, route pending navigation and trigger refreshes. Flags in the
 * home state decide whether the creator and currency bottom sheets are shown.
 */
package com.fendelor.home.screens.user

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.state.ConnectoState
import com.fendelor.home.composable.homeScreen.CurrencySelectorBottomSheet
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

/**
 * Content composable for the UserHomeBase screen containing the main pager and bottom sheets.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeUserBaseContent(
	it              : PaddingValues,
	pagerState      : PagerState,
	connectoState   : MutableState<ConnectoState>,
	navController   : NavHostController,
	viewModel       : UserHomeBaseViewModel,
	hostList        : List<BottomNavItems>,
	tabIndex        : Int,
	context         : Context,
	connectoViewModel: ConnectoViewModel,
	homeState       : MutableState<UserHomeBaseViewModel.State>,
) {
	// Top padding is not applied here, and the left and right insets are always resolved as
	// left-to-right, whatever the layout direction.
	Box(
		modifier = Modifier
			.padding(
				start = it.calculateLeftPadding(LayoutDirection.Ltr),
				end = it.calculateRightPadding(LayoutDirection.Ltr), bottom = it.calculateBottomPadding()
			)
			.background(color = ComposeColor.Lavender, shape = RectangleShape)
	) {
		// Inside this lambda, it is the page index and shadows the padding parameter.
		HorizontalPager(pagerState, pageContent = {
			HomeUserBaseScreenItems(page = it, pagerState, hostList, navController, viewModel)
		})
	}

	// Runs again each time the selected tab index changes and moves the pager to that page.
	LaunchedEffect(connectoState.value.currentSelectedTabIndex) {
		pagerState.safeScrollToPage(
			connectoState.value.currentSelectedTabIndex
		)
	}

	val currentEntry      by navController.currentBackStackEntryAsState()
	// Null when there is no back stack entry; otherwise it holds the value stored under host,
	// which defaults to null, and this content recomposes when that value changes.
	val hostInfoJsonState = currentEntry?.savedStateHandle?.getStateFlow<String?>("host", null)?.collectAsState()

	// Keyed on the raw string, so decoding runs only when the string changes; a decode failure
	// gives null instead of throwing.
	val hostInfoForBal = remember(hostInfoJsonState?.value) {
		try {
			hostInfoJsonState?.value?.let { hostInfoJson ->
				try {
					getJson().decodeFromString(HostDataForLowBalance.serializer(), hostInfoJson).also {
						Log.d("JsonDeserialization", "decodeFromString: $it -> $hostInfoJson")
					}
				} catch (e: Exception) {
					e.printStackTrace()
					Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $hostInfoJson")
					null
				}
			}
		} catch (e: Exception) {
			Log.e("HomeBaseScreen", "HomeUserBaseScreen: Failed to decode host data")
			null
		}
	}

	// Fires on first composition and again whenever the decoded value changes, including when it
	// is null.
	LaunchedEffect(hostInfoForBal) {
		viewModel.handleLowBalance(hostInfoForBal, hostList, connectoState, currentEntry)
	}

	val lifecycleOwner = LocalLifecycleOwner.current
	// Keyed on Unit, so lifecycle observation starts once while this content stays in composition.
	LaunchedEffect(Unit) {
		viewModel.observeLifecycle(navController, lifecycleOwner, hostList)
	}

	LaunchedEffect(tabIndex) {
		connectoViewModel.onTabChanged(tabIndex, context, hostList, connectoState)
	}

	LaunchedEffect(homeState.value.pendingRoute) {
		viewModel.handlePendingRoute(homeState, hostList, connectoViewModel)
	}

	LaunchedEffect(homeState.value.shouldRefresh) {
		viewModel.handleRefresh(homeState)
	}

	// Show bottom sheet
	if (homeState.value.showHostBottomSheetState && homeState.value.showHostsBottomSheetAb)
		// The creator sheet is shown only when both flags are set.
		homeState.value.ShowCreatorBottomSheet(viewModel)

	// Currency Selector Bottom Sheet
	if (homeState.value.showCurrencySelectorBottomSheet) {
		// The currency sheet appears only when toggleCurrencyDto is present, and its selection is
		// initialised each time the sheet enters composition.
		homeState.value.toggleCurrencyDto?.let { toggleCurrencyDto ->
			LaunchedEffect(Unit) {
				viewModel.initCurrencySelection(toggleCurrencyDto)
			}
			val currencyCodes = toggleCurrencyDto.currencyCodeList ?: emptyList()
			// Dismissing calls the selection handler with false, while confirming goes to
			// updateSelectedCurrencyCode.
			CurrencySelectorBottomSheet(
				selectedCurrencyCode = homeState.value.selectedCurrencyCode,
				currencyCodeList = currencyCodes,
				onDismiss = { viewModel.setCurrencyAndUpdateState(false) },
				onCurrencySelected = viewModel::setCurrencyAndUpdateState,
				onCurrencyConfirm = viewModel::updateSelectedCurrencyCode
			)
		}
	}

}
