/*
 * Compose UI shown while a user's outgoing audio call is connecting, together with the navigation
 * that follows from the view model's side effects. UserCallWaitingRoute composes the visual screen
 * and the effect handler against one shared UserCallWaitingViewModel. The screen hands its route
 * arguments to the view model once through saveData, renders caller and creator from the collected
 * state, and asks for runtime permissions while the state requests them. The handler turns each
 * side effect into navigation: forward to the call or random-call route, or back to home or the
 * previous entry, passing results through SavedStateHandle keys.
 */
package com.fendelor.audiocall.screens.user

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.agoraaudiocall.service.BaseCallService
import com.fendelor.agoraaudiocall.service.UserCallService
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.user.UserCallWaitingViewModel
import com.fendelor.commonui.composable.CheckNormalPermissions
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.composable.PersonView
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.sideEffect.UserCallWaitingSideEffect
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.collectLatest

@Composable
fun HandleUserCallWaitScreen(userCallingWaitingViewModel: UserCallWaitingViewModel, navController: NavHostController,connectoViewModel:ConnectoViewModel,pageSource:String){
    val context = LocalContext.current

    // Keyed on the view model, so collection starts once and restarts only if a different instance
    // is passed in; collectLatest cancels an unfinished handler block when a newer effect arrives.
    LaunchedEffect(userCallingWaitingViewModel) {
        userCallingWaitingViewModel.sideEffectFlow.collectLatest {
            when (it) {
                is UserCallWaitingSideEffect.NavigateToCallingScreen -> {
                    navController.navigate(
                        CallRoutes.UserRoute.UserCallRoute(
                            filterName = it.eventData.filterName,
                            creatorId = it.eventData.creatorId,
                            callRate = it.eventData.callRate,
                            walletBalance = it.eventData.walletBalance,
                            creatorPosId = it.eventData.creatorPosId,
                            creatorStatus = it.eventData.creatorStatus,
                            pageSource = it.eventData.pageSource,
                            tag = it.eventData.tag,
                        ),
                    ) {
                        // Removing the waiting route inclusively means pressing back on the call
                        // screen skips this screen instead of landing on a finished "Connecting"
                        // page.
                        popUpTo<CallRoutes.UserRoute.UserCallWaitingRoute> {
                            inclusive = true
                        }
                        // Prevents stacking a second copy if the same call destination is already
                        // on top.
                        launchSingleTop = true
                    }
                }
                is UserCallWaitingSideEffect.NavigateToHome -> {
                        BaseCallService.INITIAL_STATE
                        // Stops the call service before leaving, built from the application
                        // context so the intent does not depend on the activity.
                        context.stopService(
                            Intent(
                                context.applicationContext,
                                UserCallService::class.java,
                            )
                        )
                    // An empty message means a silent exit with no toast.
                    if(it.message.isNotEmpty()){
                        context.showToast(it.message)
                    }
                    // No previous entry means this screen is the root of the stack, so there is
                    // nothing to pop back to; home is opened and the whole graph is cleared.
                    if(navController.previousBackStackEntry == null){
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)){
                            popUpTo(navController.graph.id) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    }else{
                        // The pop must come first: afterwards currentBackStackEntry is the screen
                        // underneath, so the flags below land on that screen rather than on the
                        // waiting entry being removed.
                        navController.popBackStack<CallRoutes.UserRoute.UserCallWaitingRoute>(
                            inclusive = true,
                        )
                        val savedStateHandle = navController.currentBackStackEntry
                            ?.savedStateHandle
                        // The screen underneath reads these two flags from its SavedStateHandle
                        // under these exact keys.
                        savedStateHandle
                            ?.set("show_online_popup",it.showHosts)
                        savedStateHandle
                            ?.set("creator_call_pop_up",it.creatorCallPopUp)

                    }

                }
                is UserCallWaitingSideEffect.GoToRandomScreen -> {
                    // Arguments are positional, so their order must match the UserRandomCall
                    // constructor's parameter order.
                    navController.navigate(CallRoutes.UserRoute.UserRandomCall(it.pageSource,it.creatorId,it.filterName,it.callId,it.walletBalance,it.creatorPosId,it.creatorStatus,it.callRate)) {
                        popUpTo<CallRoutes.UserRoute.UserCallWaitingRoute> {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
                is UserCallWaitingSideEffect.NotEnoughBalance -> {
                    Log.d("UserCallWaitingRouteScr", "HandleUserCallWaitScreen: NotEnoughBalance - returning to home with state")
                    // The source is fixed to EventRuntime.defaultSource, not this screen's
                    // pageSource.
                    val dataForLowBalance = HostDataForLowBalance(
                        it.userId,
                        it.name,
                        it.callRate,
                        EventRuntime.defaultSource,
                        it.message
                    )
                    // Same root check as the home effect, but here the data is written after
                    // navigating, so currentBackStackEntry is the new home entry.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                            popUpTo(navController.graph.id) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                        navController.currentBackStackEntry?.savedStateHandle?.let { handle ->
                            var json = ""
                            try {
                                val encoded = getJson().encodeToString(HostDataForLowBalance.serializer(), dataForLowBalance)
                                Log.d("JsonDeserialization", "encodeToString: $encoded $dataForLowBalance")
                                json = encoded
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $dataForLowBalance")
                            }
                            handle.set("data_for_low_balance", json)
                        }
                    } else {
                        // Unlike the home effect, this writes to the previous entry before
                        // popping; after popBackStack that entry becomes current and holds the
                        // data.
                        navController.previousBackStackEntry?.savedStateHandle?.let { handle ->
                            var json = ""
                            try {
                                val encoded = getJson().encodeToString(HostDataForLowBalance.serializer(), dataForLowBalance)
                                Log.d("JsonDeserialization", "encodeToString: $encoded $dataForLowBalance")
                                json = encoded
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $dataForLowBalance")
                            }
                            handle.set("data_for_low_balance", json)
                        }
                        navController.popBackStack()
                    }
                }
                else -> {

                }
            }
        }
    }
}

