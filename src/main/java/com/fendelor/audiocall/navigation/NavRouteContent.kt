/*
 * Picks the Compose screen for one navigation destination from a numeric screen index, and turns
 * the back-stack entry's arguments into that screen's parameters. Arguments come in one of two
 * ways. Bottom-sheet destinations carry a JSON string under the "data" key, which the private
 * getJson extension decodes. Other destinations are read as typed route objects through toRoute,
 * and some of their string fields are JSON again. A failed decode gives null, and each caller
 * substitutes defaults such as empty lists, -1L ids or default-constructed objects, so the screen
 * still renders. Every screen receives the controller given at construction so it can navigate
 * onward.
 */
package com.fendelor.audiocall.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.fendelor.audiocall.screens.creator.CreatorCallRoute
import com.fendelor.audiocall.screens.creator.CreatorGoOnlineSteps
import com.fendelor.audiocall.screens.creator.CreatorRoomStatsCallHistoryBottomSheetRouteScreen
import com.fendelor.audiocall.screens.creator.CreatorRoomStatsBottomSheetRouteScreen
import com.fendelor.audiocall.screens.creator.HandleCreatorGoOnlineSideEffects
import com.fendelor.audiocall.screens.creator.UserRatingRouteScreen
import com.fendelor.audiocall.screens.creator.reportUserRouteScreen
import com.fendelor.audiocall.screens.creator.userRatingRouteBottomSheetScreen
import com.fendelor.audiocall.screens.user.UserCallRouteScreen
import com.fendelor.audiocall.screens.user.UserCallWaitingRoute
import com.fendelor.audiocall.screens.user.UserRandomCallConnectingRouteScreen
import com.fendelor.audiocall.screens.user.UserRandomCallRouteScreen
import com.fendelor.chat.screens.creator.CreatorChatLobbyScreen
import com.fendelor.chat.screens.creator.CreatorChatRouteScreen
import com.fendelor.chat.screens.user.CheckChatConnectionScreen
import com.fendelor.chat.screens.user.RandomChatScreen
import com.fendelor.chat.screens.user.UserChatConnectingScreen
import com.fendelor.chat.screens.user.UserChatRouteScreen
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.local.chat.FirstTimeMessage
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payment.host.HostPaymentDetailScreen
import com.fendelor.payment.ledger.HostLedgerScreen
import com.fendelor.payment.ledger.HostPayoutLedgerScreen
import com.fendelor.payment.ledger.userLedgerScreen
import com.fendelor.payment.status.PaymentFailedFullScreen
import com.fendelor.payment.status.PaymentPendingFullScreen
import com.fendelor.payment.status.PaymentSuccessFullScreen
import com.fendelor.payment.wallet.AddNewCardScreen
import com.fendelor.payment.wallet.AddNewUpiScreen
import com.fendelor.payment.wallet.PaymentMethodScreen
import com.fendelor.payment.wallet.UserPaymentPacksScreen
import com.fendelor.payout.view.WithdrawMoneyScreen
import com.fendelor.payout.view.ledgerBalanceBreakdownScreen
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.routeJson
import kotlinx.serialization.serializer

// Decodes a JSON navigation argument; on failure the error is logged and null is returned.
private inline fun <reified T> String?.getJson(): T? =
    try {
        // The decoder comes from routeJson(), so every argument in this file is parsed with the
        // same Json configuration.
        val json = routeJson()
        // A null receiver is passed on as an empty string instead of failing on the receiver
        // itself; whatever the decoder then throws is handled by the catch below.
        val result = json.decodeFromString(serializer<T>(), this ?: "")
        // Logs the decoded value together with the raw input at verbose level, so the argument
        // text can be matched against what it became.
        Log.v("JsonDeserialization", "decodeFromString: $result -> $this")
        result
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("JsonDeserialization", "decodeFromString: error ${e.message} $this")
        null
    }

