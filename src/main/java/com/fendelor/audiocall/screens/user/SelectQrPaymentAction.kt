/*
 * Handles a tap on QR payment. Unless a payment is already in progress, it reports the method
 * choice with the call's event data and the special pack, marks the state with
 * OnQrCodePaymentCLicked, then selects the QR code method in the payment delegate.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.payment.paymentdelegate.model.PaymentMethod

fun selectQrPaymentAction(viewModel: UserCallViewModel) {
    val state = viewModel.state.value
    // 2 marks a payment already in progress
    if (state.newCallPayment.paymentButtonState != 2) {
        // specialPack must be non-null here, and the pack price is passed in two positions.
        viewModel.sendPaymentMethodSelectedEvent(
            state.eventData.filterName,
            state.eventData.creatorId,
            state.callId,
            state.eventData.callRate,
            state.eventData.creatorPosId,
            state.eventData.creatorStatus,
            state.eventData.pageSource,
            state.specialPack!!.skuCode,
            state.specialPack!!.price,
            state.specialPack!!.discountedPrice,
            state.specialPack!!.price,
            "qr_select",
            "qr_select"
        )
        viewModel.updateState(OnQrCodePaymentCLicked)
        viewModel.paymentDelegate.select(PaymentMethod.QRCode.instance)
    }
}
