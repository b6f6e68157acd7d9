/*
 * Hosts the home navigation. HomeNavGraph collects ConnectoViewModel state and shows
 * WelcomeContent while it is loading. Otherwise it builds a nav controller backed by a
 * bottom-sheet navigator, exposes it through LocalNavHostController and renders RootNavHost inside
 * a ModalBottomSheetLayout. HandleSideEffect runs beside that host and turns AppSideEffect values
 * into navigation, toasts, an OTP verification or a task relaunch. Many of these switches clear
 * the whole back stack, so back press cannot return to the earlier flow. The collector is composed
 * only in the non-loading branch, so effects are handled only after loading ends.
 */
package com.fendelor.navigation

import android.content.Intent
import android.net.Uri

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.auth.AuthManager
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalAuthManager
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.LocalNavHostController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.annotations.DefaultScreen
import com.fendelor.data.data.args.RechargeBottomSheetInputParam
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.CallRedirection
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.ChatRequestRedirection
import com.fendelor.utilities.common.notification.CreatorLeaderboardRedirection
import com.fendelor.utilities.common.notification.CreatorWebLinks
import com.fendelor.utilities.common.notification.HostLedgerRedirection
import com.fendelor.utilities.common.notification.HostPayoutRedirection
import com.fendelor.utilities.common.notification.RandomChatRedirection
import com.fendelor.utilities.common.notification.RechargeSummaryRedirection
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson

import kotlin.system.exitProcess

/**
 * Switches between the loading splash and the real navigation host on viewState.isLoading. Leaving
 * the non-loading branch disposes the nav host and cancels the side-effect collector with it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeNavGraph(
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    onBackPress: () -> Unit,
) {

    // Collection follows the lifecycle, pausing while the owner is below STARTED, so state changes
    // in the background do not recompose this tree.
    val viewStateHolder = connectoViewModel.state.collectAsStateWithLifecycle()
    // The delegate unwraps the value for the loading check, while the raw viewStateHolder is still
    // kept for RootNavHost.
    val viewState by viewStateHolder

    // Starts hidden, so a sheet only appears when a bottom-sheet destination is navigated to;
    // spring() drives the show and hide animation.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = spring()
    )
    // Keyed on sheetState so a new navigator is built only when the sheet state instance changes.
    // The same instance must reach both rememberNavController and ModalBottomSheetLayout, or sheet
    // destinations would have nothing to render them.
    val bottomSheetNavigator = remember(sheetState) {
        BottomSheetNavigator(sheetState)
    }
    // Registering the bottom-sheet navigator here lets routes declared as sheets in the graph open
    // inside the modal layout.
    val navController = rememberNavController(bottomSheetNavigator)

    // While loading, neither the nav controller provider nor the side-effect collector is
    // composed, so navigation cannot happen yet.
    if (viewState.isLoading){
        WelcomeContent()
    }else {

        UpdateStatusbarColor(navController = navController)

        // Children such as RootNavHost can read the controller through LocalNavHostController
        // instead of receiving it as a parameter.
        CompositionLocalProvider(
            LocalNavHostController provides navController,
        ) {
            ModalBottomSheetLayout(bottomSheetNavigator) {
                // Passes the State holder itself rather than the unwrapped value, together with
                // the view model and the back-press callback.
                RootNavHost(navController, viewStateHolder, connectoViewModel, onBackPress)
            }

        }

        // Placed after the host so the collector shares this composition's navController; it
        // starts once isLoading is false.
        HandleSideEffect(connectoViewModel, navController)
    }
}

/**
 * Collects the view model's side-effect flow for as long as this composable stays composed, and
 * dispatches each effect with one when expression. Effects that match no branch fall into the
 * final else and are ignored.
 */
