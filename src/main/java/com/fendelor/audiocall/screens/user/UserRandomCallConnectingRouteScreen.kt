/*
 * Shows the waiting screen for a random audio call and turns the view model's results into
 * navigation. The route composable copies its arguments into the view model's eventData, starts
 * connectRandomCall once, and wires up back handling. A separate side-effect composable collects
 * NavigateToCall, BackPress and NotEnoughBalance events from the view model and performs the
 * matching back-stack change. The screen composable reads the view model state: it shows a locked
 * avatar pager and an animation until callConnected is true, then shows the creator and the user.
 * It also shows a permission prompt whenever getPermission is set.
 */
package com.fendelor.audiocall.screens.user

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.user.UserRandomCallConnectingViewModel
import com.fendelor.commonui.composable.AllPermissionScreen
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.composable.PersonView
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for the connecting route; nullable navigation arguments are turned into non-null
 * sentinel values before they reach the view model.
 */
@Composable
fun UserRandomCallConnectingRouteScreen(
    pageSource: String,
    creatorId: Long?,
    filterName: String?,
    creatorStatus: String?,
    creatorPosId: Long?,
    callId: String?,
    navController: NavHostController,
    viewModel: UserRandomCallConnectingViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    // The state is held as a State object, not a value, so the back lambda reads the current
    // callConnected at the moment of the press.
    val state = viewModel.state.collectAsStateWithLifecycle()
    Log.d("UserRandomCallConnectin", "UserRandomCallConnectingRouteScreen: ")
    UserRandomCallConnectingScreen(
        viewModel = viewModel,
        pageSource = pageSource,
        connectoViewModel = connectoViewModel
    )
    HandleUserRandomCallConnectingSideEffects(
        navController = navController,
        viewModel = viewModel,
        connectoViewModel = connectoViewModel,
        source = pageSource
    )

    // Once connected, back simply pops; before that, the press goes through
    // onPermissionDismissed(true), the same callback the permission prompt uses for dismissal.
    BackHandler(
        onBack = {
            if (state.value.callConnected) {
                navController.popBackStack()
            } else {
                viewModel.onPermissionDismissed(true)
            }
        }
    )

    // Keyed on Unit, so this runs once when the route enters composition, not on every
    // recomposition. The state update comes before connectRandomCall, so the route values are
    // already in eventData when the connect call starts.
    LaunchedEffect(Unit) {
        // Nulls become sentinels: creatorId = null and creatorPosId = 12 give -1L and 12, and null
        // strings become "".
        val safeFilterName = filterName ?: ""
        val safeCreatorId = creatorId ?: -1L
        val safeCreatorStatus = creatorStatus ?: ""
        val safeCreatorPosId = creatorPosId ?: -1L
        val safeCallId = callId ?: ""

        Log.d("RandomCallViewModel", "saveData: pagesource $pageSource")

        // copy() replaces only these five fields; other eventData fields such as callRate and
        // walletBalance keep their values, and NavigateToCall later reads them from the side
        // effect's eventData.
        viewModel.updateState {
            it.copy(
                eventData = it.eventData.copy(
                    creatorId = safeCreatorId,
                    filterName = safeFilterName,
                    creatorPosId = safeCreatorPosId,
                    creatorStatus = safeCreatorStatus,
                    pageSource = pageSource,
                )
            )
        }

        viewModel.connectRandomCall(
            safeCreatorId,
            safeFilterName,
            safeCreatorPosId,
            safeCreatorStatus,
            safeCallId,
            pageSource
        )
    }
}

/**
 * Maps each view model side effect to a navigation action; it is called from the route composable
 * next to the visible screen.
 */