@Composable
fun UserCallWaitScreen(
    name: String,
    avatar: String,
    userId: Long,
    callRate: Float,
    pageSource: String,
    callingRate: String,
    creatorId:Long,
    walletBalance:Long,
    filterName:String,
    creatorPosId : Long,
    creatorStatus : String,
    tag:String,
    model: UserCallWaitingViewModel) {
    // Lifecycle-aware collection stops updates while the screen is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    // Height comes from the configuration so the animation scales with the device.
    val config = LocalConfiguration.current
    val screenHeightDp = config.screenHeightDp
    // Used only to report permission-popup events.
    val connectoViewModel = LocalConnectoViewModel.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Background
        ImageComposable(
            Modifier.fillMaxSize(),
            state.background.ifEmpty { R.drawable.new_splash_bg },
            ContentScale.Crop
        )
        // SpaceEvenly spreads the header, animation and caller block evenly down the screen.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ImageComposable(
                    modifier = Modifier.size(115.dp, 48.dp),
                    data = R.drawable.connecting_ic,
                    contentScale = ContentScale.Fit
                )

                HeightSpacer(8f)
                Text(
                    "Connecting...",
                    color = ComposeColor.Success,
                    style = MaterialTheme.typography.titleMedium
                )

                // Creator name and avatar come from view model state, not from the route
                // arguments, so they fill in only after saveData runs.
                PersonView(userResponse = UserResponse(name = state.creatorData.name, avatar = state.creatorData.avatar))
            }
            LottieView(
                Modifier
                    .height((screenHeightDp * 0.24f).dp)
                    .aspectRatio(4.15f, true),
                animation = "animations/user_call_connecting.lottie"
            )
            // The local user is always labelled "You"; only the avatar comes from state.
            PersonView(userResponse = UserResponse(name = "You", avatar = state.userData.avatar))
            HeightSpacer(24f)
            Text("🎧 Use Headphones for Better Calling Experience",
                color = ComposeColor.White,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Center
            )
        }
    }
    // Keyed on Unit, so it runs once when the screen enters composition and is not repeated on
    // recomposition; the argument order follows saveData's signature, not this function's.
    LaunchedEffect(Unit) {
        model.saveData(avatar,name,userId,callRate,callingRate,creatorId,filterName,creatorPosId,creatorStatus,pageSource,tag)
        Log.d("UserCallWaitingRouteScr", "UserCallWaitScreen: $userId")
    }
    // System back does not pop the route directly; it asks the view model to disconnect, and any
    // navigation is left to the side effect the view model emits.
    BackHandler {
        model.disconnectCall()
    }

    // The permission flow is composed only while state sets getPermission, and disappears when the
    // flag clears.
    if (state.getPermission) {
        val permissions = arrayListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
        )
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so it is
        // requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        CheckNormalPermissions(
            permissions = permissions,
            onEvent = { event, value ->
                connectoViewModel.trackNotificationPopup(event, value)
            },
            onPermissionRequired = model::onPermissionDismissed,
            onCloseFlow = {
                model.trackSkipEntryBasedCanceled(creatorId, pageSource)
            }
        )
    }
}

@Composable
fun UserCallWaitingRoute(
    name:String,
    avatar:String,
    userId:Long,
    callRate:Float,
    pageSource:String,
    callingRate:String,
    creatorId:Long,
    walletBalance:Long,
    filterName:String,
    creatorPosId : Long,
    creatorStatus : String,
    tag : String,
    navController: NavHostController,
    model : UserCallWaitingViewModel = hiltViewModel(),
    connectoViewModel : ConnectoViewModel = LocalConnectoViewModel.current
) {
    // The screen is composed first, then the effect handler, both in the same composition.
    UserCallWaitScreen(name ,avatar, userId, callRate,pageSource,callingRate,creatorId,walletBalance,filterName,creatorPosId,creatorStatus,tag,model)
    HandleUserCallWaitScreen(model,navController,connectoViewModel,pageSource)
}
