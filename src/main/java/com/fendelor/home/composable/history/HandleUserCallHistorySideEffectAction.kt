/*
 * Turns each call-history side effect into one UI action: a navigation call, a toast, a back
 * press, or a hand-off to the shared ConnectoViewModel when balance runs short. The single invoke
 * method branches on the effect's type and reads only that effect's fields plus fixed source
 * strings, so it keeps no state between calls. UserCallHistorySideEffectCollector builds one
 * instance and passes it every effect the view model emits, in emission order.
 */
package com.fendelor.home.composable.history

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.Log
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.extension.showToast

/**
 * Its three dependencies are fixed at construction, so one instance serves every effect for as
 * long as the collector runs.
 */
internal class HandleUserCallHistorySideEffectAction(
    private val navController: NavHostController,
    private val context: Context,
    private val connectoViewModel: ConnectoViewModel,
) {
    operator fun invoke(sideEffect: UserCallHistorySideEffect) {
        when (sideEffect) {
            is UserCallHistorySideEffect.BackPress -> navController.popBackStack()

            is UserCallHistorySideEffect.NavigateToReporting -> {
                // The report type is fixed at 0, the options go as JSON (as the sheet reads them)
                // and the page source is "history".
                navController.navigate(
                    CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                        callId = sideEffect.callId,
                        userName = sideEffect.userName,
                        type = 0,
                        optionMap = sideEffect.options.map { getJson().encodeToString(ReportOptionsLocal.serializer(), it) },
                        eventData = EventData(pageSource = "history")
                    )
                )
            }

            is UserCallHistorySideEffect.NavigateToConnectingScreen -> {
                val creatorName = sideEffect.creatorName
                val creatorAvatar = sideEffect.creatorAvatar
                val creatorId = sideEffect.creatorId
                val callId = sideEffect.callId
                val creatorPosId = sideEffect.creatorPosId
                val creatorStatus = sideEffect.creatorStatus

                val walletBalance = sideEffect.walletBalance
                val filterName = sideEffect.filterName
                val pageSource = "history_call"

                // UserCallWaitingRoute is built positionally, so argument order must follow its
                // constructor: creatorId fills both the third and the sixth slots, 0.0f fills the
                // fourth, and the page source is always "history_call".
                navController.navigate(
                    CallRoutes.UserRoute.UserCallWaitingRoute(
                        creatorAvatar, creatorName, creatorId, 0.0f, filterName, creatorId, callId, walletBalance, creatorPosId, creatorStatus, pageSource
                    )
                )
            }

            is UserCallHistorySideEffect.NavigateToUserProfile -> {
                // The profile screen always receives "history" as its source, whatever page opened
                // the history screen.
                navController.navigate(ProfileRoutes.User.Main("history"))

            }

            is UserCallHistorySideEffect.ShowToast -> {
                val message = sideEffect.message
                context.showToast(message)
            }

            is UserCallHistorySideEffect.NavigateToRecharge -> {
                // The pending source is set before navigating, so it is already in place when the
                // payment pack route starts; the stored value is lowercase, while the route
                // argument is "History".
                EventRuntime.pendingSource = "history"
                navController.navigate(PaymentRoutes.User.PaymentPack("History"))
            }

            is UserCallHistorySideEffect.MoveToHomePage -> {
                // popUpTo with inclusive = true removes the existing HomeScreen entry and
                // everything above it. The new HomeScreen(0) therefore takes its place instead of
                // stacking a second copy.
                navController.navigate(HomeRoutes.UserHome.HomeScreen(0)) {
                    popUpTo<HomeRoutes.UserHome.HomeScreen> {
                        inclusive = true
                    }
                }
            }

            is UserCallHistorySideEffect.NavigateToRandomFlow -> {
                // The random-call flow gets a fixed source tag and no host data from the effect.
                navController.navigate(CallRoutes.UserRoute.UserRandomCallConnecting("history_random_call"))
            }

            is UserCallHistorySideEffect.NavigateToChatConnectingScreen -> {

                // The host call rate is always -1f here; only the source, host id, name and avatar
                // come from the effect.
                navController.navigate(
                    ChatRoutes.User.UserChatConnecting(
                        source = sideEffect.source,
                        hostId = sideEffect.creatorId,
                        hostName = sideEffect.creatorName,
                        hostCallRate = -1f,
                        avatar = sideEffect.creatorAvatar
                    )
                )
            }
            is UserCallHistorySideEffect.NavigateToInsideChat -> {
                // All four route arguments are copied straight from the effect, with chatCallId
                // passed as callId.
                navController.navigate(
                    ChatRoutes.User.Chat(
                        pageSource = sideEffect.pageSource,
                        chatId = sideEffect.chatId,
                        callId = sideEffect.chatCallId,
                        isSendMessageEnabled = sideEffect.isSendMessageEnabled
                    )
                )
            }

            is UserCallHistorySideEffect.ShowNoBalanceBs -> {
                // Only this branch is guarded. An exception here is printed instead of escaping
                // into collectLatest, where it would end collection of every later effect.
                try {
                    Log.d("SharedUserCallHistoryScreen", "UserCallHistory: ShowNoBalanceBs message ${sideEffect.message}")
                    // A null message is passed on as an empty string; the user type is always
                    // "HOME".
                    connectoViewModel.onNotEnoughBalance(
                        sideEffect.creatorId,
                        sideEffect.creatorName,
                        "HOME",
                        sideEffect.message ?: "",
                        sideEffect.pageSource
                    )
                    // The current screen is popped only when another entry lies beneath it, so the
                    // root destination is never removed and the stack never empties.
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
