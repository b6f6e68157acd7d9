/*
 * Sets up the app's single navigation graph. RootNavHost fixes the root start graph from the first
 * default-screen code it sees, and rootGraph registers every nested graph, dialog and bottom sheet
 * under it. Each nested graph's start route is chosen once, while the graph is built, from the
 * default-screen code, the notification data and, for calls, whether a call is ongoing. Screen
 * content comes from shared lambdas that take an integer, so destinations differ mainly in the
 * number they pass. Because starts are fixed at build time, navigating to a graph route later
 * lands on whichever start was chosen then.
 */
package com.fendelor.navigation

import androidx.compose.material.navigation.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import app.payout.navigation.KycStatusDestinations
import app.payout.navigation.PayoutDestinations
import com.fendelor.audiocall.navigation.CallDurationRouteContent
import com.fendelor.audiocall.navigation.CallNavGraphLambda
import com.fendelor.audiocall.navigation.ConfirmationRouteContent
import com.fendelor.audiocall.navigation.NavRouteContent
import com.fendelor.audiocall.navigation.NavigationCallback
import com.fendelor.audiocall.screens.user.ScreenContentLambda
import com.fendelor.chat.screens.user.AvailableCouponRouteContent
import com.fendelor.chat.screens.user.KycProcessingRouteContent
import com.fendelor.chat.screens.user.WithdrawFlowRouteContent
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.annotations.DefaultScreen
import com.fendelor.data.state.ConnectoState
import com.fendelor.home.navigation.ConfirmationDestinationContent
import com.fendelor.home.navigation.HomeNavGraphBuilder
import com.fendelor.home.navigation.RouteContentLambda
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.onboarding.navigation.OnboardingNavGraphBuilder
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.CallRedirection
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.ChatRequestRedirection
import com.fendelor.utilities.common.notification.CreatorLeaderboardRedirection
import com.fendelor.utilities.common.notification.RechargeSummaryRedirection

/**
 * The app's root NavHost (the content of the bottom-sheet layout). It starts in the graph of the first
 * screen's code; the graph is built once, so later state changes move through side effects, not through a
 * new start.
 */
@Composable
fun RootNavHost(
    navController: NavHostController,
    state: State<ConnectoState>,
    connectoViewModel: ConnectoViewModel,
    onBackPress: () -> Unit,
) {
    // remember with no keys keeps the first computed route for the life of this composition, even
    // if defaultScreen changes afterwards.
    val startDestination = remember { rootStartDestination(state.value.defaultScreen) }
    // A new builder lambda is created only when the view model, controller or state object changes
    // identity. onBackPress is captured from the composition that created the lambda, so a
    // different onBackPress passed later is not seen until one of the three keys changes.
    val builder: NavGraphBuilder.() -> Unit = remember(connectoViewModel, navController, state) {
        { rootGraph(connectoViewModel, navController, onBackPress, state) }
    }
    // The start route here is a graph route, so the NavHost opens that graph's own start
    // destination as chosen inside rootGraph.
    NavHost(navController = navController, startDestination = startDestination, builder = builder)
}

/** The graph that holds the screen of a DefaultScreen code. */
fun rootStartDestination(defaultScreen: Int): Any = when (defaultScreen) {
    // All four creator codes land in the creator home graph. Which screen opens inside it is
    // decided again in rootGraph's creator-home block.
    DefaultScreen.CREATOR_HOME_SCREEN, DefaultScreen.CREATOR_LEADERBOARD, DefaultScreen.CREATOR_WEBLINKS, DefaultScreen.CREATOR_ONBOARDING -> HomeRoutes.CreatorHome
    DefaultScreen.USER_HOME_SCREEN, DefaultScreen.USER_HISTORY, DefaultScreen.USER_CHAT_TAB -> HomeRoutes.UserHome
    DefaultScreen.CREATOR_CALL_SCREEN -> CallRoutes.CreatorRoute
    // The three call codes share the user call graph. rootGraph then separates them using the
    // ongoing-call check and the notification data.
    DefaultScreen.USER_CALL_SCREEN, DefaultScreen.CALL_CREATOR, DefaultScreen.RANDOM_CALL -> CallRoutes.UserRoute
    DefaultScreen.RECHARGE_SUMMARY, DefaultScreen.WALLET -> PaymentRoutes.User
    DefaultScreen.HOST_LEDGER, DefaultScreen.HOST_PAYOUT -> PaymentRoutes.Host
    // The chat codes all open the user chat graph, and rootGraph's chat block chooses the screen.
    // Any code not listed, including the onboarding codes, falls to the onboarding graph.
    DefaultScreen.USER_CHAT_SCREEN_ONGOING, DefaultScreen.USER_CHAT_SCREEN, DefaultScreen.USER_RANDOM_CHAT, DefaultScreen.USER_CHAT_REQUEST -> ChatRoutes.User
    else -> OnboardingRoutes.OnboardingBaseRoute
}

