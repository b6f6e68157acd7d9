/*
 * Collects payment delegate callbacks and turns each one into view-state updates, side effects or
 * launched follow-up work. Success and failure clear the abandoned flag, while pending and
 * user-cancel set it. All four outcomes then go through validateAndNavigatePaymentStatus. Errors
 * show a dialog, stop loading and recompute whether pay is enabled. QR data starts timer 13 and a
 * polling job kept in viewModel.timerJob. observeQrTimer reads and cancels that same job and timer
 * when the QR expires, so both files share that state.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payment.ConnectoPaymentCardType
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.state.SavedCard
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.fendelor.utilities.Log
import com.galdafen.model.PaymentCardType

internal suspend fun observePaymentGatewayCallbacks(viewModel: UserPaymentMethodsViewModel) {
    viewModel.paymentDelegate.paymentCallbacks().collect { callback ->
        Log.d("UserPaymentMethodsVM", "newPaymentDelegateCallBacks: $callback")
        when (callback) {
            is NewPaymentDelegateCallBacks.Ready -> {
                // The delegate is told it is ready before the initial states are built from the
                // init response.
                viewModel.paymentDelegate.onReady()
                val paymentInitResponse = callback.paymentInitResponse
                // The initial-state work is handed to launchCallIO rather than run inline in this
                // collector.
                viewModel.launchCallIO { updateInitialStates(viewModel, paymentInitResponse) }
            }
            is NewPaymentDelegateCallBacks.HideLoader -> viewModel.updateState { copy(isLoading = false, payEnabled = true) }
            is NewPaymentDelegateCallBacks.PaymentSuccess -> {
                // Clearing is launched separately, so it is not ordered before the validation call
                // below; the pending and cancel paths call setAbandonedFlag inline instead.
                viewModel.launchCall { clearAbandonedFlag(viewModel) }
                validateAndNavigatePaymentStatus(viewModel)
            }
            is NewPaymentDelegateCallBacks.PaymentPending -> {
                setAbandonedFlag(viewModel)
                validateAndNavigatePaymentStatus(viewModel)
            }
            is NewPaymentDelegateCallBacks.PaymentFailed -> {
                viewModel.launchCall { clearAbandonedFlag(viewModel) }
                validateAndNavigatePaymentStatus(viewModel)
            }
            is NewPaymentDelegateCallBacks.UserCancelled -> {
                setAbandonedFlag(viewModel)
                validateAndNavigatePaymentStatus(viewModel)
            }
            is NewPaymentDelegateCallBacks.PaymentError -> when (callback.errorMessageType) {
                is ErrorMessageType.InternetError -> {
                    viewModel.updateState { copy(showInternetErrorDialog = true, isLoading = false) }
                    viewModel.updatePayEnabledState()
                }
                is ErrorMessageType.ApiError -> {
                    viewModel.updateState { copy(showGenericErrorDialog = true, isLoading = false) }
                    viewModel.updatePayEnabledState()
                }
                else -> Unit
            }
            is NewPaymentDelegateCallBacks.UpiAppsReceived -> viewModel.updateJusPayUpiList(callback.upiApps)
            is NewPaymentDelegateCallBacks.SavedCards -> {
                val data = callback.savedCards
                // An empty list leaves savedCards unchanged and raises showNoAppsAlert instead.
                if (data.isNotEmpty()) {
                    // For example, a brand "B", issuer "I" and number "000000001234" give label "B
                    // I" and last4 "1234". A number shorter than four characters, such as "12", is
                    // kept whole. bankCode becomes the nickname, and any card type other than
                    // DEBIT or CREDIT is mapped to DEBIT.
                    val savedCardList = data.map { model -> SavedCard(cardToken = model.cardToken, cardLabel = "${model.cardBrand} ${model.cardIssuer}", cardLast4Digit = model.cardNumber.let { if (it.length >= 4) it.takeLast(4) else it }, cardExpMonth = model.cardExpMonth, cardExpYear = model.cardExpYear, cardNickName = model.bankCode, connectoPaymentCardType = when (model.paymentCardType) {
                        PaymentCardType.DEBIT -> ConnectoPaymentCardType.DEBIT
                        PaymentCardType.CREDIT -> ConnectoPaymentCardType.CREDIT
                        else -> ConnectoPaymentCardType.DEBIT
                    }, cardBrand = model.cardBrand, cardIssuer = model.cardIssuer) }
                    viewModel.updateState { copy(savedCards = savedCardList) }
                } else {
                    viewModel.updateState { copy(showNoAppsAlert = true) }
                }
                // Pay-enabled state is recomputed on both the empty and non-empty paths.
                viewModel.updatePayEnabledState()
            }
            is NewPaymentDelegateCallBacks.QRCodeInfoData -> {
                val qrData = callback.qrBitmap
                Log.d("UserPaymentMethodsVM", "QRCodeInfoData : $qrData")
                if (qrData != null) {
                    // Start the QR expiry countdown and poll for the payment result
                    viewModel.timerRunner.startTimer(13, 300L)
                    // Any earlier polling job is cancelled first, so timerJob only ever holds the
                    // latest poller.
                    viewModel.timerJob?.cancel()
                    viewModel.timerJob = viewModel.launchCallIO { pollPaymentStatusAndNavigate(viewModel) }
                    // State values are read before qrCodeData is set on the next line.
                    viewModel.trackPaymentMethodView(viewModel.state.value.skuCode, viewModel.source, viewModel.state.value.newPaymentState.analyticsSource, viewModel.state.value.newPaymentState.paymentMethodName, viewModel.state.value.newPaymentState.paymentMethodName)
                    viewModel.updateState { copy(qrCodeData = qrData) }
                } else {
                    // A null bitmap shows a toast and closes the QR dialog without starting the
                    // timer or polling.
                    viewModel.postSideEffect2(BaseSideEffect.ShowToast("Something went wrong"))
                    viewModel.updateState { copy(showQrCodeDialog = false) }
                }
                viewModel.updatePayEnabledState()
            }
            else -> Unit
        }
    }
}
