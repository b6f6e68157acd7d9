package com.fendelor.home.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

suspend fun UserHomeViewModel.rechargeFromOfferDialog(offerPack: RechargePack?) {
    // A null pack is only logged, with no tracking, dismissal or navigation.
    if (offerPack == null) {
        Log.e("UserHomeViewModel", "rechargeFromOfferDialog: pack is null")
        return
    }
    analyticManager.trackEvent(
        event = "recharge_offer_popup_action",
        params = mapOf(
            "action" to "recharge",
            "pack_actual_cost" to offerPack.price,
            "pack_discounted_cost" to offerPack.discountedPrice,
            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
        )
    )
    // This uses DismissDialog, not DismissOfferDialog, and waits 100 ms, not the bottom sheet's
    // 200 ms.
    updateState(UserHomeStateUpdater.DismissDialog)
    RuntimeConstants.setShowHomeOffer(false)
    delay(100)
    postSideEffect(
        UserHomeSideEffect.NavigateToUserPaymentMethodScreen(
            offerPack.skuCode,
            "recharge_offer_popup"
        )
    )
}
