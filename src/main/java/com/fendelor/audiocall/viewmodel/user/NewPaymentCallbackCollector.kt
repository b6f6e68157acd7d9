package com.fendelor.audiocall.viewmodel.user

import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.galdafen.model.PaymentMethodType
import com.fendelor.utilities.Log

internal suspend fun UserCallViewModel.onPaymentCallback(callBack: NewPaymentDelegateCallBacks) {
    Log.d("Usercallviewmodel", " Paymentcall back $callBack")
    // handlePaymentResult codes are 0 for success, 1 for failure and 2 for pending. A user
    // cancellation also passes 2.
    when (callBack) {
        // ── Payment init response received ───────────────────────────
        is NewPaymentDelegateCallBacks.Ready -> {
            // The loader is stopped before the init response is handled.
            updateState { copy(isStartingNewPayment = false, isStartingWNewPayment = false) }
            // The gateway is asked for the phone's UPI apps (UpiAppsReceived), as the other payment
            // screens do on Ready.
            getPaymentDelegate().resetPayment()
            handleReadyState(callBack.paymentInitResponse)
        }

        // ── Nothing to do on init success ────────────────────────────
        is NewPaymentDelegateCallBacks.InitSuccess -> Unit

        // ── UPI apps received; only used when the country is India ───
        is NewPaymentDelegateCallBacks.UpiAppsReceived ->
            if (state.value.newCallPayment.isCountryIndia) {
                // join waits for the state update, so handleUpiAppsUpdated reads the new app list.
                updateState { copy(newCallPayment = newCallPayment.copy(jusPayUPIAppsList = callBack.upiApps.filterIsInstance<PaymentMethodType.UpiApp>())) }.join()
                handleUpiAppsUpdated()
            }

        // ── Payment failed ───────────────────────────────────────────
        is NewPaymentDelegateCallBacks.PaymentFailed ->
            handlePaymentResult(1)

        // ── Payment succeeded ────────────────────────────────────────
        is NewPaymentDelegateCallBacks.PaymentSuccess ->
            handlePaymentResult(0)

        // ── Payment still pending ────────────────────────────────────
        is NewPaymentDelegateCallBacks.PaymentPending ->
            handlePaymentResult(2)

        // ── User cancelled the payment; handled as pending ───────────
        is NewPaymentDelegateCallBacks.UserCancelled ->
            handlePaymentResult(2)

        // ── Hide loader ──────────────────────────────────────────────
        NewPaymentDelegateCallBacks.HideLoader ->
            updateState { copy(isStartingNewPayment = false, isStartingWNewPayment = false) }

        // ── QR code received ─────────────────────────────────────────
        is NewPaymentDelegateCallBacks.QRCodeInfoData ->
            if (callBack.qrBitmap != null) {
                // A QR payment starts only when a bitmap is present. Without one, only the loading
                // flags are cleared.
                updateState { copy(isStartingNewPayment = false, newCallPayment = newCallPayment.copy(qrCodeBitMap = callBack.qrBitmap, showQRDialog = true)) }
            } else {
                // No QR bitmap received.
                updateState { copy(isStartingNewPayment = false, isStartingWNewPayment = false) }
            }

        else -> Unit
    }
}
