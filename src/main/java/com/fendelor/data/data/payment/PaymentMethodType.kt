/*
 * Models the payment methods a user can pick (UPI apps, saved cards and typed UPI IDs), each
 * carrying mutable selected and low-success flags kept in the sealed base.
 */
package com.fendelor.data.data.payment

/**
 * The flags are copied once from subclass arguments, so later changes to them don't show in
 * data-class equals, copy or the subclass fields.
 */
sealed class PaymentMethodType(var selected: Boolean, var lowSuccess: Boolean) {

    data class UpiApp(
        val appName: String,
        val packageName: String,
        val upiSelected: Boolean = false,
        val upiLowSuccess: Boolean = false,
        val appLabel: String?=null,
        val appIcon: Int?=null
    ) : PaymentMethodType(upiSelected, upiLowSuccess) {

        /**
         * Takes the flags from the base's current selected and lowSuccess, not from the
         * constructor values upiSelected and upiLowSuccess.
         */
        fun cloneUPIWithIcon(appLabel: String, appIcon: Int?): UpiApp {
            return UpiApp(
                appName = appName,
                packageName = packageName,
                upiSelected = selected,
                upiLowSuccess = lowSuccess,
                appLabel = appLabel,
                appIcon = appIcon
            )
        }
    }

    data class SavedCard(
        val cardFingerprint: String,
        val cardNumber: String,
        val cardBrand: String,
        val cardIssuer: String,
        val cardToken: String,
        val connectoPaymentCardType: ConnectoPaymentCardType,
        var cardSecurityCode: String,
        val bankCode: String,
        var cardSelected: Boolean = false,
        var cardLowSuccess: Boolean = false
    ) : PaymentMethodType(cardSelected, cardLowSuccess)

    class CustomUpiId(val upiId: String, selected: Boolean = false, lowSuccess: Boolean = false) :
        PaymentMethodType(selected, lowSuccess)
}
