package com.fendelor.home.navigation

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.fendelor.commonui.composable.WebViewComposable
import com.fendelor.commonui.composable.bottomSheet.AppRatingSuccessBottomSheet
import com.fendelor.commonui.composable.bottomSheet.AppUpdateBottomSheet
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.data.args.RechargeBottomSheetInputParam
import com.fendelor.home.R
import com.fendelor.home.composable.homeScreen.GoOnlineWaitingScreen
import com.fendelor.home.composable.homeScreen.PendingWelcomePackFlow
import com.fendelor.home.composable.profile.EditLanguageRouteScreen
import com.fendelor.home.composable.profile.EditProfileScreen
import com.fendelor.home.composable.profile.creator.CreatorCallHistoryScreen
import com.fendelor.home.composable.profile.creator.CreatorProfileMainScreen
import com.fendelor.home.composable.profile.creator.EditProfileInterestsScreen
import com.fendelor.home.composable.profile.user.AppRatingRouteScreen
import com.fendelor.home.composable.profile.user.ProfileSettingsRouteScreen
import com.fendelor.home.composable.profile.user.ProfileUserCallHistoryScreen
import com.fendelor.home.composable.profile.user.UserProfileMainScreen
import com.fendelor.home.screens.creator.ChatGoOnlineBaseScreen
import com.fendelor.home.screens.creator.HomeCreatorBaseScreen
import com.fendelor.home.screens.creator.onboarding.CreatorOnBoardingRouteScreen
import com.fendelor.home.screens.user.HomeUserBaseScreen
import com.fendelor.navigation.routes.AppRatingRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.payment.abandoned.AbandonedPackScreen
import com.fendelor.payment.recharge.RechargeBottomSheet
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