// Destination content for the navigation graph; screenIndex selects which screen is shown.
// The scope is the destination's receiver (AnimatedContentScope for composables, ColumnScope for bottom sheets).
class NavRouteContent(
    val navController: NavHostController,
    val screenIndex: Int
) {
    /**
     * Runs on every recomposition of the destination, and no result is remembered, so the argument
     * decoding below repeats each time the destination recomposes.
     */
    @Composable
    operator fun invoke(
        scope: Any,
        entry: NavBackStackEntry
    ) {
        // Each index from 0 to 28 selects one destination. Any other value, including negatives,
        // falls through to the else branch.
        when (screenIndex) {
            0 -> {
                // Both composables are emitted in the same composition: the first draws the steps
                // and the second handles their effects with the controller.
                CreatorGoOnlineSteps()
                HandleCreatorGoOnlineSideEffects(navController = navController)
            }
            1 -> {
                // This is a bottom sheet, so its arguments arrive as a raw "data" string rather
                // than a typed route. A missing argument becomes an empty string and decodes to
                // null data.
                val data = (entry.arguments?.getString("data") ?: "").getJson<CallRoutes.CreatorRoute.ReportBottomSheet.ReportArguments>()
                Log.v("CallNavigation", "creatorCallNavigation: $data -> ${entry.arguments?.getString("data")}")
                // The callId is chosen by chatId: if chatId is null or empty, data.callId is used,
                // otherwise chatCallId. For example, chatId "" with callId 42 gives 42, and chatId
                // "c1" with chatCallId 7 gives 7. If both are absent, -1L is used. The type feeds
                // both selectedOption and screenState.
                reportUserRouteScreen(optionList = data?.options.orEmpty(), userName = data?.userName.orEmpty(), userId = data?.callId ?: -1L, selectedOption = data?.type ?: 0, eventData = data?.eventData ?: EventData(), navHostController = navController, screenState = data?.type ?: 0, chatId = data?.chatId ?: "", callId = (if (data?.chatId.isNullOrEmpty()) data?.callId else data?.chatCallId) ?: -1L, chatRate = data?.chatRate ?: "")
            }
            2 -> {
                val data = (entry.arguments?.getString("data") ?: "").getJson<CallRoutes.CreatorRoute.RatingBottomSheet.RatingArgumentsArguments>()
                // When the decode fails, the type defaults to 4.
                val type = data?.type ?: 4
                // Each report option is its own JSON string and is decoded separately. A malformed
                // entry becomes a default ReportOptionsLocal, so the list keeps its length. If
                // data is null the list is null, and orEmpty in the call turns it into an empty
                // list.
                val reportOptions = data?.reportOptions?.map { it.getJson<ReportOptionsLocal>() ?: ReportOptionsLocal() }
                userRatingRouteBottomSheetScreen(type = type, creatorId = data?.creatorId.orEmpty(), pageSource = data?.pageSource.orEmpty(), endChatReason = data?.endChatReason.orEmpty(), reportOptions = reportOptions.orEmpty(), tagList = data?.tagList.orEmpty().map { it.getJson<RatingOptionLocal>() ?: RatingOptionLocal() }, chatRate = data?.chatRate.orEmpty(), navController = navController, communicationType = data?.communicationType ?: 0)
            }
            3 -> {
                // The route is rebuilt from the entry's arguments. Its string lists and its
                // eventData are then decoded element by element, falling back to default objects,
                // the same way as in the sheet above.
                val userCallRating = entry.toRoute<CallRoutes.CreatorRoute.UserCallRating>()
                UserRatingRouteScreen(
                    reportOptions = userCallRating.reportOptions.map { it.getJson<ReportOptionsLocal>() ?: ReportOptionsLocal() },
                    tagList = userCallRating.tagList.map { it.getJson<RatingOptionLocal>() ?: RatingOptionLocal() },
                    eventData = userCallRating.eventData.getJson<EventData>() ?: EventData(),
                    navController = navController
                )
            }
            // This screen takes only the controller and reads nothing from the entry. The same
            // holds for indexes 4, 9, 12 and 16.
            4 -> CreatorRoomStatsBottomSheetRouteScreen(navController = navController)
            5 -> {
                val userCallRoute = entry.toRoute<CallRoutes.UserRoute.UserCallRoute>()
                UserCallRouteScreen(inPageType = userCallRoute.pageSource, navController = navController, tagName = userCallRoute.filterName, creatorId = userCallRoute.creatorId, creatorRate = userCallRoute.callRate, walletBalance = userCallRoute.walletBalance, creatorPosId = userCallRoute.creatorPosId, creatorStatus = userCallRoute.creatorStatus, tag = userCallRoute.tag)
            }
            6 -> {
                val waitingRoute = entry.toRoute<CallRoutes.UserRoute.UserCallWaitingRoute>()
                // The creator rate is passed twice, once as a number and once as a string. The
                // wallet balance string is parsed with toLongOrNull, so a value that is not a
                // whole number, such as "12.5", becomes 0L.
                UserCallWaitingRoute(name = waitingRoute.name, avatar = waitingRoute.avatar, userId = waitingRoute.userId, callRate = waitingRoute.creatorRate, pageSource = waitingRoute.pageSource, callingRate = waitingRoute.creatorRate.toString(), filterName = waitingRoute.filterName, creatorId = waitingRoute.creatorId, walletBalance = waitingRoute.walletBalance.toLongOrNull() ?: 0L, creatorPosId = waitingRoute.creatorPosId, creatorStatus = waitingRoute.creatorStatus, tag = waitingRoute.tag, navController = navController)
            }
            7 -> {
                val randomRoute = entry.toRoute<CallRoutes.UserRoute.UserRandomCall>()
                UserRandomCallRouteScreen(pageSource = randomRoute.pageSource, creatorId = randomRoute.creatorId, filterName = randomRoute.filterName, walletBalance = randomRoute.walletBalance, creatorPosId = randomRoute.creatorPosId, creatorStatus = randomRoute.creatorStatus, callRate = randomRoute.callRate, navController = navController)
            }
            8 -> {
                val connectingRoute = entry.toRoute<CallRoutes.UserRoute.UserRandomCallConnecting>()
                // The route's pageSource may be null and is replaced with an empty string. The
                // callId is always null for this destination.
                UserRandomCallConnectingRouteScreen(pageSource = connectingRoute.pageSource.orEmpty(), creatorId = connectingRoute.creatorId, filterName = connectingRoute.filterName, creatorStatus = connectingRoute.creatorStatus, creatorPosId = connectingRoute.creatorPosId, callId = null, navController = navController)
            }
            9 -> CreatorCallRoute(navController = navController)
            10 -> {
                val data = entry.arguments?.getString("data") ?: ""
                // The whole list is decoded in one call, so a single bad element makes the entire
                // decode fail and an empty history is shown. This differs from the per-element
                // decoding used for indexes 2 and 3.
                val callHistoryContentLocal = data.getJson<List<CallHistoryContentLocal>>()
                val history = callHistoryContentLocal ?: emptyList()
                CreatorRoomStatsCallHistoryBottomSheetRouteScreen(navController, history)
            }
            11 -> {
                val packRoute = entry.toRoute<PaymentRoutes.User.PaymentPack>()
                UserPaymentPacksScreen(source = packRoute.source, navController = navController)
            }
            12 -> HostPaymentDetailScreen(navController = navController)
            13 -> {
                val methodRoute = entry.toRoute<PaymentRoutes.User.PaymentMethods>()
                // The typed route object is passed whole, and the screen reads its own fields from
                // it. Indexes 14, 17, 18, 19, 25 and 26 do the same.
                PaymentMethodScreen(paymentMethods = methodRoute, navController = navController)
            }
            14 -> {
                val addRoute = entry.toRoute<PaymentRoutes.User.AddUpi>()
                AddNewUpiScreen(navBackStackEntry = addRoute, navController = navController)
            }
            15 -> {
                val cardRoute = entry.toRoute<PaymentRoutes.User.AddNewCard>()
                // Some route fields are renamed here: analyticsSource becomes orderSource and
                // navigateBackTo becomes pageTitle. The flags saveCard and isDefault are always
                // false, and paymentToken is always null for this entry point.
                AddNewCardScreen(skuCode = cardRoute.skuCode, orderSource = cardRoute.analyticsSource, pageTitle = cardRoute.navigateBackTo, packActualCost = cardRoute.packActualCost, packDiscountedCost = cardRoute.packDiscountedCost, packCheckoutCost = cardRoute.packCheckoutCost, talkTimeCredited = cardRoute.talkTimeCredited, controller = navController, saveCard = false, isDefault = false, paymentToken = null, isSaleEnabled = cardRoute.isSaleEnabled, packSaleEnable = cardRoute.packSaleEnable)
            }
            16 -> userLedgerScreen(navController = navController)
            17 -> {
                val successRoute = entry.toRoute<PaymentRoutes.User.PaymentSuccess>()
                PaymentSuccessFullScreen(navBackStackEntry = successRoute, navController = navController)
            }
            18 -> {
                val failedRoute = entry.toRoute<PaymentRoutes.User.PaymentFailed>()
                PaymentFailedFullScreen(navController = navController, paymentFailedRoute = failedRoute)
            }
            19 -> {
                val pendingRoute = entry.toRoute<PaymentRoutes.User.PaymentPending>()
                PaymentPendingFullScreen(navBackStackEntry = pendingRoute, navController = navController)
            }
            20 -> {
                val ledgerRoute = entry.toRoute<PaymentRoutes.Host.HostLedger>()
                HostLedgerScreen(source = ledgerRoute.analyticsSource, navController = navController)
            }
            21 -> {
                val payoutsRoute = entry.toRoute<PaymentRoutes.Host.HostPayouts>()
                HostPayoutLedgerScreen(navController = navController, kycStatus = payoutsRoute.kycStatus)
            }
            22 -> {
                val creatorChatRoute = entry.toRoute<ChatRoutes.Creator.Chat>()
                // The first-time message is decoded as a nullable type, so both JSON null and a
                // decode failure reach the screen as null, without a default object.
                CreatorChatRouteScreen(enterChatId = creatorChatRoute.callId, chatId = creatorChatRoute.chatId, pageSource = creatorChatRoute.pageSource, firstTimeMessage = creatorChatRoute.firstTimeMessage.getJson<FirstTimeMessage?>(), navController = navController)
            }
            23 -> {
                val lobbyRoute = entry.toRoute<ChatRoutes.Creator.ChatLobby>()
                // This entry point always passes null for inPageId; only pageSource comes from the
                // route.
                CreatorChatLobbyScreen(inPageId = null, pageSource = lobbyRoute.pageSource, navController = navController)
            }
            24 -> {
                val chatRoute = entry.toRoute<ChatRoutes.User.Chat>()
                // The route's callId is passed as enterChatId and chatRate as rate, matching the
                // screen's parameter names.
                UserChatRouteScreen(chatId = chatRoute.chatId, enterChatId = chatRoute.callId, rate = chatRoute.chatRate, pageSource = chatRoute.pageSource, isSendMessageEnabled = chatRoute.isSendMessageEnabled, navController = navController)
            }
            25 -> {
                val connectingRoute = entry.toRoute<ChatRoutes.User.UserChatConnecting>()
                UserChatConnectingScreen(userChatConnecting = connectingRoute, navController = navController)
            }
            26 -> {
                val randomRoute = entry.toRoute<ChatRoutes.User.RandomChat>()
                RandomChatScreen(navController = navController, chatConfirmedRoute = randomRoute)
            }
            27 -> {
                val checkRoute = entry.toRoute<ChatRoutes.User.CheckChatConnection>()
                // The route's isFromNotification flag is passed as fromNotification.
                CheckChatConnectionScreen(chatId = checkRoute.chatId, callId = checkRoute.callId, pageSource = checkRoute.pageSource, navController = navController, fromNotification = checkRoute.isFromNotification)
            }
            28 -> {
                val withdrawRoute = entry.toRoute<PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen>()
                // The route's redeemableBalance is passed as withdrawableAmount; the other fields
                // keep their names.
                WithdrawMoneyScreen(navController = navController, kycStatus = withdrawRoute.kycStatus, totalTalktime = withdrawRoute.totalTalktime, withdrawableAmount = withdrawRoute.redeemableBalance, source = withdrawRoute.source)
            }
            else -> {
                // Because this is the else branch, any unlisted index reaches it, and the entry is
                // always read as a LedgerBalanceBreakdown route.
                val ledgerBalanceRoute = entry.toRoute<PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown>()
                ledgerBalanceBreakdownScreen(
                    navController = navController,
                    kycStatus = ledgerBalanceRoute.kycStatus,
                    source = ledgerBalanceRoute.source
                )
            }
        }
    }

}
