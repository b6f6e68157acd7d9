/*
 * Chooses and draws the screen or bottom sheet for one home or profile destination from a route
 * index fixed when the object is built. On each composition, invoke runs a single when branch.
 * That branch reads the back stack entry's arguments, either as a typed route through toRoute or
 * as a JSON string under the "data" key decoded with getJson, and passes the values on to the
 * target screen. Every branch passes or uses the same NavHostController, most often to pop the
 * back stack on dismiss. Only the creator call history branch keeps its own remembered state,
 * which a launched effect fills in after the first frame.
 */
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

import com.fendelor.commonui.composable.WebViewScreen
import com.fendelor.commonui.composable.bottomSheet.AppRatingSuccessBottomSheet
import com.fendelor.commonui.composable.bottomSheet.AppUpdateBottomSheet
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.data.args.RechargeBottomSheetInputParam
import com.fendelor.home.R
import com.fendelor.home.composable.homeScreen.GoOnlineWaitingRouteScreen
import com.fendelor.home.composable.homeScreen.PendingWelcomePackFlow
import com.fendelor.home.composable.profile.EditLanguageRouteScreen
import com.fendelor.home.composable.profile.EditProfileRouteScreen
import com.fendelor.home.composable.profile.creator.CreatorCallHistoryRouteScreen
import com.fendelor.home.composable.profile.creator.CreatorProfileMainRouteScreen
import com.fendelor.home.composable.profile.creator.EditProfileInterestsScreen
import com.fendelor.home.composable.profile.user.AppRatingRouteScreen
import com.fendelor.home.composable.profile.user.ProfileSettingsRouteScreen
import com.fendelor.home.composable.profile.user.ProfileUserCallHistoryRouteScreen
import com.fendelor.home.composable.profile.user.UserProfileMainRouteScreen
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
) {

    /**
     * Being an operator, an instance is called like a function, as routeContent(scope, entry).
     * Because routeIndex never changes, each recomposition of a destination re-enters the same
     * branch and re-reads its arguments.
     */
    @Composable
    operator fun invoke(scope: Any, entry: NavBackStackEntry) {
        when(routeIndex){
            0 -> {
                // These start empty and only change once the effect below finds a report result in
                // the saved state handle, so the first frame passes call id -1, which the screen
                // skips.
                val reason = remember { mutableStateOf("") }
                val callId = remember { mutableStateOf(-1L) }
                // The collector copies no block flag, so a report always reaches the screen as not
                // blocked.
                val isBlocked by remember { mutableStateOf(false) }
                // callTab starts as "call" and is passed as callSource, so the screen sees "call"
                // until the collector writes another type.
                val callTab = remember { mutableStateOf("call") }
                // The typed route is decoded again on every recomposition because it is not
                // remembered.
                val route = entry.toRoute<ProfileRoutes.Creator.CallHistory>()
                CreatorCallHistoryRouteScreen(
                    callId = callId.value,
                    callType = reason.value,
                    isVideoCall = isBlocked,
                    creatorId = route.pageSOurce,
                    callSource = callTab.value,
                    navHostController = navController
                )
                // Picks up the report result (reason, callId, isBlocked, type) handed back
                // through the saved state handle of each entry that comes on top of the stack.
                LaunchedEffect(navController) {
                    // Keying on the controller starts the collection once when this branch enters
                    // composition and cancels it when the branch leaves. The with block makes the
                    // collector the receiver for collect, and the collector holds the same three
                    // state objects the screen reads, so its writes recompose the screen.
                    with(CreatorSavedStateFlowCollector(reason, callId, callTab)) { navController.collect() }
                }
            }
            1 -> {
                // The context is read here during composition because a composition local can't be
                // read inside the later update callback.
                val context: Context = LocalContext.current
                AppUpdateBottomSheet(
                    openBottomSheet = false,
                    onDismiss = { navController.popBackStack() },
                    onUpdate = {
                        context.openPlayStore()
                    }
                )
            }
            2 -> {
                // The texts are fixed and nothing is read from the entry; both dismissing and the
                // button just pop this sheet off the stack.
                AppRatingSuccessBottomSheet(
                    rating = 2131231011,
                    title = "Your feedback is submitted.",
                    subtitle = "Thank you for your feedback.",
                    buttonText = "Okay",
                    onDismiss = { navController.popBackStack() },
                    onClick = { navController.popBackStack() })
            }
            3 -> {
                val route = entry.toRoute<HomeRoutes.UserHome.HomeScreen>()
                HomeUserBaseScreen(
                    isOpenedFromNotification = route.defaultScreen,
                    baseNavController = navController
                )
            }
            4 -> {
                // A missing bundle or "data" key is turned into an empty string rather than null,
                // so decoding always runs and any failure lands in the catch below.
                val rawData = entry.arguments?.getString("data").orEmpty()
                // Decoding isn't remembered, so it runs again on every recomposition of this
                // sheet.
                val rechargeBottomSheetInputData: RechargeBottomSheetInputParam? = try {
                    val json = getJson()
                    json.decodeFromString(RechargeBottomSheetInputParam.serializer(), rawData)
                        .also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    // Any exception, malformed or mismatched JSON alike, is printed and logged
                    // with the raw text and then swallowed, leaving null.
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }
                // When decoding gave null, nothing is drawn for this destination.
                rechargeBottomSheetInputData?.let { it1 ->
                    RechargeBottomSheet(
                        navController = navController,
                        rechargeBottomSheetInputParam = it1
                    )
                }
            }
            5 -> {
                PendingWelcomePackFlow(navController)
            }
            6 -> {
                val route = entry.toRoute<HomeRoutes.UserHome.AbandonedPackScreen>()
                // pack arrives as a JSON string inside the typed route; a null pack is turned into
                // an empty string by orEmpty before decoding.
                val rawData = route.pack
                val abandonedPackScreenInputData: RechargePack? = try {
                    val json = getJson()
                    json.decodeFromString(RechargePack.serializer(), rawData.orEmpty()).also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }

                // As with the recharge sheet, a null result draws nothing. The route's source is
                // passed on unchanged.
                abandonedPackScreenInputData?.let { rechargePack ->
                    AbandonedPackScreen(rechargePack, route.source, navController = navController)
                }
            }
            7 -> {
                HomeCreatorBaseScreen(
                    navController = navController
                )
            }
            8 -> {
                // Branches 8 to 10 only forward the source fields of their typed routes together
                // with the controller.
                val route = entry.toRoute<HomeRoutes.CreatorHome.GoOnlineWaiting>()
                GoOnlineWaitingRouteScreen(
                    route.source,
                    route.pageSource,
                    navController
                )
            }
            9 -> {
                val route = entry.toRoute<HomeRoutes.CreatorHome.ChatGoOnlineBase>()
                ChatGoOnlineBaseScreen(pageSource = route.pageSource, navController)
            }
            10 -> {
                val route = entry.toRoute<HomeRoutes.CreatorHome.OnBoardingScreen>()
                CreatorOnBoardingRouteScreen(
                    source = route.pageSource,
                    navHostController = navController
                )
            }
            11 -> {
                val route = entry.toRoute<ProfileRoutes.User.Main>()
                UserProfileMainRouteScreen(
                    source = route.source,
                    navHostController = navController
                )
            }
            12 -> {
                // A string stored under "selectedAvatar" in this entry's own saved state handle
                // overrides the route's avatar, and when the key is absent get returns null and
                // the route value is used. It is read with get rather than observed, so a new
                // value shows only when this branch recomposes.
                val avatarResId =
                    entry.savedStateHandle.get<String>("selectedAvatar")

                Log.d("TAG", "creatorRoutes: $avatarResId")
                val route = entry.toRoute<ProfileRoutes.EditProfile>()
                EditProfileRouteScreen(
                    name = route.name,
                    dob = route.dob,
                    avatar = avatarResId ?: route.avatar,
                    editable = route.isEditable,
                    nameEditMessage = route.nameEditMessage,
                    pageIndex = route.accountVerified,
                    editNameEndDuration = route.editNameEndDuration,
                    pageSource = route.pageSource,
                    navController = navController
                )
            }
            13 -> {
                val route = entry.toRoute<ProfileRoutes.WebBrowser>()
                // The view model is read only to key the remembered back callback, so a different
                // view model instance produces a new lambda while the callback still just pops the
                // stack.
                val viewModel = LocalConnectoViewModel.current
                WebViewScreen(
                    pageType = route.webPage,
                    customUrl = route.customURL,
                    onBackPress = remember(navController, viewModel) {
                        { navController.popBackStack() }
                    })
            }
            14 -> {
                val route = entry.toRoute<ProfileRoutes.EditLanguage>()
                EditLanguageRouteScreen(
                    source = route.source,
                    navHostController = navController
                )
            }
            15 -> {
                val route = entry.toRoute<ProfileRoutes.Creator.Main>()
                CreatorProfileMainRouteScreen(
                    pageSource = route.source,
                    navHostController = navController
                )
            }
            16 -> {
                // The user call history reads no arguments from the entry.
                ProfileUserCallHistoryRouteScreen(
                    navHostController = navController
                )
            }
            17 -> {
                val route = entry.toRoute<ProfileRoutes.Creator.EditInterests>()
                EditProfileInterestsScreen(
                    pageSource = route.pageSource,
                    navHostController = navController
                )
            }
            18 -> {
                // Same pattern as the recharge sheet: a missing "data" key is turned into an empty
                // string before decoding.
                val rawData = entry.arguments?.getString("data").orEmpty()

                // Unlike the recharge case, a failed decode still shows the rating screen, with an
                // empty source.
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
                // source falls back to an empty string whenever decoding returned null.
                AppRatingRouteScreen(
                    source = appRatingArguments?.source ?: "",
                    navHostController = navController
                )
            }
            19 -> {
                // Captured during composition for the Play Store button, which runs outside
                // composition.
                val context: Context = LocalContext.current
                val rawData = entry.arguments?.getString("data").orEmpty()
                // A failed decode leaves null here, and each comparison with a source below then
                // takes its else path.
                val appGladArguments: AppRatingRoutes.AppRatingGlad.AppGladArguments? = try {
                    val json = getJson()
                    json.decodeFromString(AppRatingRoutes.AppRatingGlad.AppGladArguments.serializer(), rawData)
                        .also { Log.d("JsonDeserialization", "decodeFromString: $it -> $rawData") }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rawData")
                    null
                }
                // Only the exact source "USER_RATING" picks the first text; null, a failed decode or
                // any other source gets the second. Keying on the source recomputes the text when
                // the source changes.
                val title = remember(appGladArguments?.source) {
                    mutableStateOf(
                        if (appGladArguments?.source == "USER_RATING") "Enjoyed Talkwave?" else "Glad you like us!"
                    )
                }
                // Built the same way as the title and keyed on the same source, so the two texts
                // always change together.
                val description = remember(appGladArguments?.source) {
                    mutableStateOf(
                        if (appGladArguments?.source == "USER_RATING") "Please take a minute to rate us on Play Store :)"
                        else "Thank you for your feedback. Please rate us on Play Store :)"
                    )
                }
                // The sheet's later button shows only when the source is exactly "profile".
                // The button opens the Play Store, while dismissing it only pops back.
                AppRatingSuccessBottomSheet(
                    visible = appGladArguments?.source == "profile",
                    rating = R.drawable.rating_unsatified,
                    title = title.value,
                    subtitle = description.value,
                    buttonText = "Go to Play Store",
                    onDismiss = remember(navController, appGladArguments) {
                        { navController.popBackStack() }
                    },
                    onClick = { context.openPlayStore() }
                )
            }
            else -> {
                // Any routeIndex not matched above, including negatives and values past 19, opens
                // the settings screen from a typed settings route.
                val route = entry.toRoute<ProfileRoutes.Settings>()
                ProfileSettingsRouteScreen(
                    source = route.source,
                    navHostController = navController
                )
            }
        }
    }
}
