/*
 * Collects the add-card view model's side effects and turns each one into UI work: a toast,
 * app-level home navigation, the payment status screen, or back navigation. Navigation uses
 * navController when it is present; otherwise it posts NavigateToUserHomeScreen to the shared
 * ConnectoViewModel. The card type, brand and bank sent to the status screen are read from view
 * model state at the moment the effect arrives.
 */
package com.fendelor.payment.wallet

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun HandlePaymentSideEffect(
    context: Context,
    connectoViewModel: ConnectoViewModel,
    viewModel: AddNewCardViewModel,
    navController: NavController?,
    orderSource: String?,
    pageTitle: String?,
    currentRoute: String,
) {
    // The effect is keyed on viewModel alone, so new navController, orderSource, pageTitle or
    // currentRoute values do not restart collection. The running block keeps the values it
    // captured at launch.
    LaunchedEffect(viewModel) {
        // With collectLatest, a newer effect cancels the handling of the current one if that
        // handling is still running.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is PaymentSideEffect.ShowToastSideEffect -> {
                    context.showToast(sideEffect.message)
                }
                is PaymentSideEffect.NavigateToUserHomeScreen -> {
                    connectoViewModel.postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                }
                is PaymentSideEffect.ShowPaymentStatus -> {
                    navController?.apply {
                        // If cardBinInfo is null, cardType, brand and bank are all passed on as
                        // null.
                        val cardType = viewModel.state.value.cardBinInfo?.cardType
                        val brand = viewModel.state.value.cardBinInfo?.brand
                        val bank = viewModel.state.value.cardBinInfo?.bank
                        navigateOnPaymentStatusReceived(navController, currentRoute, orderSource, sideEffect.paymentStatus, sideEffect.amount, pageTitle, orderId = sideEffect.orderId, paymentMethod = "card", cardType = cardType, bankName = bank, cardBrand = brand)
                    } ?: run {
                        connectoViewModel.postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                    }
                }
                is PaymentSideEffect.NavigateBack -> {
                    navController?.apply {
                        // Back skips straight to home only when the current route names the user
                        // call screen and no call is ongoing, or names the chat screen and no chat
                        // is ongoing. Any other route pops one entry.
                        val isUserCallRouteVisible = currentBackStackEntry?.destination?.route?.contains("CallRoutes.UserRoute.UserCallRoute") == true && !connectoViewModel.isCallOngoing()
                        val isUserChatRouteVisible =
                            currentBackStackEntry?.destination?.route?.contains("ChatRoutes.User.Chat") == true && !connectoViewModel.isChatOngoing()
                        if (isUserCallRouteVisible || isUserChatRouteVisible) {
                            // Go back to the home screen if it is on the back stack, otherwise open it
                            if (!popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)) {
                                // popUpTo(graph.id) inclusive clears the whole back stack, so the
                                // new home entry is the only one left.
                                navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                                    popUpTo(graph.id) { inclusive = true }
                                }
                            }
                        } else {
                            popBackStack()
                        }
                    } ?: run {
                        connectoViewModel.postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                    }
                }
                else -> Unit
            }
        }
    }
}
