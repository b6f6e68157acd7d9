/*
 * Handles a recharge tap on the home offer dialog in the same order as the bottom-sheet flow. It
 * sends the same analytics properties under a popup event name, clears the global home-offer flag
 * and navigates to payment with a popup source tag.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

suspend fun UserHomeViewModel.rechargeFromOfferDialog(offerPack: RechargePack?) {
    // Without a pack, nothing is tracked, hidden or navigated; only an error is logged.
    if (offerPack == null) {
        Log.e("UserHomeViewModel", "rechargeFromOfferDialog: pack is null")
        return
    }
    analyticManager.trackEvent(
        eventName = "recharge_offer_popup_action",
        properties = mapOf(
            "action" to "recharge",
            "pack_actual_cost" to offerPack.price,
            "pack_discounted_cost" to offerPack.discountedPrice,
            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
        )
    )
    // This closes the dialog, not the bottom sheet, and waits 100 ms, not the bottom sheet's
    // 200 ms.
    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferDialogVisible = false)) }
    RuntimeConstants.showHomeOffer = false
    delay(100)
    // Passes a source tag distinct from the bottom sheet's.
    postSideEffect(
        UserHomeSideEffect.NavigateToUserPaymentMethodScreen(
            offerPack.skuCode,
            "recharge_offer_popup"
        )
    )
}
