/*
 * Defines the closed set of one-off payment events, each extending BaseSideEffect and carrying
 * only the values needed to act on it. Because the interface is sealed, a when over
 * PaymentSideEffect can cover every subtype without an else branch, and adding a subtype breaks
 * such exhaustive handlers until they handle it. Events without parameters are data objects, so
 * each is a single instance, while the rest are data classes compared by their field values.
 */
package com.fendelor.data.sideEffect

import android.graphics.Bitmap
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.CardBinInfo
import com.fendelor.data.local.UserWalletPack
import com.fendelor.utilities.annotations.call.CurrentScreenState

sealed interface PaymentSideEffect : BaseSideEffect {
    /**
     * message is nullable, so whatever displays the toast must handle a null message.
     */
    data class ShowToastSideEffect(val message: String?) : PaymentSideEffect
    /**
     * Holds the same optional order, card and UPI details as ShowPaymentStatus but no amount.
     * callState defaults to 0, skuCode, source and orderId default to empty strings, and only the
     * option, card and UPI fields can be null.
     */
    data class ShowUserAbortedPayment(
        @PaymentStatus val paymentStatus: Int,
        @CurrentScreenState val callState: Int = 0,
        val skuCode: String = "",
        val source: String = "",
        val orderId: String = "",
        val optionType: String? = null,
        val cardType: String? = null,
        val cardBrand: String? = null,
        val cardBank: String? = null,
        val upiAppName: String? = null,
        val upiIdExtension: String? = null
    ) : PaymentSideEffect

    /**
     * amount has no default but is nullable, so every caller must pass it explicitly, even as null
     * when it is not known.
     */
    data class ShowPaymentStatus(
        @PaymentStatus val paymentStatus: Int,
        val amount: String?,
        @CurrentScreenState val callState: Int = 0,
        val skuCode: String = "",
        val source: String = "",
        val orderId: String = "",
        val optionType: String? = null,
        val cardType: String? = null,
        val cardBrand: String? = null,
        val cardBank: String? = null,
        val upiAppName: String? = null,
        val upiIdExtension: String? = null,
    ) : PaymentSideEffect

    data object NavigateToTransactionsScreen : PaymentSideEffect
    data class NavigateToUserAndShowSuccess(val amount: String) : PaymentSideEffect
    data object InitJuspaySdk : PaymentSideEffect
    data class CardInfo(val cardBinInfo: CardBinInfo) : PaymentSideEffect
    data object NavigateBack : PaymentSideEffect
    data object DismissBottomSheet : PaymentSideEffect
    data object HideLoader : PaymentSideEffect

    data class UpdateCoachMarkText(val message: String) : PaymentSideEffect
    data class NavigateToShare(val bitmap: Bitmap) : PaymentSideEffect
    /**
     * Only the first four fields are required; the three pack cost strings and navigateBackTo are
     * optional and default to empty strings.
     */
    data class NavigateToAvailableCouponScreen(
        val pageSource: String,
        val skuCode: String,
        val couponId: String,
        val rechargePackString: String,
        val packActualCost: String = "",
        val packDiscountedCost: String = "",
        val packCheckoutCost: String = "",
        val navigateBackTo: String = ""
    ) : PaymentSideEffect

    /**
     * Unlike NavigateToAddNewCardScreen, this event also requires orderId, juspayToken and amount,
     * while the pack pricing, talk time, sale flags and bestCouponId stay optional.
     */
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
        val saleEnabled: Boolean = false,
        val packSaleEnable: Boolean = false,
        val bestCouponId: String? = null
    ) : PaymentSideEffect

    data class NavigateToAddNewCardScreen(
        val skuCode: String,
        val packActualCost: String = "",
        val packDiscountedCost: String = "",
        val packCheckoutCost: String = "",
        val talkTimeCredited: String = "",
        val saleEnabled: Boolean = false,
        val packSaleEnable: Boolean = false,
        val bestCouponId: String? = null,
    ) : PaymentSideEffect

    /**
     * rechargePackString is nullable here, whereas NavigateToAvailableCouponScreen requires a
     * non-null one.
     */
    data class NavigateToUserPaymentMethodScreen(
        val skuCode: String,
        val pageSource: String = "",
        val rechargePackString: String? = null,
        val saleEnabled: Boolean = false
    ) : PaymentSideEffect
    /**
     * Carries a whole UserWalletPack instead of the separate skuCode and cost strings that the
     * other navigation events pass.
     */
    data class NavigateToPaymentMethodsScreen(val pack: UserWalletPack) : PaymentSideEffect
    data object NavigateToUserHomeScreen : PaymentSideEffect
}
