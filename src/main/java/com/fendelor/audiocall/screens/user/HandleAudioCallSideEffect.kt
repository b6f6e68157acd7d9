/*
 * Turns call-screen and payment side effects into navigation, toasts, sharing and SDK setup for
 * the user side of an audio call. A single when dispatch picks the branch. Most branches copy
 * fields from the effect into a typed route and navigate. A few read the call view model's current
 * state or call into the shared ConnectoViewModel. Several payment routes get the literal
 * "UserCallRoute" as the place to return to, payment analytics sources collapse to two values, and
 * effects with no matching branch are ignored.
 */
package com.fendelor.audiocall.screens.user

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.sideEffect.SideEffect
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.navigation.navigateOnPaymentStatusReceived
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.extension.shareBitmap
import com.fendelor.utilities.helper.getJson

fun handleAudioCallSideEffect(
    sideEffect: SideEffect,
    context: Context,
    navController: NavHostController,
    viewModel: UserCallViewModel,
    connectoViewModel: ConnectoViewModel
){
    // Every effect is logged before dispatch, including ones that fall through to the empty else
    // branch.
    Log.d("AudioCallScreen", "HandleAudioCallScreenSideEffect: $sideEffect")
    when (sideEffect) {
        is UserCallSideEffect.Hangup -> {
            // Both paths end on the home screen; the options differ by whether a pop succeeded
            if (navController.popBackStack()) {
                // Reached when popBackStack removed the top entry; launchSingleTop stops a second
                // home entry from being pushed if home is now on top.
                navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                    launchSingleTop = true
                }
            }else navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                // Reached when nothing could be popped; popping up to the graph's own id
                // inclusively clears the whole stack, so home becomes the only entry.
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }

        is UserCallSideEffect.NavigateShowCallDuration -> {
            // The second route argument is always false from this screen.
            navController.navigate(route = CallRoutes.ShowCallDuration(sideEffect.duration, false))
        }

        is UserCallSideEffect.NavigateToEndCallConfirmation -> {
            // Only callId comes from the view model's current state; every other argument is
            // copied from the effect's endCallEventData.
            navController.navigate(
                route = CallRoutes.UserRoute.EndCallConfirmation(
                    filterName = sideEffect.endCallEventData.filterName,
                    creatorId = sideEffect.endCallEventData.creatorId,
                    callId = viewModel.state.value.callId,
                    callRate = sideEffect.endCallEventData.callRate,
                    walletBalance = sideEffect.endCallEventData.walletBalance,
                    creatorPosId = sideEffect.endCallEventData.creatorPosId,
                    creatorStatus = sideEffect.endCallEventData.creatorStatus,
                    pageSource = sideEffect.endCallEventData.pageSource,
                )
            )
        }

        is UserCallSideEffect.NavigateToReportBottomSheetScreen -> {
            // Each report option is serialised to its own JSON string before the route is built,
            // so the route gets one string per option, in the same order.
            navController.navigate(
                CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                    callId = sideEffect.callId,
                    userName = sideEffect.userName,
                    type = 2,
                    optionMap = sideEffect.reportOptions.map { getJson().encodeToString(ReportOptionsLocal.serializer(), it) },
                    eventData = sideEffect.eventData
                )
            )
        }

        is UserCallSideEffect.NavigateToRating -> {
            // The tag list and report options go to the rating route unchanged; only the event
            // data is encoded to JSON first.
            val tagList = sideEffect.tagList
            val reportOptions = sideEffect.reportOptions
            val endCallEventData = sideEffect.endCallEventData
            // An encoding failure is printed and logged, and the rating screen still opens with an
            // empty string in place of the event data.
            val encodedEventData = try {
                val encoded = getJson().encodeToString(EventData.serializer(), endCallEventData)
                Log.d("JsonDeserialization", "encodeToString: $encoded $endCallEventData")
                encoded
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $endCallEventData")
                ""
            }
            // The ended call and what is over it leave the back stack, so back from the rating
            // goes to the screen the call was made from. launchSingleTop stops a repeated rating
            // effect from stacking a second rating screen.
            navController.navigate(
                CallRoutes.CreatorRoute.UserCallRating(tagList, reportOptions, encodedEventData)
            ) {
                popUpTo<CallRoutes.UserRoute.UserCallRoute> { inclusive = true }
                launchSingleTop = true
            }
        }

        is UserCallSideEffect.NavigateToRecharge -> {
            // All recharge arguments are passed straight from the effect; no view model state is
            // read here.
            navController.navigate(
                PaymentRoutes.User.PaymentMethods(
                    skuCode = sideEffect.skuCode,
                    analyticsSource = sideEffect.analyticsSource,
                    navigateBackTo = sideEffect.navigateBackTo,
                    saleEnabled = sideEffect.saleEnabled,
                    packSaleEnable = sideEffect.packSaleEnable
                )
            )
        }

        is PaymentSideEffect.NavigateToAddUpiScreen -> {
            // Any source other than "incall_offer" becomes "in_call"; for example, a source of
            // "wallet" is sent as "in_call".
            val source = if (sideEffect.source == "incall_offer") "incall_offer" else "in_call"
            navController.navigate(
                PaymentRoutes.User.AddUpi(
                    sideEffect.skuCode,
                    source,
                    "UserCallRoute",
                    sideEffect.packActualCost,
                    sideEffect.packDiscountedCost,
                    sideEffect.packCheckoutCost,
                    sideEffect.talkTimeCredited,
                    saleEnabled = sideEffect.saleEnabled,
                    sideEffect.packSaleEnable
                )
            )
        }

        is PaymentSideEffect.ShowPaymentStatus -> {
            Log.d(
                "AudioCallScreen",
                "ShowPaymentStatus: ShowPaymentStatus ${sideEffect.paymentStatus} ${sideEffect.callState}"
            )
            // Uses the same two-value analytics source rule as the UPI branch; amountPaid and
            // cardBrand are always null from this handler, and the credited amount comes from the
            // effect.
            navigateOnPaymentStatusReceived(
                navController,
                "UserCallRoute",
                analyticsSource = if (sideEffect.source == "incall_offer") "incall_offer" else "in_call",
                status = sideEffect.paymentStatus,
                creditedAmount = sideEffect.amount,
                skuCode = sideEffect.skuCode,
                amountPaid = null,
                orderId = sideEffect.orderId,
                optionType = sideEffect.optionType,
                cardType = sideEffect.cardType,
                cardBank = sideEffect.cardBank,
                cardBrand = null,
                upiAppName = sideEffect.upiAppName,
                upiIdExtension = sideEffect.upiIdExtension
            )
        }

        is PaymentSideEffect.ShowUserAbortedPayment -> {
            Log.d("AudioCallScreen", "HandleAddUpiSideEffect: ShowUserAbortedPayment ${sideEffect.callState}")
            // Same call as for a received payment status, except that creditedAmount is null as
            // well.
            navigateOnPaymentStatusReceived(
                navController,
                "UserCallRoute",
                analyticsSource = if (sideEffect.source == "incall_offer") "incall_offer" else "in_call",
                status = sideEffect.paymentStatus,
                creditedAmount = null,
                skuCode = sideEffect.skuCode,
                amountPaid = null,
                orderId = sideEffect.orderId,
                optionType = sideEffect.optionType,
                cardType = sideEffect.cardType,
                cardBank = sideEffect.cardBank,
                cardBrand = null,
                upiAppName = sideEffect.upiAppName,
                upiIdExtension = sideEffect.upiIdExtension
            )
        }

        is PaymentSideEffect.InitJuspaySdk -> {
            Log.d("AudioCallScreen", "HandleAddUpiSideEffect: InitJuspaySdk")
            // SDK setup goes to the shared ConnectoViewModel rather than the call view model.
            connectoViewModel.initJuspaySdk()
        }

        is UserCallSideEffect.DismissAllByNavigatingBack -> {
            Log.d("AudioCallScreen", "HandleAudioCallScreenSideEffect: ")
            try {
                // This pops whatever is over the call screen (the end-call confirmation, the report
                // sheet) and stays on the call. Exceptions are logged and swallowed so the collector
                // survives.
                navController.popBackStack<CallRoutes.UserRoute.UserCallRoute>(inclusive = false)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("AudioCallScreen", "HandleAudioCallScreenSideEffect: exception in dismissing EndCallConfirmation or ReportBottomSheet")
            }
        }

        is UserCallSideEffect.NavigateToAddNewCard -> {
            // Unlike PaymentMethods, this route also gets the pack costs, the credited talk time
            // and the effect's couponId as bestCouponId.
            navController.navigate(
                PaymentRoutes.User.AddNewCard(
                    skuCode = sideEffect.skuCode,
                    analyticsSource = sideEffect.analyticsSource,
                    navigateBackTo = sideEffect.navigateBackTo,
                    packActualCost = sideEffect.packActualCost,
                    packDiscountedCost = sideEffect.packDiscountedCost,
                    packCheckoutCost = sideEffect.packCheckoutCost,
                    talkTimeCredited = sideEffect.talkTimeCredited,
                    packSaleEnable = sideEffect.packSaleEnable,
                    isSaleEnabled = sideEffect.saleEnabled,
                    bestCouponId = sideEffect.couponId
                )
            )
        }

        is PaymentSideEffect.ShowToastSideEffect -> {
            // The toast and share branches act on the Context directly and leave navigation alone.
            context.showToast(sideEffect.message)
        }

        is PaymentSideEffect.NavigateToShare -> {
            // Shares a bitmap such as the QR code posted by shareQrCodeAction.
            context.shareBitmap(bitmap = sideEffect.bitmap)
        }
        else -> {}
    }
}
