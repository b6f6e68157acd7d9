/*
 * Turns each UserHomeViewModel side effect into a UI action. These actions are navigation through
 * the NavHostController, toasts through the Context, reloads of the paged home list, and state
 * updates on the shared ConnectoViewModel and UserHomeBaseViewModel. The call suspends for as long
 * as collection of the effect flow runs. Most payment routes here pass "HomeScreen" as
 * navigateBackTo, so the payment flow can return to home. Effect types with no matching branch are
 * dropped by the empty else.
 */
package com.fendelor.home.screens.user

import android.content.Context
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Suppress("UNCHECKED_CAST")
suspend fun handleUserHomeScreenSideEffect(
    viewModel: UserHomeViewModel,
    navController: NavHostController,
    context: Context,
    pagingItems: LazyPagingItems<*>,
    connectoViewModel: ConnectoViewModel,
    baseViewModel: UserHomeBaseViewModel
) {
    // collectLatest cancels the block for an earlier effect if a newer one is emitted before that
    // block finishes, so a branch that suspended could be cut short.
    viewModel.sideEffectFlow.collectLatest {
        when (it) {
            is UserHomeSideEffect.NavigateToConnectingScreen -> {
                // with(it) lets the route fields read straight from the effect's properties.
                // creatorId is sent twice, as creatorId and as creatorPosId.
                with(it) {
                    navController.navigate(
                        CallRoutes.UserRoute.UserCallWaitingRoute(
                            name = creatorName,
                            avatar = creatorAvatar,
                            creatorId = creatorId,
                            creatorRate = creatorRate,
                            filterName = filterName,
                            creatorPosId = creatorId,
                            callId = callId,
                            walletBalance = walletBalance,
                            pageSource = pageSource,
                            creatorStatus = creatorStatus,
                            tag = tag
                        ),
                    )
                }
            }

            is UserHomeSideEffect.NavigateToCallDurationDialog -> {
                // The second argument is always false for call-duration dialogs opened from this
                // handler.
                navController.navigate(CallRoutes.ShowCallDuration(it.duration, false))
            }

            is UserHomeSideEffect.NavigateToProfile -> {
                // The literal "home" is handed to the profile route; nothing from the effect is
                // used.
                navController.navigate(ProfileRoutes.User.Main("home"))
            }

            is UserHomeSideEffect.ShowWelcomePackBottomSheet -> Log.log(
                "UserHomeScreen",
                "HandleUserHomeScreenSideEffect: ShowWelcomePackBottomSheet No handling"
            )
            is UserHomeSideEffect.ShowToastSideEffect -> {
                context.showToast(it.message)
            }

            is UserHomeSideEffect.NavigateBack -> {
                navController.navigateUp()
            }

            is UserHomeSideEffect.NavigateToUserHomeScreen -> {
                Log.log(
                    "UserHomeScreen",
                    "HandleRechargeBottomSheetSideEffect: NavigateToUserHomeScreen"
                )
                // With inclusive = false, every entry above the home screen is popped but the home
                // entry itself stays, so the user lands back on home.
                navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(inclusive = false)
            }

            is UserHomeSideEffect.NavigateToAddUpiScreen -> {
                // The analytics source is read from EventRuntime.pendingSource when the effect is
                // handled, not from the effect. The SKU and the four pack cost values are
                // forwarded unchanged.
                navController.navigate(
                    route = PaymentRoutes.User.AddUpi(
                        skuCode = it.skuCode,
                        analyticsSource = EventRuntime.pendingSource,
                        navigateBackTo = "HomeScreen",
                        packActualCost = it.packActualCost,
                        packDiscountedCost = it.packDiscountedCost,
                        packCheckoutCost = it.packCheckoutCost,
                        talkTimeCredited = it.talkTimeCredited
                    )
                )
            }

            is UserHomeSideEffect.ShowPaymentStatus -> {
                Log.log(
                    "UserHomeScreen",
                    "HandleRechargeBottomSheetSideEffect: ShowPaymentStatus ${it.paymentStatus}"
                )
                // Status, amounts and payment-method details come from the effect. The back
                // destination and the analytics source are fixed strings.
                navigateOnPaymentStatusReceived(
                    navController,
                    navigateBackTo = "HomeScreen",
                    analyticsSource = "WelcomePackBottomSheet",
                    status = it.paymentStatus,
                    creditedAmount = it.amount,
                    skuCode = it.skuCode,
                    amountPaid = it.amountPaid,
                    orderId = it.orderId,
                    optionType = it.optionType,
                    cardType = it.cardType,
                    cardBank = it.cardBank,
                    cardBrand = it.cardBrand,
                    upiAppName = it.upiAppName,
                    upiIdExtension = it.upiIdExtension
                )
            }

            is UserHomeSideEffect.ShowUserAbortedPayment -> {
                Log.log(
                    "UserHomeScreen",
                    "HandleRechargeBottomSheetSideEffect: ShowPaymentStatus ${it.paymentStatus}"
                )
                // This call mirrors ShowPaymentStatus, except that creditedAmount and amountPaid
                // are passed as null.
                navigateOnPaymentStatusReceived(
                    navController,
                    navigateBackTo = "HomeScreen",
                    analyticsSource = "WelcomePackBottomSheet",
                    status = it.paymentStatus,
                    creditedAmount = null,
                    skuCode = it.skuCode,
                    amountPaid = null,
                    orderId = it.orderId,
                    optionType = it.optionType,
                    cardType = it.cardType,
                    cardBank = it.cardBank,
                    cardBrand = it.cardBrand,
                    upiAppName = it.upiAppName,
                    upiIdExtension = it.upiIdExtension
                )
            }

            is UserHomeSideEffect.NavigateToUserPaymentMethodScreen -> {
                navController.navigate(
                    route = PaymentRoutes.User.PaymentMethods(
                        skuCode = it.skuCode,
                        analyticsSource = it.source,
                        navigateBackTo = "HomeScreen"
                    )
                )
            }

            is UserHomeSideEffect.NavigateToCall -> {
                navController.navigate(
                    CallRoutes.UserRoute.UserCallRoute(creatorId = it.creatorId)
                )
            }

            is UserHomeSideEffect.RechargeSummary -> {
                // An empty source falls back to "banner_redirection". For example, source ""
                // navigates with analyticsSource "banner_redirection", while a source such as
                // "home_banner" is kept as is.
                val source = it.source.ifEmpty { "banner_redirection" }
                navController.navigate(
                    route = PaymentRoutes.User.PaymentMethods(
                        skuCode = it.skuId,
                        analyticsSource = source,
                        navigateBackTo = "HomeScreen"
                    )
                )
            }

            is UserHomeSideEffect.NavigateToWallet -> {
                // The wallet pack route always gets "banner_redirection" as its source. Unlike the
                // other payment routes here, it passes no back destination.
                navController.navigate(
                    PaymentRoutes.User.PaymentPack("banner_redirection")
                )
            }

            is UserHomeSideEffect.RandomCall -> {
                navController.navigate(
                    CallRoutes.UserRoute.UserRandomCallConnecting(it.pageSource)
                )
            }

            is UserHomeSideEffect.RefreshUserHome -> {
                // Only the paged list is reloaded here. The view model's onRefresh is not called,
                // unlike RefreshHomePage in the base handler.
                pagingItems.refresh()
            }

            is UserHomeSideEffect.UpdateHistoryData -> {
                // The lambda runs with the current state as receiver and returns a copy in which
                // only historyData is replaced.
                connectoViewModel.updateState {
                    copy(historyData = it.historyData)
                }
            }

            is UserHomeSideEffect.UpdateCoachMarkText -> {
                // Same pattern as the history update, here replacing only freeCoachMarkText with
                // the effect's message.
                connectoViewModel.updateState {
                    copy(
                        freeCoachMarkText = it.message
                    )
                }
            }

            is UserHomeSideEffect.ToggleCurrencyData -> {
                // The toggle currency data is handed to the base view model rather than to
                // UserHomeViewModel.
                baseViewModel.updateToggleCurrencyDto(it.toggleCurrencyDto)
            }

            else -> {}
        }
    }
}