@Composable
fun HandleSideEffect(
    connectoViewModel: ConnectoViewModel,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    // Held as State so that code inside the long-running coroutine reads the current entry each
    // time an effect arrives, not the entry from the first composition.
    val currentBackStackEntry: State<NavBackStackEntry?> = navHostController.currentBackStackEntryAsState()
    val authManager:AuthManager = LocalAuthManager.current
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow object; recompositions alone do not restart it.
    LaunchedEffect(key1 = connectoViewModel.sideEffectFlow) {
        connectoViewModel.sideEffectFlow.collect { uiSideEffect ->
            Log.d("HomeNavGraph", "HandleSideEffect: $uiSideEffect")
            when (uiSideEffect) {
                is AppSideEffect.NavigateToCallTrainingScreen -> {
                    navHostController.navigate(CallRoutes.CreatorRoute.CreatorTrainingBaseRoute )
                }
                is AppSideEffect.NavigateToCreatorCallWaitingScreen -> {
                    navHostController.navigate(CallRoutes.CreatorRoute.CreatorCallScreenRoute)
                }
                is AppSideEffect.NavigateToGenderSelectionScreen -> {
                    navHostController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.GenderSelectionScreen
                    ) {
                        // Popping up to the graph's own id inclusively removes every entry, so
                        // gender selection becomes the only screen and back press leaves the
                        // graph.
                        popUpTo(navHostController.graph.id) {
                            inclusive = true
                        }
                    }
                }
                is AppSideEffect.NavigateToCreatorHomeScreen -> {
                    // The creator branch stores 0 in the shared RuntimeConstants.myRole before
                    // navigating, and the user branch below stores 1.
                    RuntimeConstants.myRole = 0
                    navHostController.navigate(HomeRoutes.CreatorHome ) {
                        popUpTo(navHostController.graph.id) {
                            inclusive = true
                        }
                    }
                }

                is AppSideEffect.NavigateToAudioChecking -> {
                    // Same full-stack clear as the home switches, but it opens OnBoardingScreen
                    // under CreatorHome and leaves myRole unchanged.
                    navHostController.navigate(HomeRoutes.CreatorHome.OnBoardingScreen() ) {
                        popUpTo(navHostController.graph.id) {
                            inclusive = true
                        }
                    }
                }

                is AppSideEffect.NavigateToUserHomeScreen -> {
                    RuntimeConstants.myRole = 1
                    navHostController.navigate(
                        HomeRoutes.UserHome
                    ) {
                        popUpTo(navHostController.graph.id) {
                            inclusive = true
                        }
                    }
                }

                is AppSideEffect.NavigateToNickNameScreen -> {
                    // Only the gender comes from the effect; the other two arguments are fixed at
                    // -1L and an empty string.
                    navHostController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.NickNameScreen(uiSideEffect.gender, -1L, "")
                    )
                }
                is AppSideEffect.NavigateToLanguageSelectionScreen -> {
                    navHostController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.LanguageSelection(uiSideEffect.gender)
                    )
                }

                is AppSideEffect.NavigateToOtpScreen -> {
                    // skip when the OTP screen is already shown
                    if (currentBackStackEntry.value?.destination?.route?.contains("OnboardingRoutes.OnboardingBaseRoute.OtpScreen") == false) {
                        // When there is no current entry, the route check yields null rather than
                        // false, so no OTP screen is pushed in that case either.
                        navHostController.navigate(
                            OnboardingRoutes.OnboardingBaseRoute.OtpScreen(
                                uiSideEffect.mobileNumber, uiSideEffect.countryCode
                            )
                        )
                    }

                }
                // Matched by equality, not with is, so this effect is a single object. It has no
                // arguments.
                AppSideEffect.NavigateToGoOnlineStepOneScreen -> {
                    navHostController.navigate(
                        CallRoutes.CreatorRoute.CreatorGoOnlineSteps
                    ) {
                        // launchSingleTop keeps a second copy of the go-online steps from stacking
                        // when that destination is already on top.
                        launchSingleTop = true
                    }
                }

                is AppSideEffect.NavigateToAvatarSelection -> {
                    navHostController.navigate(OnboardingRoutes.OnboardingBaseRoute.AvatarSelectionScreen())
                }

                is AppSideEffect.NavigateToBirthdaySelection -> {
                    navHostController.navigate(OnboardingRoutes.OnboardingBaseRoute.BirthDaySelectionScreen)
                }

                is AppSideEffect.GetOut -> {
                    // The toast is shown before the relaunch intent, while the current context is
                    // still alive.
                    context.showToast("Logged Out successfully.")
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            // The view intent uses the app's own URI scheme. CLEAR_TASK with
                            // NEW_TASK discards the existing task, so the relaunched activity
                            // starts with no old screens behind it.
                            data = Uri.parse("connectoapp://call")
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                    // Runs after startActivity has been called, ending the current process so the
                    // relaunched task starts from a new one (the connecto.keep.process setting keeps a test's JVM).
                    if (System.getProperty("connecto.keep.process") == null) exitProcess(0)
                }

                is AppSideEffect.NavigateToUserWalletScreen->{
                    // click on wallet
                    //set the source of the event
                    EventRuntime.pendingSource = "home_wallet_click"
                    // A non-null analyticsSource overrides the default written just above. For
                    // example, a source of "profile" leaves pendingSource as "profile", while null
                    // keeps "home_wallet_click".
                    uiSideEffect.analyticsSource?.let {
                        EventRuntime.pendingSource = it
                    }
                    // The pack screen's source argument is always "organic" here; the click origin
                    // travels only through EventRuntime.pendingSource.
                    navHostController.navigate(PaymentRoutes.User.PaymentPack("organic"))
                }

                is AppSideEffect.GoBack -> {
                    // Pops only the top entry and does nothing else.
                    navHostController.popBackStack()
                }

                is AppSideEffect.ShowToast -> {
                    context.showToast(uiSideEffect.message)
                }

                is AppSideEffect.SendPriraDorOtp ->{
                    // Verification is delegated to the AuthManager taken from LocalAuthManager,
                    // and the effect supplies the mobile number, OTP and country code.
                    authManager.verifyOtp(uiSideEffect.mobileNumber, uiSideEffect.otp, uiSideEffect.countryCode)
                }

                is AppSideEffect.ShowPaymentStatusDialog->{
                }

                is AppSideEffect.NotEnoughBalance -> {
                    // Read once before any pop, so the home check below sees the screen that was
                    // showing when the effect arrived.
                    val currentRoute = navHostController.currentBackStackEntry?.destination?.route
                    //check back stack of navCOntroller if empty then move to home screen
                    Log.w("EventTestTAG", "HandleSideEffect: source ${uiSideEffect.pageSource} EventRuntime ${EventRuntime.pendingAction}")
                    // A null previous entry means the current screen is the only one left, so
                    // popping would empty the stack; instead the code settles on the user home
                    // screen first.
                    if (navHostController.previousBackStackEntry == null) {

                        // Type-safe routes use the class's serial name, by default the fully
                        // qualified name, as the route string. That is why the full name is
                        // matched. For example, a stack holding only HomeScreen logs and stays
                        // put, and the sheet then opens over it.
                        if(currentRoute?.contains("com.fendelor.navigation.routes.HomeRoutes.UserHome.HomeScreen") == true) {
                            Log.d("HomeNavGraph", "HandleSideEffect: already in home")
                        }else{
                            Log.d("HomeNavGraph", "HandleSideEffect: previous back stack null")
                            // Clears the stack and lands on HomeScreen with -1, so the recharge
                            // sheet opened below has the home screen underneath.
                            navHostController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                                popUpTo(navHostController.graph.id) {
                                    inclusive = true
                                }
                            }
                        }

                    } else {
                        // With a screen behind the current one, the current screen is removed; for
                        // stack [HomeScreen, X], X is popped and the sheet opens over HomeScreen.
                        navHostController.popBackStack()
                    }

                    // navigateBackTo is fixed to "HomeScreen", which matches the screen the
                    // branches above leave on top.
                    val rechargeData = RechargeBottomSheetInputParam (
                            userId = uiSideEffect.userId,
                            analyticsSource = uiSideEffect.pageSource,
                            navigateBackTo = "HomeScreen",
                            name = uiSideEffect.name,
                            callRate = uiSideEffect.callRate,
                            userType = uiSideEffect.userType,
                            message = uiSideEffect.message

                        )          // encode data to json string

                    // Any serialization exception is caught, logged and turned into an empty
                    // string, so navigation to the sheet still goes ahead.
                    val encodedData =  try {
                        val custom = getJson()
                        custom.encodeToString(RechargeBottomSheetInputParam.serializer(), rechargeData)
                            .also {
                                Log.d("JsonDeserialization", "encodeToString: $it $rechargeData")
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $rechargeData")
                        ""
                    }

                    // Uri.encode escapes the JSON's quotes, braces and ampersands so the whole
                    // payload survives as one query argument of the string route.
                    navHostController.navigate(
                        "RechargeBottomSheet?data=${Uri.encode(encodedData)}"
                    )


                }

                is AppSideEffect.NavigateToCustomDeeplink -> {
                    // defaultScreen chooses the target screen, and data carries that screen's
                    // payload, whose expected type depends on defaultScreen.
                    val defaultScreen = uiSideEffect.defaultScreen
                    val data = uiSideEffect.data

                    Log.d("HomeNavGraph", "getDefaultScreen: 3 $defaultScreen")
                    // Stays null for any defaultScreen not listed below, in which case no
                    // navigation happens at all.
                    var getExactDefaultScreen : Any? = null
                    // deeplink page ids
                    when (defaultScreen) {
                        DefaultScreen.CALL_CREATOR -> {
                            // A safe cast, so a payload of another type or a null payload takes
                            // the HomeScreen(-1) fallback instead of throwing.
                            val redirection = data as? CallRedirection
                            redirection.also {
                                getExactDefaultScreen = if(redirection != null){
                                    // A present creatorId is converted with toLong, and a null one
                                    // becomes -1L.
                                    CallRoutes.UserRoute.UserCallWaitingRoute(pageSource = "CREATOR_CALL_BUSY", creatorId = redirection.creatorId?.toLong() ?: -1L)
                                }else HomeRoutes.UserHome.HomeScreen(-1)
                            }
                        }

                        DefaultScreen.RANDOM_CALL -> {
                            getExactDefaultScreen =
                                CallRoutes.UserRoute.UserRandomCallConnecting(pageSource = "deeplink")
                        }

                        DefaultScreen.RECHARGE_SUMMARY -> {
                            val redirection = data as? RechargeSummaryRedirection
                            redirection.also {
                                // The SKU falls back to an empty string when skuId is null; a
                                // missing or mismatched payload goes to HomeScreen(-1).
                                getExactDefaultScreen = redirection?.let {
                                    PaymentRoutes.User.PaymentMethods(
                                        skuCode = it.skuId ?: "",
                                        analyticsSource = "deeplink",
                                        navigateBackTo = "HomeScreen"
                                    )
                                }
                                    ?: HomeRoutes.UserHome.HomeScreen(-1)

                            }
                        }

                        DefaultScreen.WALLET -> {
                            getExactDefaultScreen = PaymentRoutes.User.PaymentPack(source = "deeplink")
                        }

                        DefaultScreen.USER_HISTORY -> {
                            // Each of these cases maps to a fixed route with no payload; the user
                            // home screen is reached with argument 10 here and 16 in the chat-tab
                            // case.
                            getExactDefaultScreen = HomeRoutes.UserHome.HomeScreen(10)
                        }

                        DefaultScreen.HOST_LEDGER -> {
                            getExactDefaultScreen = PaymentRoutes.Host.HostLedger(analyticsSource = "notification")
                        }

                        DefaultScreen.HOST_PAYOUT -> {
                            getExactDefaultScreen = PaymentRoutes.Host.HostPayouts()
                        }

                        DefaultScreen.USER_CHAT_SCREEN_ONGOING -> {
                            val redirection = data as? ChatRedirection
                            redirection.also {
                                getExactDefaultScreen = redirection?.let {entry ->
                                    val userId = entry.chatId
                                    val conversationId = entry.callId

                                    // Opens the chat only with a non-empty chatId and a callId
                                    // other than null, -1 and 0; for example chatId "a" with
                                    // callId 0 yields HomeScreen(-1). This let has no elvis
                                    // fallback, so a non-ChatRedirection payload leaves the target
                                    // null and nothing is navigated.
                                    if (!userId.isNullOrEmpty() && conversationId != null && conversationId != -1L && conversationId != 0L) {
                                        // redirect to chat page if conversation id is available
                                        ChatRoutes.User.Chat(
                                            pageSource = "notification",
                                            chatId = userId,
                                            callId = conversationId ?: 0L
                                        )
                                    } else HomeRoutes.UserHome.HomeScreen(-1)

                                }

                            }
                        }

                        DefaultScreen.USER_CHAT_SCREEN -> {
                            val redirection = data as? ChatRedirection
                            redirection.also {
                                // Unlike the ongoing case, nulls become defaults instead of a
                                // fallback: chatId to "", callId to 0L, and a null
                                // isFromNotification to false.
                                getExactDefaultScreen = redirection?.let { entry ->
                                    ChatRoutes.User.CheckChatConnection(
                                        "notification",
                                        entry.chatId ?: "",
                                        entry.callId ?: 0L,
                                        entry.isFromNotification == true
                                    )
                                }
                                    ?: HomeRoutes.UserHome.HomeScreen(-1)
                            }
                        }

                        DefaultScreen.USER_RANDOM_CHAT -> {
                            // Random chat always opens with a "notification" source, three empty
                            // strings and 16, whatever data holds.
                            getExactDefaultScreen = ChatRoutes.User.RandomChat("notification", "", "", "", 16)
                        }

                        DefaultScreen.USER_CHAT_TAB -> {
                            getExactDefaultScreen = HomeRoutes.UserHome.HomeScreen(16)
                        }

                        DefaultScreen.USER_CHAT_REQUEST -> {
                            val redirection = data as? ChatRequestRedirection
                            redirection.also {
                                // A null creator id falls back to the user home screen.
                                getExactDefaultScreen = redirection?.creatorId?.let { creatorId ->
                                    ChatRoutes.User.UserChatConnecting("CREATOR_CHAT_BUSY_NOTIFICATION", creatorId)
                                } ?: HomeRoutes.UserHome.HomeScreen(-1)
                            }
                        }

                        DefaultScreen.CREATOR_LEADERBOARD -> {
                            val redirection = data as? CreatorLeaderboardRedirection
                            redirection.also {
                                // The creator-side ids 18 and 21 fall back to the creator home
                                // screen rather than the user one.
                                getExactDefaultScreen = redirection?.let {
                                    // Null campaign ids become empty strings. A missing or
                                    // mismatched payload lands on the creator home screen.
                                    HomeRoutes.CreatorHome.CreatorLeaderBoard(
                                        pageSource = "notification",
                                        campaignId = redirection.campaignId ?: "",
                                        campaignSubId = redirection.campaignInternalId ?: ""
                                    )
                                }
                                    ?: HomeRoutes.CreatorHome.HomeScreen

                            }
                        }

                        DefaultScreen.CREATOR_WEBLINKS -> {
                            val redirection = data as? CreatorWebLinks
                            redirection.also {
                                // A null link becomes an empty string for WebBrowser, which is
                                // given -1 as its first argument.
                                getExactDefaultScreen = redirection?.let {  ProfileRoutes.WebBrowser(-1, (redirection.link) ?: "") }
                                    ?: HomeRoutes.CreatorHome.HomeScreen

                            }
                        }

                        else -> {}
                    }

                    Log.d("HomeNavGraph", "getExactDefaultScreen: $getExactDefaultScreen")
                    // Every resolved deeplink target replaces the whole back stack, so back press
                    // from it leaves the graph.
                    getExactDefaultScreen?.let {
                        navHostController.navigate(it) {
                            popUpTo(navHostController.graph.id) {
                                inclusive = true
                            }
                        }

                    }
                }
                is AppSideEffect.ManualRedirectionOfDeeplink -> {
                    val data = uiSideEffect.data
                    val pageSource = uiSideEffect.pageSource

                    Log.d("HomeNavGraph", "getDefaultScreen: $data")
                    var getExactDefaultScreen : Any? = null

                    // The first three branches compare data by equality with single objects, while
                    // the leaderboard branch checks the type and reads its fields.
                    when (data) {
                        HostPayoutRedirection -> {
                            getExactDefaultScreen = PaymentRoutes.Host.HostPayouts()
                        } HostLedgerRedirection -> {
                            // A null pageSource falls back to a per-branch default: "notification"
                            // here and for the leaderboard, "CREATOR_CHAT_BUSY" for random chat.
                            getExactDefaultScreen = PaymentRoutes.Host.HostLedger(analyticsSource = pageSource?: "notification")
                        }
                        RandomChatRedirection -> {
                            getExactDefaultScreen = ChatRoutes.User.RandomChat(pageSource?: "CREATOR_CHAT_BUSY", "", "", "", 16)
                        }
                        is CreatorLeaderboardRedirection -> {
                            getExactDefaultScreen = HomeRoutes.CreatorHome.CreatorLeaderBoard(
                                pageSource = pageSource?: "notification",
                                campaignId = data.campaignId ?: "",
                                campaignSubId = data.campaignInternalId ?: ""
                            )
                        }
                        else -> {}
                    }

                    Log.d("HomeNavGraph", "getExactDefaultScreen: $getExactDefaultScreen")
                    getExactDefaultScreen?.let {
                        navHostController.navigate(it) {
                            // Unlike the deeplink case, only entries up to and including the user
                            // HomeScreen are popped, not the whole graph.
                            popUpTo<HomeRoutes.UserHome.HomeScreen> {
                                inclusive = true
                            }
                        }
                    }
                }
                is AppSideEffect.RandomCallConnecting ->{
                    // The source string is fixed, so this effect carries no arguments of its own
                    // into the route.
                    navHostController.navigate(
                        CallRoutes.UserRoute.UserRandomCallConnecting(pageSource = "random_call_bottom_nav")
                    )
                }
                else -> {}
            }
        }
    }
}

@Composable
fun WelcomeContent(
    modifier: Modifier = Modifier,
) {
    // Full-screen white background with 90 dp of vertical padding, holding the content at the top
    // and centered horizontally.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ComposeColor.White, shape = RectangleShape)
            .padding(vertical = 90.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 48 dp spacing separates the greeting group from the tagline below it.
        Column(
            verticalArrangement = Arrangement.spacedBy(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                /**
                 * Text for welcome message to user.
                 */
                Text(
                    text = "Welcome to", color = ComposeColor.Black, style = MaterialTheme.typography.bodyLarge
                )
                // ImageComposable is given a fixed 115 by 48 dp size and a numeric resource id.
                ImageComposable(Modifier.size(115.dp, 48.dp), 2131231058)
            }
            Text(
                // Welcome message
                text = "where you can find real connections :)",
                color = ComposeColor.Black,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

}
