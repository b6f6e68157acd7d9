/*
 * Routes callbacks from the payment packs screen into the view model. Kind 0 treats its argument
 * as a PaymentPacksAction and sends it to navigation, pack selection or the banner redirect. Any
 * other kind treats the argument as a nullable Long and hands it to claimFreeCashOffer. The kind
 * is fixed when the handler is built, so each instance serves one kind of callback.
 */
package com.fendelor.payment.wallet

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.audiocall.viewmodel.user.RechargePackStateMapper
import com.fendelor.payment.viewmodel.PaymentPacksAction
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel
import com.fendelor.utilities.Log

public class PaymentPacksActionHandler(
    private val viewModel: UserPaymentPacksViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {
  public override fun invoke(action: Any?): Unit = when(kind) {
    0 -> {
      // This cast throws if kind 0 receives null or any other type.
      action as PaymentPacksAction
      when(action) {
        is  PaymentPacksAction.NavigateBack -> viewModel.navigateBack()
        is  PaymentPacksAction.NavigateToTransactionsScreen -> viewModel.openTransactions()
        is  PaymentPacksAction.NavigateToNextScreen -> {
          // Reads the UI state once, so the selected pack and its position come from the same
          // snapshot. With no pack selected, nothing happens.
          val state = viewModel.uiState.value
          state.selectedPack?.let { viewModel.openPaymentMethod(it, state.selectedPackPosition, "add_balance", false) } ?: Unit
        }
        is  PaymentPacksAction.SelectPack -> {
          viewModel.updateState(RechargePackStateMapper(action.pack, action.position, 3))
        }
        is  PaymentPacksAction.RedirectOnBannerClick -> {
          val skuCode = action.skuCode
          val saleEnabled = action.saleEnabled
          // A null or empty skuCode only logs. Otherwise the banner click is tracked first, and
          // only then is the navigation side effect posted.
          if (skuCode != null && skuCode.isNotEmpty()) {
            viewModel.analyticManager.trackEvent(eventName =
                "banner_click", properties = mapOf(Pair("wallet_balance", RuntimeConstants.getUserWalletBalance()),
                Pair("action", "add_balance"), Pair("sku_code", skuCode),
                Pair("page_source", EventRuntime.pendingSource), Pair("sub_source",
                "wallet")))
            viewModel.postSideEffect(PaymentSideEffect.NavigateToUserPaymentMethodScreen(skuCode,
                EventRuntime.pendingSource,saleEnabled=saleEnabled))
          } else {
            Log.d("UserPaymentPacksVM", "onBannerClicked: skuCode is null")
          }
        }
      }
    }
    else -> {
      // A null argument passes this cast and goes on to claimFreeCashOffer unchanged.
      action as Long?
      viewModel.claimFreeCashOffer(action)
    }
  }
}