// Content of the home and profile destinations; the receiver is the AnimatedContentScope
// of a composable destination or the ColumnScope of a bottom sheet destination.
class RouteContentLambda(
    val navController: NavHostController,
    val routeIndex: Int
) : @Composable Any.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(p1: Any, entry: NavBackStackEntry) {
        // routeIndex picks the destination, and any value outside 0 to 19, negatives included,
        // falls through to the settings screen in the else branch.
        when(routeIndex){
            0 -> {
                // These start empty and only change once the effect below finds values in the
                // saved state handle, so the first frame always shows the call tab with no item or
                // user selected.
                var itemId by remember { mutableStateOf<Long?>(null) }
                var userZegoId by remember { mutableStateOf<String?>(null) }
                var hasSubscription by remember { mutableStateOf(false) }
                var callTab by remember { mutableStateOf("call") }
                val route = entry.toRoute<ProfileRoutes.Creator.CallHistory>()
                CreatorCallHistoryScreen(
                    itemId = itemId,
                    userZegoId = userZegoId,
                    hasSubscription = hasSubscription,
                    username = route.username,
                    tab = callTab,
                    navController = navController,
                    homeNavController = null
                )
                // Picks up the selection handed back through the saved state handle
                LaunchedEffect(navController) {
                    // Reads from the entry currently on top of the stack, not from the previous
                    // one, and does nothing when the stack is empty.
                    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
                        ?: return@LaunchedEffect
                    // Each key is applied only when present, so a missing key keeps the current
                    // value instead of clearing it.
                    savedStateHandle.get<String>("userZegoId")?.let { userZegoId = it }
                    savedStateHandle.get<Long>("itemId")?.let { itemId = it }
                    savedStateHandle.get<String>("tab")?.let { callTab = it }
                }
            }
            1 -> {
                val context: Context = LocalContext.current
                // The sheet is always passed as closed here; dismissing it pops this destination
                // off the stack.
                AppUpdateBottomSheet(
                    openBottomSheet = false,
                    onDismiss = { navController.popBackStack() },
                    onUpdate = {
                        context.openPlayStore()
                    }
                )
            }
            2 -> {
                AppRatingSuccessBottomSheet(
                    image = 2131231011,
                    title = "Your feedback is submitted.",
                    description = "Thank you for your feedback.",
                    buttonText = "Okay",
                    onDismiss = { navController.popBackStack() },
                    onButtonClick = { navController.popBackStack() })
            }
            3 -> {
                val route = entry.toRoute<HomeRoutes.UserHome.HomeScreen>()
                HomeUserBaseScreen(
                    tabClick = route.username,
                    navController = navController,
                    homeNavController = null,
                    null
                )
            }
            4 -> {
                // A missing "data" argument becomes empty text, which fails to decode and ends in
                // the catch below.
                val rawData = entry.arguments?.getString("data").orEmpty()
                val rechargeBottomSheetInputData: RechargeBottomSheetInputParam? = try {
                    val json = getJson()
                    json.decodeFromString(RechargeBottomSheetInputParam.serializer(), rawData)
                        .also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }
                rechargeBottomSheetInputData?.let { it1 ->
                    RechargeBottomSheet(
                        navController = navController,
                        homeNavController = null,
                        inputData = it1
                    )
                }
            }
            5 -> {
                PendingWelcomePackFlow(navController,null)
            }
            6 -> {
                val route = entry.toRoute<HomeRoutes.UserHome.AbandonedPackScreen>()
                val rawData = route.abandonedPack
                val abandonedPackScreenInputData: RechargePack? = try {
                    val json = getJson()
                    // The nullable pack argument is turned into empty text so that an absent pack
                    // fails to decode instead of passing null to the decoder.
                    json.decodeFromString(RechargePack.serializer(), rawData.orEmpty()).also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }

                // With no decoded pack the destination renders nothing, rather than showing the
                // screen with partial data.
                abandonedPackScreenInputData?.let { rechargePack ->
                    AbandonedPackScreen(rechargePack, route.source, navController = navController, homeNavController = null)
                }
            }
            7 -> {
                HomeCreatorBaseScreen(
                    tabClick = null,
                    navController = navController,
                    homeNavController = null
                )
            }
            8 -> {
                val route = entry.toRoute<HomeRoutes.CreatorHome.GoOnlineWaiting>()
                GoOnlineWaitingScreen(
                    route.hobbies,
                    route.source,
                    navController,
                    null
                )
            }
            9 -> {
                val route = entry.toRoute<HomeRoutes.CreatorHome.ChatGoOnlineBase>()
                ChatGoOnlineBaseScreen(goOnlineBottomSheet = route.username, navController, null)
            }
            10 -> {
                val route = entry.toRoute<HomeRoutes.CreatorHome.OnBoardingScreen>()
                CreatorOnBoardingRouteScreen(
                    permanentlyDenied = route.permanentlyDeniedPermission,
                    navController = navController,
                    homeNavController = null
                )
            }
            11 -> {
                val route = entry.toRoute<ProfileRoutes.User.Main>()
                UserProfileMainScreen(
                    tab = route.tab,
                    navController = navController,
                    homeNavController = null
                )
            }
            12 -> {
                val avatarResId =
                    navController.previousBackStackEntry?.savedStateHandle?.get<String>("selectedAvatar")

                Log.d("TAG", "creatorRoutes: $avatarResId")
                val route = entry.toRoute<ProfileRoutes.EditProfile>()
                EditProfileScreen(
                    username = route.username,
                    bio = route.bio,
                    avatar = avatarResId ?: route.avatar,
                    interestIds = route.interestIds,
                    gender = route.gender,
                    dob = route.dob,
                    email = route.email,
                    mobile = route.mobile,
                    navController = navController,
                    homeNavController = null
                )
            }
            13 -> {
                val route = entry.toRoute<ProfileRoutes.WebBrowser>()
                // The view model is used only as a remember key, so the back callback is rebuilt
                // when either it or the controller changes.
                val viewModel = LocalConnectoViewModel.current
                WebViewComposable(
                    title = route.title,
                    url = route.url,
                    onBackRedirect = remember(navController, viewModel) {
                        { navController.popBackStack() }
                    })
            }
            14 -> {
                val route = entry.toRoute<ProfileRoutes.EditLanguage>()
                EditLanguageRouteScreen(
                    priorityScreen = route.priorityScreen,
                    navController = navController,
                    homeNavController = null
                )
            }
            15 -> {
                val route = entry.toRoute<ProfileRoutes.Creator.Main>()
                CreatorProfileMainScreen(
                    tab = route.tab,
                    navController = navController,
                    homeNavController = null
                )
            }
            16 -> {
                ProfileUserCallHistoryScreen(
                    navController = navController,
                    homeNavController = null
                )
            }
            17 -> {
                val route = entry.toRoute<ProfileRoutes.Creator.EditInterests>()
                EditProfileInterestsScreen(
                    isEdit = route.isEdit,
                    navController = navController,
                    homeNavController = null
                )
            }
            18 -> {
                val rawData = entry.arguments?.getString("data").orEmpty()

                // Unlike the recharge case, a failed decode still shows the rating screen, with an
                // empty rating type.
                val appRatingArguments: AppRatingRoutes.AppRating.AppRatingArguments? = try {
                    val json = getJson()
                    json.decodeFromString(
                        AppRatingRoutes.AppRating.AppRatingArguments.serializer(),
                        rawData
                    )
                        .also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }
                AppRatingRouteScreen(
                    ratingType = appRatingArguments?.type ?: "",
                    navController = navController,
                    homeNavController = null
                )
            }
            19 -> {
                val context: Context = LocalContext.current
                val rawData = entry.arguments?.getString("data").orEmpty()
                val appGladArguments: AppRatingRoutes.AppRatingGlad.AppGladArguments? = try {
                    val json = getJson()
                    json.decodeFromString(AppRatingRoutes.AppRatingGlad.AppGladArguments.serializer(), rawData)
                        .also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }
                // Only the exact type "USER_RATING" picks the first text; null, a failed decode or
                // any other type gets the second. Keying on the type recomputes the text when the
                // type changes.
                val title = remember(appGladArguments?.type) {
                    mutableStateOf(
                        if (appGladArguments?.type == "USER_RATING") "Enjoyed Talkwave?" else "Glad you like us!"
                    )
                }
                val description = remember(appGladArguments?.type) {
                    mutableStateOf(
                        if (appGladArguments?.type == "USER_RATING") "Please take a minute to rate us on Play Store :)"
                        else "Thank you for your feedback. Please rate us on Play Store :)"
                    )
                }
                // The sheet opens only when the type is exactly "profile". Dismissing it opens the
                // Play Store, while the button only pops back.
                AppRatingSuccessBottomSheet(
                    openBottomSheet = appGladArguments?.type == "profile",
                    image = R.drawable.rating_unsatified,
                    title = title.value,
                    description = description.value,
                    buttonText = "Go to Play Store",
                    onDismiss = { context.openPlayStore() },
                    onButtonClick = remember(navController, appGladArguments) {
                        { navController.popBackStack() }
                    }
                )
            }
            else -> {
                // Catch-all branch, so every index without its own case decodes its route as the
                // settings route.
                val route = entry.toRoute<ProfileRoutes.Settings>()
                ProfileSettingsRouteScreen(
                    isUser = route.isUser,
                    navController = navController,
                    homeNavController = null
                )
            }
        }
    }
}
