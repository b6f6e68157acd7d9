package com.fendelor.audiocall.viewmodel.user

import android.graphics.Bitmap

/**
 * Starts the QR payment for [qrBitmap] with the current call and special pack details,
 * restarts the QR timer and the payment status polling, then puts the QR code into the state.
 */
internal suspend fun UserCallViewModel.handleQRCodeInfoDataState(qrBitmap: Bitmap?) {
    startQrPayment(
        creatorId = state.value.eventData.creatorId,
        callId = state.value.callId,
        creatorPosId = state.value.eventData.creatorPosId,
        callRate = state.value.eventData.callRate,
        filterName = state.value.eventData.filterName,
        creatorStatus = state.value.eventData.creatorStatus,
        pageSource = state.value.eventData.pageSource,
        specialPackSku = state.value.specialPack?.skuCode.orEmpty(),
        specialPackRate = state.value.specialPack?.price.orEmpty(),
        specialPackStatus = state.value.specialPack?.discountedPrice.orEmpty(),
        specialPackExpiry = state.value.specialPack?.price.orEmpty(),
    )

    // Cancelling first keeps only one QR timer observer running when another QR code arrives.
    pendingSpecialPackJob?.cancel()

    pendingSpecialPackJob =
        launchCallIO {
            observeQrTimer()
        }

    timerManager.start(13, 300L)

    // Likewise, only one payment status poll runs at a time.
    pendingPaymentJob?.cancel()
    pendingPaymentJob =
        launchCallIO {
            pollPaymentStatusAndNavigate()
        }

    // isStartingQrPayment is cleared only after the timer and the polling have been started.
    updateState {
        copy(
            qrBitmap = qrBitmap,
            isStartingQrPayment = false,
        )
    }
}
