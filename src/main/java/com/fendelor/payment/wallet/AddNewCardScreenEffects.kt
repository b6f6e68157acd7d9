package com.fendelor.payment.wallet

import android.content.Context
import androidx.navigation.NavController
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Hands the screen's arguments to the view model, reports the impression and starts loading the
 * payment details for the pack (with the route's sale flags); the payment token is the coupon the
 * pack was opened with.
 */
fun AddNewCardScreenEffect(
    viewModel: AddNewCardViewModel,
    skuCode: String,
    orderSource: String?,
    packActualCost: String?,
    packCheckoutCost: String?,
    packDiscountedCost: String?,
    talkTimeCredited: String?,
    isSaveCard: Boolean,
    isDefault: Boolean,
    paymentToken: String?,
    isSaleEnabled: Boolean = false,
    packSaleEnable: Boolean = false,
) {
    viewModel.skuCode = skuCode
    viewModel.pageSource = orderSource.orEmpty()
    viewModel.couponCode = paymentToken
    viewModel.trackAddCardImpression(
        screenSkuCode = skuCode,
        screenAnalyticsSource = BaseViewModel.mapScreenSource(orderSource),
        packActualCost = packActualCost.orEmpty(),
        packCheckoutCost = packCheckoutCost.orEmpty(),
        packDiscountedCost = packDiscountedCost.orEmpty(),
        isSaleOn = isSaleEnabled,
        packOnSale = packSaleEnable,
        talkTimeCredited = talkTimeCredited.orEmpty()
    )
    viewModel.updateState { it.copy(saveCardChecked = isSaveCard, isSaleOn = isSaleEnabled, isPackSaleOn = packSaleEnable) }
    viewModel.initPayment(skuCode, paymentToken, false)
}

/**
 * Collects the add-card side effects until the calling coroutine ends: toasts, back, home and the
 * payment result screens (paid with "card", with the card's type, bank and brand).
 */
suspend fun AddNewCardScreenSideEffect(
    context: Context,
    navController: NavController,
    baseViewModel: ConnectoViewModel,
    viewModel: AddNewCardViewModel,
    pageTitle: String?,
    orderSource: String?,
    skuCode: String,
) {
    viewModel.sideEffectFlow.collectLatest { sideEffect ->
        when (sideEffect) {
            is PaymentSideEffect.ShowToastSideEffect -> context.showToast(sideEffect.message)
            is PaymentSideEffect.NavigateToUserHomeScreen ->
                baseViewModel.postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
            is PaymentSideEffect.NavigateBack -> navController.popBackStack()
            is PaymentSideEffect.ShowPaymentStatus -> navigateOnPaymentStatusReceived(
                navController,
                navigateBackTo = pageTitle.orEmpty(),
                analyticsSource = orderSource.orEmpty(),
                status = sideEffect.paymentStatus,
                creditedAmount = sideEffect.amount,
                skuCode = skuCode,
                orderId = sideEffect.orderId,
                optionType = "card",
                cardType = sideEffect.cardType,
                cardBank = sideEffect.cardBank,
                cardBrand = sideEffect.cardBrand
            )
            else -> Unit
        }
    }
}
