/*
 * Tracks an impression for one host when its visibility callback fires with true and the selected
 * filter index equals pagerState.q(); otherwise it does nothing. The host and index are fixed at
 * construction and passed unchanged to trackHostImpression with the view model.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal class HostImpressionTracker(
    private val pagerState: PagerState,
    private val viewModel: UserHomeViewModel,
    private val host: HostDataLocal,
    private val index: Int,
    private val uiState: MutableState<UserHomeState>,
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1 && uiState.value.selectedFilterIndex == pagerState.q()) {
            UserHomeViewModel.trackHostImpression(
                index,
                host,
                viewModel,
            )
        }
    }
}
