package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberAddNewCardSubmitEffect(
    viewModel: AddNewCardViewModel,
    skuCode: String,
    analyticsSource: String,
    packActualCost: String,
    packCheckoutCost: String,
    packDiscountedCost: String,
    talkTimeCredited: String,
    saveCard: Boolean,
    isDefault: Boolean,
    paymentToken: String,
) {
    // Keyed on every argument, so a change to any of them cancels the running block and submits
    // again, including another initPayment call.
    LaunchedEffect(
        viewModel, skuCode, analyticsSource, packActualCost, packCheckoutCost,
        packDiscountedCost, talkTimeCredited, saveCard, isDefault, paymentToken
    ) {
        // The init and retry actions later read skuCode, pendingPaymentRef and isPaymentInProgress
        // back and pass them to initPayment.
        viewModel.skuCode = skuCode
        viewModel.pendingPaymentRef = paymentToken
        viewModel.isPaymentInProgress = saveCard
        viewModel.pageSource = analyticsSource
        viewModel.reportPackDetails(
            packId = skuCode,
            sourceDetail = BaseViewModel.mapScreenSource(analyticsSource),
            packActualCost = packActualCost,
            packCheckoutCost = packCheckoutCost,
            packDiscountedCost = packDiscountedCost,
            isSaveCard = saveCard,
            isDefault = isDefault,
            talkTimeCredited = talkTimeCredited
        )
        viewModel.updateState { it.copy(saveCard = saveCard, isDefault = isDefault) }
        viewModel.initPayment(
            petName = skuCode,
            clientToken = paymentToken,
            isSaveCard = saveCard
        )
    }
}
