/*
 * Passes a batch of online-host feeds to the view model, using false normally; when clearOld is
 * set it first emits a ScrollToItem event on scrollEvents, then passes true.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.utilities.Log

class FetchAndUpdateOnlineHostList(
    private val clearOld: Boolean,
    private val viewModel: UserHomeViewModel,
    private val feeds: TopFeedsLocal
) {
    suspend fun invoke() {
        if (!clearOld) {
            viewModel.setOnlineHostResponse(feeds, false)
        } else {
            Log.d("UserHomeViewModel", "Host size exceeds max, clearing old items")

            viewModel.scrollEvents.emit(OnlineNowSectionEvent.ScrollToItem())
            viewModel.setOnlineHostResponse(feeds, true)
        }
    }
}