@Composable
fun HandleUserRandomCallConnectingSideEffects(
    navController: NavHostController,
    viewModel: UserRandomCallConnectingViewModel,
    connectoViewModel: ConnectoViewModel,
    source: String,
) {
    val context = LocalContext.current

    // Keyed on the view model instance, so collection restarts only if a different view model is
    // passed in.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {

                is UserRandomCallConnectingViewModel.SideEffect.NavigateToCall -> {
                    // The connecting screen is removed first so it does not stay under the call
                    // screen. The navigate then also pops back to HomeScreen(-1), keeping that
                    // home entry, so the call route sits directly above home. pageSource comes
                    // from the source parameter, not from eventData.
                    navController.popBackStack<CallRoutes.UserRoute.UserRandomCallConnecting>(
                        inclusive = true
                    )

                    val eventData = sideEffect.eventData
                    navController.navigate(
                        CallRoutes.UserRoute.UserCallRoute(
                            filterName = eventData.filterName,
                            creatorId = eventData.creatorId,
                            callRate = eventData.callRate,
                            walletBalance = eventData.walletBalance,
                            creatorPosId = eventData.creatorPosId,
                            creatorStatus = eventData.creatorStatus,
                            pageSource = source
                        )
                    ) { popUpTo(HomeRoutes.UserHome.HomeScreen(-1)) { inclusive = false } }
                }


                is UserRandomCallConnectingViewModel.SideEffect.BackPress -> {
                    // BackPress shows a toast, then returns to the previous entry; if this screen
                    // is the root of the back stack, it navigates home and clears the whole graph
                    // instead.
                    context.showToast("Creators are offline or Busy")

                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    } else {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    }

                }

                is UserRandomCallConnectingViewModel.SideEffect.NotEnoughBalance -> {
                    // The low-balance details are sent to the screen below as a JSON string under
                    // the "data_for_low_balance" key of that entry's savedStateHandle.
                    val dataForLowBalance = HostDataForLowBalance(
                        sideEffect.userId,
                        sideEffect.name,
                        sideEffect.callRate,
                        sideEffect.pageSource,
                        sideEffect.message
                    )

                    // With no previous entry, home is created first and the value is written
                    // afterwards. This way it goes onto the new current entry rather than onto the
                    // connecting entry that the popUpTo removes.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                            popUpTo(navController.graph.id) { inclusive = true }
                        }

                        navController.currentBackStackEntry?.savedStateHandle?.set(
                            "data_for_low_balance",
                            try {
                                getJson().encodeToString(
                                    HostDataForLowBalance.serializer(),
                                    dataForLowBalance
                                ).also {
                                    Log.d(
                                        "JsonDeserialization",
                                        "encodeToString: $it $dataForLowBalance"
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val error = "encodeToString: error ${e.message} $dataForLowBalance"
                                Log.d("JsonDeserialization", error)
                                ""
                            }
                        )

                    } else {
                        // With a previous entry, the value is written to it before popping,
                        // because after popBackStack previousBackStackEntry would point to a
                        // different entry.
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            "data_for_low_balance",
                            try {
                                getJson().encodeToString(
                                    HostDataForLowBalance.serializer(),
                                    dataForLowBalance
                                ).also {
                                    Log.d(
                                        "JsonDeserialization",
                                        "encodeToString: $it $dataForLowBalance"
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val error =
                                    "encodeToString: error ${e.message} $dataForLowBalance"
                                Log.d("JsonDeserialization", error)
                                ""
                            }
                        )


                        // Pops only after the handle is set, so the JSON string is already in
                        // place when the previous screen becomes current again.
                        navController.popBackStack()

                    }
                }


            }
        }
    }


    // Loads the stored avatar string once and puts it into userData.avatar, which both layouts
    // show for "You".
    LaunchedEffect(Unit) {
        val imageUrl = viewModel.dataStoreManager.getData(8, "") as String
        viewModel.updateState {
            it.copy(userData = it.userData.copy(avatar = imageUrl))
        }
    }
}

/**
 * Draws either the connecting layout or the connected layout from a single state snapshot. It also
 * shows the permission prompt when requested.
 */
