/*
 * Turns transaction ViewModel side effects into UI actions: most become navigation on the given
 * NavHostController, two are forwarded to the app-level ConnectoViewModel as AppSideEffects, and
 * the rest show a toast or open support. run returns only when the flow completes or its coroutine
 * is cancelled, so it belongs in a coroutine tied to the screen.
 */
package com.fendelor.payment.ledger

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payment.viewmodel.HostTransactionViewModel
import com.fendelor.payment.viewmodel.TransactionsSideEffect
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

class SideEffectCollector(
    private val transactionViewModel: HostTransactionViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val viewModel: ConnectoViewModel,
) {
    suspend fun run() {
        // collectLatest cancels a handler that is still running when a newer effect arrives; each
        // branch here is a single call.
        transactionViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is TransactionsSideEffect.NavigateToPayouts -> {
                    navController.navigate(PaymentRoutes.Host.HostPayouts(sideEffect.kycStatus))
                }

                is TransactionsSideEffect.NavigateToSupport -> {
                    transactionViewModel.freshDeskManager.openSupport("host")
                }

                is TransactionsSideEffect.NavigateBack -> {
                    // No previous entry means the ledger is the root of the back stack, so popping
                    // would leave it empty and the app goes to creator home instead.
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    } else {
                        // popUpTo the graph id with inclusive clears the whole back stack, leaving
                        // home as the only entry.
                        navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                            popUpTo(navController.graph.id) {
                                inclusive = true
                            }
                            // launchSingleTop stops a second copy of home being created if it is
                            // already on top.
                            launchSingleTop = true
                        }
                    }
                }

                is TransactionsSideEffect.ShowToast -> {
                    context.showToast(sideEffect.message)
                }

                is TransactionsSideEffect.NavigateToTrainingStepOne -> {
                    // Training and call waiting are not navigated here; they are posted to the
                    // shared ConnectoViewModel so its collector does the routing.
                    viewModel.postSideEffect(AppSideEffect.NavigateToCallTrainingScreen)
                }

                is TransactionsSideEffect.NavigateToCall -> {
                    viewModel.postSideEffect(AppSideEffect.NavigateToCreatorCallWaitingScreen)
                }

                is TransactionsSideEffect.NavigateToAudioVerification -> {
                    // Audio verification gets the language from the effect and a source value that
                    // differs from the one used by the KYC and payout routes below.
                    navController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.AudioVerification(
                            primaryLanguageText = sideEffect.language,
                            source = "creator_ledger"
                        )
                    )
                }

                is TransactionsSideEffect.NavigateToKycScreen -> {
                    navController.navigate(
                        PayoutRoutes.KycRoutes.KycDetails("source_host_ledger")
                    )
                }

                is TransactionsSideEffect.StartKyc -> {
                    // Talktime and balance come from the values carried by the effect, not from
                    // the ViewModel's state at this moment.
                    navController.navigate(
                        PayoutRoutes.KycRoutes.KycVerification(
                            source = "source_host_ledger",
                            totalTalktime = sideEffect.totalTalktime,
                            redeemableBalance = sideEffect.redeemableBalance
                        )
                    )
                }

                is TransactionsSideEffect.NavigateToHostWithdrawScreen -> {
                    // The withdraw route carries balance, talktime and KYC status from the effect,
                    // so all three match the moment the effect was posted.
                    navController.navigate(
                        PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen(
                            source = "source_host_ledger",
                            redeemableBalance = sideEffect.redeemableBalance,
                            totalTalktime = sideEffect.totalTalktime,
                            kycStatus = sideEffect.kycStatus
                        )
                    )
                }

                is TransactionsSideEffect.NavigateToBalanceBreakdownScreen -> {
                    navController.navigate(PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown(kycStatus = sideEffect.kycStatus))
                }

                is TransactionsSideEffect.ShowCreditBreakdownDialog ->
                    navController.navigate(
                        PayoutRoutes.KycRoutes.CreditBreakdownDialog
                            .buildRoute(sideEffect.entries, source = "source_host_ledger"),
                    )

                else -> {
                }
            }
        }
    }
}
