/*
 * Logs a sale_banner_seen analytics event for the wallet screen, but only when the current state
 * holds a sale banner with a non-empty background URL.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.MutableState
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

private fun trackSaleBannerSeen(viewModel: UserPaymentPacksViewModel, state: MutableState<UserPaymentPacksState>) {
    val availableSaleBanner = state.value.saleBannerTimer
    // A null banner or URL becomes empty, which skips the event.
    val backgroundUrl = availableSaleBanner?.saleBannerBackgroundUrl ?: ""
    if (backgroundUrl.isNotEmpty()) {
        val source = "wallet"
        viewModel.analyticManager.trackEvent(eventName = "sale_banner_seen", properties = mapOf("source" to source, "screen" to "wallet"))
    }
}
