/*
 * Handles a tap on the Pay by QR Code button: unless the button state is 2, it logs a qr_select
 * analytics event, updates the ViewModel state and tells the payment delegate to select QR code
 * payment. Every value is read through viewModel.state at the moment of the click.
 */
package com.fendelor.payment.wallet

import com.fendelor.analytics.events.payments.PaymentMethodsEventBridge
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.payment.viewmodel.PaymentStateReducer2
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel

/**
 * Captures the click logic of the "Pay by QR Code" button.
 */
internal class PaymentMethodPayByQrClick(
    private val viewModel: UserPaymentMethodsViewModel
) : Function0<Unit> {

    override fun invoke() {
        val ps  = viewModel.state
        val bts = ps.value.newPaymentState.paymentButtonState
        // When paymentButtonState equals 2 the click does nothing, neither tracking nor selection.
        if (bts != 2) {
            val sx = viewModel.source
            val sc = ps.value.skuCode
            val a1 = ps.value.newPaymentState.amountBeforeTax
            val a2 = ps.value.newPaymentState.amountAfterTax
            // amountAfterSale uses amountAfterExtraTalkTime when present, else amountBeforeTax;
            // for example, a null extra amount with 100 before tax reports 100.
            val a3 = ps.value.newPaymentState.amountAfterExtraTalkTime ?: ps.value.newPaymentState.amountBeforeTax
            val ss = ps.value.saleEnabled
            val ps2 = ps.value.packSaleEnabled
            PaymentMethodsEventBridge.trackPaymentMethodsWithDefaults(
                viewModel = viewModel,
                eventName = "qr_select",
                source = sx,
                skuCode = sc,
                amountBeforeTax = a1,
                amountAfterTax = a2,
                amountAfterSale = a3,
                paymentMethod = "qr_select",
                saleEnabled = ss,
                packSaleEnabled = ps2,
            )
            // The state update comes after the event is sent and before the delegate switches to
            // QRCode.
            viewModel.updateState(PaymentStateReducer2(16))
            viewModel.paymentDelegate.selectPaymentMethod(PaymentMethod.QRCode)
        }
    }
}
