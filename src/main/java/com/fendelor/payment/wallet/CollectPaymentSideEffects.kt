/*
 * Collects the payment view model's side effect flow, handing each emitted effect to a
 * PaymentSideEffectCollector that acts on it through the given context, navigation controller and
 * ConnectoViewModel.
 */
package com.fendelor.payment.wallet

import android.content.Context
import androidx.navigation.NavController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

/**
 * Side effect collector: navigation, toasts, coach marks.
 */
internal suspend fun collectPaymentSideEffects(
    viewModel: UserPaymentPacksViewModel,
    context: Context,
    navController: NavController,
    connectoViewModel: ConnectoViewModel
) {
    viewModel.sideEffectFlow.collect(
        PaymentSideEffectCollector(context, navController, connectoViewModel)
    )
}
