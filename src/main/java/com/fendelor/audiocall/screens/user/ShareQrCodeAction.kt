/*
 * Reports a "share_qr" event built from the current call state, then posts a NavigateToShare
 * effect for the QR bitmap, which the side-effect handler turns into a share.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.sideEffect.PaymentSideEffect

/**
 * The share is reported even when no QR bitmap exists yet. Pack fields become empty strings when
 * specialPack is null.
 */
fun shareQrCodeAction(viewModel: UserCallViewModel) {
    val state = viewModel.state.value
    // The checkout amount is reported as the discounted price, the same value as discountedAmount.
    viewModel.reportGiftSent(
        actionType = "share_qr",
        filterName = state.eventData.filterName,
        creatorId = state.eventData.creatorId,
        callId = state.callId,
        callRate = state.eventData.callRate,
        creatorPosId = state.eventData.creatorPosId,
        creatorStatus = state.eventData.creatorStatus,
        pageSource = state.eventData.pageSource,
        skuCode = state.specialPack?.skuCode.orEmpty(),
        amount = state.specialPack?.price.orEmpty(),
        discountedAmount = state.specialPack?.discountedPrice.orEmpty(),
        checkoutAmount = state.specialPack?.discountedPrice.orEmpty(),
    )
    // State is read again here rather than reusing the earlier snapshot; if there is no bitmap,
    // nothing is posted.
    viewModel.state.value.newCallPayment.qrCodeBitMap?.let {
        viewModel.postSideEffect(PaymentSideEffect.NavigateToShare(it))
    }
}
