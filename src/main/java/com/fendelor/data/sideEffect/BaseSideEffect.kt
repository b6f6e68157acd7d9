/*
 * Defines the closed set of one-off events a screen can emit, such as showing or hiding loading,
 * toasts, navigation, popup dismissal and payment or call flows. Some cases carry the data the
 * receiver needs and some carry none. Because the interface is sealed, all cases are listed here.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.data.payment.HostDataForWelcomePack
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.remote.home.ToggleCurrencyResponse

/**
 * A `when` over this type that covers every case below needs no else branch.
 */
sealed interface BaseSideEffect : SideEffect {
    /**
     * One case covers both states, with the flag choosing whether loading shows or hides.
     */
    data class ShowLoading(val isLoading: Boolean) : BaseSideEffect
    data class ShowToast(val message: String?) : BaseSideEffect
    data object NavigateBack : BaseSideEffect
    /**
     * The pack is passed as a JSON string, so the receiver must parse it.
     */
    data class NavigateToAbandonedPack(
        val packJson: String,
        val source: String
    ) : BaseSideEffect

    /**
     * The empty-string defaults let callers leave out wallet balance, status and page source.
     */
    data class NavigateToConnectingScreen(
        val creatorId: Long,
        val creatorName: String,
        val creatorAvatar: String,
        val creatorRate: Float,
        val walletBalance: String = "",
        val creatorStatus: String = "",
        val pageSource: String = ""
    ) : BaseSideEffect

    data class NavigateToDeepLink(
        val deeplink: String
    ) : BaseSideEffect

    data object DismissPopUp : BaseSideEffect
    /**
     * Prices stay as strings, and a null couponId means no coupon is attached.
     */
    data class NavigateToAddNewCard(
        val skuCode: String,
        val analyticsSource: String,
        val navigateBackTo: String,
        val packActualCost: String,
        val packDiscountedCost: String,
        val packCheckoutCost: String,
        val talkTimeCredited: String,
        val packSaleEnable: Boolean = false,
        val isSaleEnabled: Boolean = false,
        val couponId: String? = null
    ) : BaseSideEffect

    data class ShowNoBalanceBs(
        val pageSource: String,
        val creatorId: Long,
        val creatorName: String,
        val message: String?,
        val userType: String
    ) : BaseSideEffect

    data class NavigateToAddUpiScreen(
        val skuCode: String,
        val orderId: String,
        val juspayToken: String,
        val amount: String,
        val source: String = "",
        val packActualCost: String = "",
        val packDiscountedCost: String = "",
        val packCheckoutCost: String = "",
        val talkTimeCredited: String = "",
    ) : BaseSideEffect

    data object RefreshHomePage : BaseSideEffect

    /**
     * The annotation limits which Int values `variant` should hold.
     */
    data class ShowAbandonedPack(
        @ExperimentValues val variant: Int
    ) : BaseSideEffect

    data class NavigateToFullScreenWelcome(
        val recharge: String,
        val fullScreenWelcomePackImage: String,
        val analyticalSource: String
    ) : BaseSideEffect

    data class ShowWelcomePack(
        val hostDataForWelcomePack: HostDataForWelcomePack
    ) : BaseSideEffect

    /**
     * The response may be null.
     */
    data class ToggleCurrencyData(
        val toggleCurrencyDto: ToggleCurrencyResponse?
    ) : BaseSideEffect

}
