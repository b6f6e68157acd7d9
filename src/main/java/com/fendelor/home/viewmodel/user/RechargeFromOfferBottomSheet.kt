/*
 * Handles a recharge tap on the home offer bottom sheet. It logs analytics, hides the sheet,
 * clears the global home-offer flag and then navigates to payment with the pack's SKU.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

suspend fun UserHomeViewModel.rechargeFromOfferBottomSheet(offerPack: RechargePack?) {
    // A null pack stops here, before any analytics, state change or navigation.
    if (offerPack == null) {
        Log.e("UserHomeViewModel", "rechargeFromOfferBottomSheet: pack is null")
        return
    }
    analyticManager.trackEvent(
        eventName = "recharge_offer_bottomsheet_action",
        properties = mapOf(
            "action" to "recharge",
            "pack_actual_cost" to offerPack.price,
            "pack_discounted_cost" to offerPack.discountedPrice,
            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
        )
    )

    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferBottomSheetVisible = false)) }
    // This flag lives outside the view-model state, so it is reset here alongside hiding the
    // sheet.
    RuntimeConstants.showHomeOffer = false
    // Navigation is posted 200 ms after the hide request, not together with it.
    delay(200)
    postSideEffect(
        UserHomeSideEffect.NavigateToUserPaymentMethodScreen(
            offerPack.skuCode,
            "recharge_offer_bs"
        )
    )
}