/**
 * Builds the whole navigation graph. Start destinations are chosen from the state values at build time, so
 * later state changes do not move a start destination chosen here.
 */
fun NavGraphBuilder.rootGraph(
    connectoViewModel: ConnectoViewModel,
    navController: NavHostController,
    onBoardingOnBackPress: () -> Unit,
    onBoardingState: State<ConnectoState>,
) {
    // Two state sources are read here. The creator home, onboarding and chat blocks use this value
    // from onBoardingState, while the user home, call and payment blocks read
    // connectoViewModel.state.
    val defaultScreen = onBoardingState.value.defaultScreen
    // Only .value is read, a snapshot at build time. Later emissions do not change any start route
    // below.
    val stateFlow = connectoViewModel.state

    // User home
    val homeDefaultScreen = stateFlow.value.defaultScreen
    // Only 10 and 16 pass through to the home screen. Every other code becomes -1.
    val startRoute = when (homeDefaultScreen) {
        DefaultScreen.USER_HISTORY -> HomeRoutes.UserHome.HomeScreen(10)
        DefaultScreen.USER_CHAT_TAB -> HomeRoutes.UserHome.HomeScreen(16)
        else -> HomeRoutes.UserHome.HomeScreen(-1)
    }
    Log.d("HomeNavigations", "getStartDestination: $startRoute -> $homeDefaultScreen $startRoute")
    // The user home graph's destinations are added by applying HomeNavGraphBuilder's returned
    // lambda to this nested builder.
    navigation<HomeRoutes.UserHome>(startDestination = startRoute, builder = { HomeNavGraphBuilder(navController, 1)(this) })

    // Creator home
    val notificationData = stateFlow.value.notificationData
    // The screen code comes from onBoardingState, but the notification data comes from the view
    // model state.
    val creatorStartRoute: Any = when (defaultScreen) {
        // Code 18 opens the leaderboard only when the notification data is a CreatorLeaderboardRedirection.
        DefaultScreen.CREATOR_LEADERBOARD -> if (notificationData is CreatorLeaderboardRedirection) {
            // Null campaign ids become empty strings, so the leaderboard route always gets three
            // non-null arguments.
            HomeRoutes.CreatorHome.CreatorLeaderBoard(
                "notification",
                notificationData.campaignId ?: "",
                notificationData.campaignInternalId ?: ""
            )
        } else {
            HomeRoutes.CreatorHome.HomeScreen
        }
        // Every other creator code, such as the home or weblinks code, opens the plain creator
        // home screen.
        DefaultScreen.CREATOR_ONBOARDING -> HomeRoutes.CreatorHome.OnBoardingScreen("onboarding")
        else -> HomeRoutes.CreatorHome.HomeScreen
    }
    navigation<HomeRoutes.CreatorHome>(startDestination = creatorStartRoute, builder = { HomeNavGraphBuilder(navController, 0)(this) })

    // Onboarding
    Log.d("OnboardingNavigation", "getDefaultScreen: $defaultScreen")
    // Only two codes pick a specific onboarding screen; everything else starts at login.
    val onboardingStartDestination: Any = when (defaultScreen) {
        DefaultScreen.GENDER_SELECTION -> OnboardingRoutes.OnboardingBaseRoute.GenderSelectionScreen
        // LanguageSelection is built with its default arguments.
        DefaultScreen.LANGUAGE_SELECTION -> OnboardingRoutes.OnboardingBaseRoute.LanguageSelection()
        else -> OnboardingRoutes.OnboardingBaseRoute.LoginScreen
    }
    navigation<OnboardingRoutes.OnboardingBaseRoute>(
        startDestination = onboardingStartDestination,
        builder = { OnboardingNavGraphBuilder(navController, onBoardingOnBackPress)(this) }
    )

    // Creator call screen
    navigation<CallRoutes.CreatorRoute>(
        startDestination = CallRoutes.CreatorRoute.CreatorCallScreenRoute,
        builder = { CallNavGraphLambda(navController, 1)(this) }
    )

    // User call screen
    val callState = stateFlow.value
    // For codes 6 and 7, being in a call overrides the notification and goes straight to the call route.
    val isInCall = connectoViewModel.isCallOngoing()
    // The ongoing-call check above is made once, while building, so a call that starts or ends
    // later does not change this start.
    val startCallRoute: Any = when (callState.defaultScreen) {
        DefaultScreen.USER_CALL_SCREEN -> CallRoutes.UserRoute.UserCallRoute()
        DefaultScreen.CALL_CREATOR -> if (isInCall) {
            CallRoutes.UserRoute.UserCallRoute()
        } else {
            // Without CallRedirection data, code 6 falls back to random call connecting.
            val data = callState.notificationData as? CallRedirection
            if (data != null) {
                // A null creatorId becomes -1L. For example, CALL_CREATOR with no ongoing call and
                // CallRedirection data that lacks an id gives UserCallWaitingRoute(-1,
                // "notification").
                CallRoutes.UserRoute.UserCallWaitingRoute(
                    creatorId = data.creatorId?.toLong() ?: -1L,
                    pageSource = "notification"
                )
            } else {
                CallRoutes.UserRoute.UserRandomCallConnecting("notification")
            }
        }
        // Codes outside the three call codes also start at random call connecting. An app opened
        // at home that later navigates to CallRoutes.UserRoute therefore lands on
        // UserRandomCallConnecting("notification").
        DefaultScreen.RANDOM_CALL -> if (isInCall) CallRoutes.UserRoute.UserCallRoute() else CallRoutes.UserRoute.UserRandomCallConnecting("notification")
        else -> CallRoutes.UserRoute.UserRandomCallConnecting("notification")
    }
    // CallNavGraphLambda registers the user call screens; the creator call graph above uses the
    // same function with a different number.
    navigation<CallRoutes.UserRoute>(startDestination = startCallRoute, builder = { CallNavGraphLambda(navController, 0)(this) })

    // Call duration
    dialog<CallRoutes.ShowCallDuration>(
        dialogProperties = DialogProperties(),
        content = { CallDurationRouteContent(connectoViewModel, navController)(it) }
    )

    // User profile
    navigation<ProfileRoutes.User>(startDestination = ProfileRoutes.User.Main("Home")) {
        // Each RouteContentLambda call returns a content lambda that is invoked with the animated
        // scope and the back-stack entry.
        composable<ProfileRoutes.User.Main> { RouteContentLambda(navController, 11)(this, it) }
        composable<ProfileRoutes.User.CallHistory> { RouteContentLambda(navController, 16)(this, it) }
    }

    // Creator profile
    navigation<ProfileRoutes.Creator>(startDestination = ProfileRoutes.Creator.Main("home")) {
        composable<ProfileRoutes.Creator.Main> { RouteContentLambda(navController, 15)(this, it) }
        composable<ProfileRoutes.Creator.CallHistory> { RouteContentLambda(navController, 0)(this, it) }
    }

    // These four sheets use plain string routes, unlike the typed routes elsewhere, so callers
    // must navigate with these exact strings.
    bottomSheet("AppUpdate") { RouteContentLambda(navController, 1)(this, it) }
    // The data query argument in these string routes is optional, so both routes open without it.
    bottomSheet("AppRating?data={data}") { RouteContentLambda(navController, 18)(this, it) }
    // This route shares the optional data argument with the one above but passes a different
    // number.
    bottomSheet("AppRatingRoutes?data={data}") { RouteContentLambda(navController, 19)(this, it) }
    bottomSheet("RatingSubmitted") { RouteContentLambda(navController, 2)(this, it) }

    // Both confirmations are root-level dialogs sharing ConfirmationDestinationContent, and the
    // number chooses which one is shown.
    dialog<ProfileRoutes.LogoutConfirmation>(
        dialogProperties = DialogProperties(),
        content = { ConfirmationDestinationContent(navController, 0)(it) }
    )
    dialog<ProfileRoutes.DeleteAccountConfirmation>(
        dialogProperties = DialogProperties(),
        content = { ConfirmationDestinationContent(navController, 1)(it) }
    )
    // These five screens sit at the root outside any nested graph, so they are reachable from
    // every graph.
    composable<ProfileRoutes.Settings> { RouteContentLambda(navController, 20)(this, it) }
    composable<ProfileRoutes.EditProfile> { RouteContentLambda(navController, 12)(this, it) }
    composable<ProfileRoutes.WebBrowser> { RouteContentLambda(navController, 13)(this, it) }
    composable<ProfileRoutes.EditLanguage> { RouteContentLambda(navController, 14)(this, it) }
    composable<ProfileRoutes.Creator.EditInterests> { RouteContentLambda(navController, 17)(this, it) }

    // Host payments: code 12 starts at payouts, every other code at the ledger.
    val stateHost = stateFlow.value
    // This compares against the literal 12 rather than a named constant. Any other code, including
    // those for non-payment screens, starts at the ledger with source "bottom_nav".
    val hostPaymentStartRoute: Any = when (stateHost.defaultScreen) {
        12 -> PaymentRoutes.Host.HostPayouts()
        else -> PaymentRoutes.Host.HostLedger("bottom_nav")
    }
    Log.d("PaymentNavigations", "getHostPaymentStartDestination: $hostPaymentStartRoute ${stateHost.defaultScreen}")
    // The start route must be one of the destinations registered in this block; HostLedger and
    // HostPayouts both are.
    navigation<PaymentRoutes.Host>(startDestination = hostPaymentStartRoute) {
        composable<PaymentRoutes.Host.HostLedger> { NavRouteContent(navController, 20)(this, it) }
        composable<PaymentRoutes.Host.HostPayouts> { NavRouteContent(navController, 21)(this, it) }
        composable<PaymentRoutes.Host.HostPaymentDetail> { NavRouteContent(navController, 12)(this, it) }
    }

    // User payments
    val paymentState = stateFlow.value
    // The screen code read here is the view-model snapshot taken at build time.
    val paymentStartDestination: Any = when (paymentState.defaultScreen) {
        8 -> {
            // Code 8 opens payment methods only with RechargeSummaryRedirection data; otherwise the pack list.
            val redirection = paymentState.notificationData as? RechargeSummaryRedirection
            if (redirection != null) {
                // A null skuId becomes an empty string. The route also passes "notification" as
                // the source and "HomeScreen" as a further fixed argument.
                PaymentRoutes.User.PaymentMethods(redirection.skuId ?: "", "notification", "HomeScreen")
            } else {
                PaymentRoutes.User.PaymentPack("Home")
            }
        }
        // Code 9 opens the same pack screen as the default case and differs only in the source
        // string "notification".
        9 -> PaymentRoutes.User.PaymentPack("notification")
        else -> PaymentRoutes.User.PaymentPack("Home")
    }
    navigation<PaymentRoutes.User>(startDestination = paymentStartDestination) {
        composable<PaymentRoutes.User.PaymentPack> { NavRouteContent(navController, 11)(this, it) }
        composable<PaymentRoutes.User.PaymentMethods> { NavRouteContent(navController, 13)(this, it) }
        composable<PaymentRoutes.User.AddUpi> { NavRouteContent(navController, 14)(this, it) }
        composable<PaymentRoutes.User.AddNewCard> { NavRouteContent(navController, 15)(this, it) }
        composable<PaymentRoutes.User.UserLedger> { NavRouteContent(navController, 16)(this, it) }
        composable<PaymentRoutes.User.PaymentSuccess> { NavRouteContent(navController, 17)(this, it) }
        composable<PaymentRoutes.User.PaymentFailed> { NavRouteContent(navController, 18)(this, it) }
        composable<PaymentRoutes.User.PaymentPending> { NavRouteContent(navController, 19)(this, it) }
        // AvailableCoupon takes an already-built content value instead of calling NavRouteContent
        // with a number.
        composable<PaymentRoutes.User.AvailableCoupon>(content = AvailableCouponRouteContent)
    }

    // KYC: always starts at the details screen.
    val kycStatus = KycStatusDestinations(NavigationCallback(navController, 6))
    val payout = PayoutDestinations(navController)
    // The fixed start KycDetails("default") is registered on the next line. The remaining KYC and
    // payout screens are added by the helpers' extension calls on this same builder.
    navigation<PayoutRoutes.KycRoutes>(startDestination = PayoutRoutes.KycRoutes.KycDetails("default")) {
        composable<PayoutRoutes.KycRoutes.KycDetails> { ScreenContentLambda(1, navController, connectoViewModel)(this, it) }
        payout.kycVerificationScreen(this)
        composable<PayoutRoutes.KycRoutes.KycProcessing>(content = KycProcessingRouteContent)
        kycStatus.kycSuccessScreen(this)
        kycStatus.kycPendingScreen(this)
        kycStatus.kycFailedScreen(this)
        payout.creditBreakdownDialog(this)
    }

    // Withdraw money
    navigation<PayoutRoutes.WithdrawMoney>(
        startDestination = PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen("notification", null, "", "")
    ) {
        composable<PayoutRoutes.WithdrawMoney.WithdrawMoneyScreen> { NavRouteContent(navController, 28)(this, it) }
        composable<PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown> { NavRouteContent(navController, 29)(this, it) }
        // The success screen takes a prebuilt content value, as AvailableCoupon does.
        composable<PayoutRoutes.WithdrawMoney.WithdrawSuccess>(content = WithdrawFlowRouteContent)
    }

    // User chat
    val chatDefaultScreen = onBoardingState.value.defaultScreen
    val chatNotificationData = stateFlow.value.notificationData
    Log.d("HomeNavigations", "getChatStartDestination: $chatDefaultScreen")
    val chatStartDestination: Any = when (chatDefaultScreen) {
        // Codes 13 and 14 check the chat connection only with ChatRedirection data.
        13, 14 -> {
            val redirection = chatNotificationData as? ChatRedirection
            if (redirection != null) {
                // Missing fields default to "", 0L and false, so a ChatRedirection with only a
                // chatId still yields a complete route.
                ChatRoutes.User.CheckChatConnection(
                    "home",
                    redirection.chatId ?: "",
                    redirection.callId ?: 0L,
                    redirection.isFromNotification ?: false
                )
            } else {
                ChatRoutes.User.Chat("home", "", 0L)
            }
        }
        // Code 15 ignores the notification data and opens random chat with empty strings and -1L.
        15 -> ChatRoutes.User.RandomChat("home", "", "", "", -1L)
        17 -> {
            // Code 17 needs the creator of the chat request; without one it falls back to the plain chat route.
            val creatorId = (chatNotificationData as? ChatRequestRedirection)?.creatorId
            if (creatorId != null) {
                // Code 17 with a ChatRequestRedirection that carries a creator id connects
                // straight to that host, with "notification" as the source.
                ChatRoutes.User.UserChatConnecting(source = "notification", hostId = creatorId)
            } else {
                ChatRoutes.User.Chat("home", "", 0L)
            }
        }
        else -> ChatRoutes.User.Chat("home", "", 0L)
    }
    // The delete confirmation is a dialog nested in this graph, so it is addressed by its
    // ChatRoutes.User route.
    navigation<ChatRoutes.User>(startDestination = chatStartDestination) {
        composable<ChatRoutes.User.Chat> { NavRouteContent(navController, 24)(this, it) }
        composable<ChatRoutes.User.UserChatConnecting> { NavRouteContent(navController, 25)(this, it) }
        composable<ChatRoutes.User.RandomChat> { NavRouteContent(navController, 26)(this, it) }
        composable<ChatRoutes.User.CheckChatConnection> { NavRouteContent(navController, 27)(this, it) }
        dialog<ChatRoutes.User.DeleteConfirmation>(
            dialogProperties = DialogProperties(),
            content = { ConfirmationRouteContent(navController, 7)(it) }
        )
    }

    // Creator chat
    navigation<ChatRoutes.Creator>(startDestination = ChatRoutes.Creator.Chat("", "", -1L, null)) {
        // The creator chat graph always starts at Chat with empty strings, -1L and null, whatever
        // the screen code.
        composable<ChatRoutes.Creator.Chat> { NavRouteContent(navController, 22)(this, it) }
        dialog<ChatRoutes.Creator.CreatorChatEndConfirmation>(
            dialogProperties = DialogProperties(),
            content = { ConfirmationRouteContent(navController, 6)(it) }
        )
        composable<ChatRoutes.Creator.ChatLobby> { NavRouteContent(navController, 23)(this, it) }
    }

    // This root-level end-of-chat dialog is a separate destination from the creator graph's
    // CreatorChatEndConfirmation and passes its own number, 5.
    dialog<ChatRoutes.ChatEndConfirmation>(
        dialogProperties = DialogProperties(),
        content = { ConfirmationRouteContent(navController, 5)(it) }
    )
}
