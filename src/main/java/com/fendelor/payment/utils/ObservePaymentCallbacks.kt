/*
 * Turns each event from the payment delegate's event flow into payment state updates, result codes
 * or side effects. The collect suspends for as long as the flow runs, so fetchWelcomePack launches
 * this as useCase.paymentJob, and it runs until that job is cancelled or the flow ends. Events
 * that are not listed are ignored.
 */
package com.fendelor.payment.utils

import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.fendelor.utilities.Log
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observes payment delegate callbacks and updates the payment state accordingly.
 */
internal suspend fun observePaymentCallbacks(useCase: WelcomePackUseCase) {
    useCase.newPaymentDelegate.getPaymentEvents().collect { callback ->
        Log.debug("WelcomePackUseCase", "WelcomePackUseCase - call backs - " + callback)

        when (callback) {
            is NewPaymentDelegateCallBacks.Ready -> {
                useCase.updatePaymentStateFromInitResponse(callback.paymentInitResponse)
            }

            is NewPaymentDelegateCallBacks.UpiAppsReceived -> {
                // Only UpiApp entries are kept from the delegate's list, and other method types
                // are dropped before sorting and filtering.
                useCase.updateState { copy(jusPayUPIAppsList = callback.upiApps.filterIsInstance<PaymentMethodType.UpiApp>()) }
                useCase.sortAndFilterUpiApps()
            }

            // Result codes: 0 = success, 1 = failed, 2 = pending
            is NewPaymentDelegateCallBacks.PaymentSuccess -> {
                useCase.handlePaymentResult(0)
            }

            is NewPaymentDelegateCallBacks.PaymentPending -> {
                useCase.handlePaymentResult(2)
            }

            is NewPaymentDelegateCallBacks.PaymentFailed -> {
                useCase.handlePaymentResult(1)
            }

            is NewPaymentDelegateCallBacks.UserCancelled -> {
                val state = useCase.paymentState.value
                // When no pack has been stored, return@collect skips just this event, which leaves
                // isLoading unchanged and keeps collection running.
                val pack = useCase.welcomePackState.value ?: return@collect
                // A selected index of -1 gives a null app id, and getOrNull(-1) gives a null app
                // name instead of throwing.
                val selectedAppId = if (state.selectedUpiAppIndex >= 0) "upi_app" else null
                useCase.updateState { copy(isLoading = false) }
                useCase.interceptPaymentSideEffect(
                    PaymentSideEffect.ShowUserAbortedPayment(
                        4,
                        0,
                        pack.rechargePack.skuCode,
                        useCase.sourceProviderPolicy.provideSource(),
                        "",
                        selectedAppId,
                        upiAppName = state.availableUpiApps.getOrNull(state.selectedUpiAppIndex)?.appName
                    )
                )
            }

            is NewPaymentDelegateCallBacks.HideLoader -> {
                useCase.updateState { copy(isLoading = false) }
            }

            is NewPaymentDelegateCallBacks.PaymentError -> {
                // All three error kinds lead to the same state, and the branches differ only by
                // type.
                when (val errorType = callback.errorMessageType) {
                    is ErrorMessageType.InternetError ->
                        useCase.updateState { copy(isLoading = false, hasError = true) }
                    is ErrorMessageType.ApiError ->
                        useCase.updateState { copy(isLoading = false, hasError = true) }
                    else ->
                        useCase.updateState { copy(isLoading = false, hasError = true) }
                }
            }

            is NewPaymentDelegateCallBacks.QRCodeInfoData -> {
                val qrBitmap = callback.qrBitmap
                // Track QR code popup seen before showing
                if (qrBitmap != null) {
                    useCase.welcomePackState.value?.let { pack ->
                        val analyticsService = useCase.analyticsService
                        analyticsService.analyticManager.logEvent(
                            eventName = "qr_code_popup_seen",
                            properties = analyticsService.buildCommonParams(pack)
                        )
                    }
                    // The timerRunner's events are collected by observeQrTimer, which shows
                    // TimeRemaining as countdown text and clears the bitmap on TimeUp.
                    useCase.timerRunner.startTimer(13, 300L)
                    // The previous status poll is cancelled so that a new QR code leaves only one
                    // poll running. The new poll runs on the IO dispatcher with the launched
                    // coroutine as its scope.
                    useCase.qrJob?.cancel()
                    useCase.qrJob = useCase.coroutineScope.launch(Dispatchers.IO) {
                        PollPaymentStatusAndNavigate(useCase)(this)
                    }
                    useCase.updateState { copy(qrCodeBitMap = qrBitmap, showQRDialog = true, qrButtonState = false) }
                } else {
                    // A QRCodeInfoData event without a bitmap is shown as an error rather than as
                    // an empty dialog.
                    useCase.updateState { copy(isLoading = false, hasError = true) }
                }
            }

            else -> {}
        }
    }
}
