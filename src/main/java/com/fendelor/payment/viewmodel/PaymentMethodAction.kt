/*
 * Each subtype is one request the payment-method screen sends to performAction. Data classes and
 * data objects carry or identify their values, while the argument-free plain classes exist only as
 * markers to match by type.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.remote.payment.AvailableCouponRemote

/**
 * What the payment-method screen asks of [UserPaymentMethodsViewModel.performAction].
 */
sealed class PaymentMethodAction {
    /**
     * A plain class, not a data object: each instance equals only itself, so it can be matched
     * with an is-check but two instances never compare equal.
     */
    class ConfirmBackAction : PaymentMethodAction()
    data class AddUpi(val skuCode: String, val bestCouponId: String?) : PaymentMethodAction()
    /**
     * The action string says how the dialog was closed. The exit dialog passes "no".
     */
    data class DismissBackConfirmationDialog(val action: String) : PaymentMethodAction()
    class DismissOfferDialog : PaymentMethodAction()
    data class SelectSavedCard(val index: Int) : PaymentMethodAction()
    /**
     * Unlike AddUpi, the SKU code here may be null.
     */
    data class AddNewCard(val skuCode: String?, val bestCouponId: String? = null) : PaymentMethodAction()
    data class ShowBackConfirmationDialog(val from: Int) : PaymentMethodAction()
    class DismissGstDialogue : PaymentMethodAction()
    data class UpdateCardCvv(val cvv: String) : PaymentMethodAction()
    class PayClickedWhileDisabled : PaymentMethodAction()
    data object InitStuff : PaymentMethodAction()

    // Selects the UPI app at index key of the available apps.
    data class UpiAppItem(val key: Int) : PaymentMethodAction()
    data object OnTaxInfoClick : PaymentMethodAction()
    data object OnQrDialogDismiss : PaymentMethodAction()
    data object OnPointsPopupDismiss : PaymentMethodAction()
    /**
     * Only rechargeAmount and the other non-defaulted fields must be given. The flags default to
     * false and the optional ids to null.
     */
    data class GetPaymentOptions(
        val skuCode: String,
        val bestCouponId: String? = null,
        val analyticsRpcHit: String,
        val navigateBackTo: String? = null,
        val fromPayment: Boolean = false,
        val isPkgChangeApplicable: Boolean = false,
        val rechargeAmount: String
    ) : PaymentMethodAction()
    /**
     * The onFailure lambda is part of the data class, so equality and hashCode depend on that
     * lambda's identity too.
     */
    data class ApplyCouponClicked(
        val key: String,
        val analyticsSource: String,
        val couponData: AvailableCouponRemote,
        val onFailure: () -> Unit
    ) : PaymentMethodAction()
    /**
     * coupon may be null, for example when no coupon is currently chosen.
     */
    data class ViewAllCouponsClicked(
        val coupon: AvailableCouponRemote?,
        val bestCouponId: String?,
        val analyticsSource: String,
        val packAmount: String
    ) : PaymentMethodAction()

    // The pay button: onPaymentClick runs once the selection is valid.
    @Suppress("ClassName")
    data class validateAndSubmit(
        val state: UserPaymentMethodsViewModel.UserPaymentMethodsState,
        val onPaymentClick: () -> Unit
    ) : PaymentMethodAction()
}
