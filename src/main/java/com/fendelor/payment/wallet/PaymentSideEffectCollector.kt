/*
 * Turns each payment side effect into UI work: a toast, navigation to payment methods, the ledger
 * or home, back navigation, or new coach mark text in ConnectoViewModel. The collector is passed
 * to Flow.collect, which calls emit once per effect, one after another. Effect types with no
 * branch in emit are ignored.
 */
package com.fendelor.payment.wallet

import android.content.Context
import androidx.navigation.NavController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentSideEffectCollector(
    private val context: Context,
    private val navController: NavController,
    private val viewModel: ConnectoViewModel
) : FlowCollector<PaymentSideEffect> {
    /**
     * Each effect is fully handled before collect delivers the next one.
     */
    override suspend fun emit(value: PaymentSideEffect) {
        val sideEffect = value
        when (sideEffect) {
            is PaymentSideEffect.ShowToastSideEffect -> {
                context.showToast(sideEffect.message)
            }

            is PaymentSideEffect.NavigateToUserPaymentMethodScreen -> {
                Log.d("UserPaymentPacksScreen", "HandlePaymentPacksScreenSideEffect: NavigateToUserPaymentMethodScreen pageSource = ${sideEffect.pageSource}")
                // Builds the payment methods route from the effect's fields, with the literal
                // "wallet" fixed in the third position.
                val route = PaymentRoutes.User.PaymentMethods(
                    sideEffect.skuCode,
                    sideEffect.pageSource,
                    "wallet",
                    sideEffect.rechargePackString,
                    sideEffect.saleEnabled
                )
                navController.navigate(route)
            }

            is PaymentSideEffect.NavigateBack -> {
                val route = HomeRoutes.UserHome.HomeScreen(-1)
                // Navigation errors in this branch are printed and swallowed, so collection
                // carries on with the next effect.
                try {
                    // With no previous back stack entry, go to the home screen with
                    // PopUpToStartNavigationOptions instead of stepping back.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(route, PopUpToStartNavigationOptions(navController, 5))
                    } else {
                        navController.popBackStack()
                    }
                } catch (exc: Exception) {
                    exc.printStackTrace()
                }
            }

            is PaymentSideEffect.NavigateToUserHomeScreen -> {
                val route = HomeRoutes.UserHome.HomeScreen(-1)
                // Same choice as NavigateBack but with no try, so a navigation error here
                // propagates out of emit and out of collect.
                if (navController.previousBackStackEntry == null) {
                    navController.navigate(route, PopUpToStartNavigationOptions(navController, 6))
                } else {
                    // Pops down to the topmost HomeScreen entry and keeps it; the navigation
                    // library pops nothing if no such entry exists.
                    navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)
                }
            }

            is PaymentSideEffect.NavigateToTransactionsScreen -> {
                navController.navigate(PaymentRoutes.User.UserLedger)
            }

            is PaymentSideEffect.UpdateCoachMarkText -> {
                // Writes to the shared ConnectoViewModel, not the payment view model; copy
                // replaces only freeCoachMarkText.
                viewModel.updateState { copy(freeCoachMarkText = sideEffect.message) }
            }

            else -> {}
        }
    }
}

/** Collects the wallet's side effects until the calling effect leaves composition. */
suspend fun handlePaymentPacksSideEffect(
    viewModel: UserPaymentPacksViewModel,
    context: Context,
    navController: NavController,
    connectoViewModel: ConnectoViewModel
) {
    // Same wiring as collectPaymentSideEffects; collect keeps the caller suspended while the flow
    // emits.
    viewModel.sideEffectFlow.collect(PaymentSideEffectCollector(context, navController, connectoViewModel))
}