@Composable
fun UserRandomCallConnectingScreen(
    viewModel: UserRandomCallConnectingViewModel,
    pageSource: String,
    connectoViewModel: ConnectoViewModel
) {
    // Reading .value here makes the whole screen recompose on every state emission.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val configuration = LocalConfiguration.current

    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
    ) {
        ImageComposable(
            modifier = Modifier.fillMaxSize(),
            resId = R.drawable.background_blur,
            contentScale = ContentScale.Crop
        )

        // SpaceEvenly spreads the three or four blocks of each branch evenly between the 48dp top
        // and 24dp bottom padding.
        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(top = 48.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // callConnected selects the layout: false shows the avatar pager and animation, true
            // shows the creator's name and avatar plus a mic badge.
            if (state.callConnected) {

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ImageComposable(
                            modifier = Modifier.size(width = 115.dp, height = 48.dp),
                            resId = R.drawable.connecto, contentScale = ContentScale.Fit
                        )
                        Text(
                            text = "Audio Call",
                            color = ComposeColor.Secondary,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                    HeightSpacer(20.dp)

                    // The creator card is built from creatorData alone, wrapped in a UserResponse
                    // that carries only name and avatar.
                    PersonView(userResponse = UserResponse(
                        name = state.creatorData.name, avatar = state.creatorData.avatar
                    ))

                    HeightSpacer(8.dp)

                    Text(
                        text = "Call accepted",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // The height is 24% of the screen height, e.g. 800dp gives 192dp, matching the
                // animation slot of the connecting layout so the user card stays in roughly the
                // same place.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.height((configuration.screenHeightDp * 0.24f).dp)
                ) {
                    ImageComposable(
                        modifier = Modifier
                            .size(48.dp)
                            .background(ComposeColor.Success, ConnectoShapes.SquareShape)
                            .padding(12.dp),
                        resId = R.drawable.mic_02,
                    )
                }

                PersonView(userResponse = UserResponse(
                    name = "You", avatar = state.userData.avatar
                ))

                HeightSpacer(20.dp)

                Text(
                    text = "\uD83C\uDFA7 Use Headphones for Better Calling Experience",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.labelLarge,
                    textAlign = TextAlign.Center
                )
            } else {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        ImageComposable(
                            modifier = Modifier.size(width = 115.dp, height = 48.dp),
                            resId = R.drawable.connecto, contentScale = ContentScale.Fit
                        )
                        Text(
                            text = "Connecting...",
                            color = ComposeColor.Success,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }

                    HeightSpacer(20.dp)

                    // The pager is driven only by state: avatarSelected picks the page and
                    // creatorAvatarList supplies the pages.
                    CenterSnapHorizontalPager(
                        avatarList = state.creatorAvatarList,
                        page = state.avatarSelected
                    )
                }

                HeightSpacer(20.dp)

                // Same 24% height as the connected layout's mic box. The width follows from
                // aspectRatio 4.15 with height matched first, e.g. 192dp height gives about 797dp
                // before the parent's limits apply.
                LottieView(
                    modifier = Modifier
                        .height((configuration.screenHeightDp * 0.24f).dp)
                        .aspectRatio(4.15f, true),
                    animation = "animations/user_call_connecting.lottie"
                )

                PersonView(userResponse = UserResponse(
                    name = "You", avatar = state.userData.avatar
                ))

                HeightSpacer(32.dp)

                Text(
                    text = "\uD83C\uDFA7 Use Headphones for Better Calling Experience",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.labelLarge,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // The prompt exists only while getPermission is true, so clearing that flag in state removes
    // it.
    if (state.getPermission) {
        // RECORD_AUDIO and READ_PHONE_STATE are always requested; POST_NOTIFICATIONS is added only
        // on API 33 (TIRAMISU) and later, where it is a runtime permission.
        val audioPermission = arrayListOf(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE
        )

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) audioPermission.add(
            Manifest.permission.POST_NOTIFICATIONS
        )

        // Each permission's result is reported to trackNotificationPopup, dismissal goes to
        // onPermissionDismissed, and the trailing lambda runs onPermissionGranted with this page's
        // source.
        AllPermissionScreen(
            audioPermission,
            { permission, isGranted -> connectoViewModel.trackNotificationPopup(permission, isGranted) },
            viewModel::onPermissionDismissed
        ) {
            viewModel.onPermissionGranted(pageSource)
        }
    }
}

/**
 * Shows avatar drawables in a non-scrollable pager that jumps to the page index given by the
 * caller. A fixed highlight sits behind the pager and an image overlay sits on top of it.
 */
@Composable
fun CenterSnapHorizontalPager(
    avatarList: List<Int>,
    page: Int
) {
    // The page count is read through a lambda, so a change in list size updates the pager without
    // recreating its state.
    val pagerState = rememberPagerState(pageCount = { avatarList.size })

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // A half-width, 100dp-tall tile drawn first, so it sits behind the centred avatar.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(100.dp)
                .background(ComposeColor.Tertiary, RectangleShape)
        )

        // Horizontal padding of 130dp each side keeps the current page centred, e.g. a 360dp width
        // leaves a 100dp page, matching the 100dp image. User scrolling is off, so only the effect
        // below moves the pager.
        HorizontalPager(
            beyondViewportPageCount = 0,
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 130.dp),
            userScrollEnabled = false,
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        ) { page ->
            ImageComposable(
                modifier = Modifier.size(100.dp), model = avatarList[page], contentScale = ContentScale.Crop
            )
        }

        // Drawn last, so this image lies over both the tile and the pager at the same 100dp
        // height.
        ImageComposable(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp), resId = R.drawable.rectangle
        )
    }

    // Keyed on page: each new avatarSelected restarts the effect, and the pager jumps to that page
    // without animation, e.g. going from 2 to 3 moves one avatar sideways.
    LaunchedEffect(page) {
        pagerState.scrollToPage(page)
    }
}
