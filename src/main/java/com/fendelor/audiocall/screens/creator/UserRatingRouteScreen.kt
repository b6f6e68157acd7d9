/*
 * Shows a post-call rating screen over a background image, with a header holding a report entry,
 * the other party's avatar and name, the call duration, five tappable stars, tag chips for the
 * chosen rating and a Submit button. UserRatingRouteScreen draws UserRatingScreen and starts
 * HandleUserRatingScreenSideEffect. In one LaunchedEffect it also calls submitRating, initialise
 * and trackReportSubmitted, in that order. Taps go to UserRatingViewModel handlers, and the view
 * model answers in two ways: through state, which UserRatingScreen reads, and through
 * sideEffectFlow, which the handler turns into navigation or toasts. Both composables receive the
 * same view model instance, so they share its state.
 */
package com.fendelor.audiocall.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.PersonView
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.composable.TextChip
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.state.call.EventData
import com.fendelor.data.sideEffect.call.UserRatingSideEffect
import com.fendelor.navigation.routes.AppRatingRoutes
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.collectLatest

@Composable
fun UserRatingRouteScreen(
    tagList: List<RatingOptionLocal>,
    reportOptions: List<ReportOptionsLocal>,
    eventData: EventData,
    navController: NavHostController,
    viewModel:UserRatingViewModel = hiltViewModel()
) {
    UserRatingScreen(viewModel)
    HandleUserRatingScreenSideEffect(
        navController,
        viewModel,
        eventData
    )
    // Keyed on tagList only, so the block reruns when a new tagList arrives but not when
    // reportOptions or eventData change. callId and duration are read from viewModel.state.value
    // after initialise() returns, so they are a snapshot of the state at that moment, not a live
    // value.
    LaunchedEffect(tagList) {
        // Runs before initialise() in this block, with the literal arguments "call", two empty
        // strings and 0 passed as they stand.
        viewModel.submitRating(tagList,reportOptions, eventData, "call", "", "", 0)
        viewModel.initialise()
        val currentState = viewModel.state.value
        val callId = currentState.callId
        val pageSource = eventData.pageSource
        val creatorId = eventData.creatorId
        val creatorPosId = eventData.creatorPosId
        val creatorStatus = eventData.creatorStatus
        val filterName = eventData.filterName
        val walletBalance = eventData.walletBalance
        // A null eventData.callRate becomes an empty string, so trackReportSubmitted always gets a
        // non-null rate.
        val callRate = eventData.callRate?:""
        val reason = eventData.reason
        val duration = viewModel.state.value.duration

        viewModel.trackReportSubmitted(
            creatorId,
            callId,
            creatorPosId,
            filterName,
            callRate,
            walletBalance,
            creatorStatus,
            pageSource,
            reason,
            duration
        )
    }
    // The handler is enabled only while navController has no current back stack entry; in every
    // other case the system back press is left to the navigation host.
    BackHandler(navController.currentBackStackEntry == null) {
        viewModel.onBackClick()
    }
}

@Composable
fun HandleUserRatingScreenSideEffect(
    navController: NavHostController,
    userRatingViewModel: UserRatingViewModel,
    eventData: EventData
) {
    val context = LocalContext.current
    // Keyed on the view model, so collection starts once per view model instance. collectLatest
    // would cancel an unfinished handler if a newer side effect arrived while it was still
    // running.
    LaunchedEffect(userRatingViewModel) {
        // This holds the state flow itself, not a snapshot, so each .value read below sees the
        // state at the moment a side effect is handled.
        val currentState = userRatingViewModel.state
        userRatingViewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.d("TAG", "HandleUserRatingScreenSideEffect: $sideEffect")
            when (sideEffect) {
                UserRatingSideEffect.NavigateToPreviousScreen -> {
                    Log.d(
                        "TAG",
                        "HandleUserRatingScreenSideEffect: ${navController.currentBackStackEntry}"
                    )
                    Log.d("TAG", "HandleUserRatingScreenSideEffect: ${currentState.value.isUser}")
                    // With no current back stack entry there is nothing to navigate up to, so the
                    // screen goes to a home screen instead. For example, an empty stack with
                    // isUser true leads to UserHome.HomeScreen(-1) with
                    // PopUpToStartAction(navController, 4); with isUser false it leads to
                    // CreatorHome.HomeScreen with argument 5.
                    if (navController.currentBackStackEntry == null) {
                        if (currentState.value.isUser) {
                            navController.navigate(
                                HomeRoutes.UserHome.HomeScreen(-1),
                                PopUpToStartAction(navController, 4)
                            )
                        } else {
                            navController.navigate(
                                HomeRoutes.CreatorHome.HomeScreen,
                                PopUpToStartAction(navController, 5)
                            )
                        }

                    } else {
                        // When a back stack entry exists, the previous destination is restored
                        // instead of opening a home screen.
                        navController.navigateUp()
                    }
                }

                is UserRatingSideEffect.ShowSuccessToast -> {
                    context.showToast(sideEffect.message)
                }
                is UserRatingSideEffect.NavigateToReportBottomSheet -> {
                    // Each report option is encoded to a JSON string with
                    // ReportOptionsLocal.serializer(), so the list can travel inside the route.
                    // The string template turns eventData.creatorId into its string form.
                    navController.navigate(
                        CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                            creatorId = "${eventData.creatorId}",
                            callId = sideEffect.callId,
                            userName = sideEffect.userName,
                            // Role 1 reports with 3, every other role with 5
                            type = if (sideEffect.role == 1) 3 else 5,
                            optionMap = sideEffect.reportOptions.map { getJson().encodeToString(ReportOptionsLocal.serializer(), it) },
                            eventData = sideEffect.eventData,
                            chatRate = sideEffect.chatRate
                        )
                    )
                }

                is UserRatingSideEffect.NavigateToPlayStore -> {
                    // Opens the app-rating screen tagged "USER_RATING", with a flag that is true
                    // only for role 1. It pops UserCallRating off the stack as well (inclusive =
                    // true), so going back does not return to this rating screen.
                    navController.navigate(
                        AppRatingRoutes.AppRatingGlad.encodeToRoute("USER_RATING", sideEffect.role==1),
                        { popUpTo<CallRoutes.CreatorRoute.UserCallRating> { inclusive = true } }
                    )
                }
            }
        }
    }
}

@Composable
fun UserRatingScreen(
    userRatingViewModel: UserRatingViewModel
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // form redraws only while it is visible.
    val currentState = userRatingViewModel.state.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
    ) {

        ImageComposable(
            modifier = Modifier.matchParentSize(), resId = R.drawable.background_image,
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // For example, userData.name "Sam" gives the header "Rate Sam".
            val headerText = "Rate ${currentState.value.userData.name}"

            BaseHeader(
                headerText = headerText,
                backIconColor = ComposeColor.White,
                headerTextColor = ComposeColor.White,
                backClick = {
                    userRatingViewModel.onBackClick()
                })
            {
                // The trailing lambda places the report entry inside the header, and isUser picks
                // its label.
                ReportUserRow(userRatingViewModel, currentState.value.isUser)
            }

            // The gap above the avatar scales with the screen: 8% of screenHeightDp, so an 800 dp
            // tall screen gives 64f.
            HeightSpacer(0.08f * LocalConfiguration.current.screenHeightDp)

            PersonView(
                userResponse = UserResponse(
                    name = currentState.value.userData.name,
                    avatar = currentState.value.userData.avatar
                )
            )

            HeightSpacer(8f)

            Text(
                text = currentState.value.duration,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.bodyLarge,
            )

            HeightSpacer(20f)

            Text(
                text = "Rate the call experience!",
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleLarge,
            )

            HeightSpacer(12f)

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Stars use 0-based indexes, and star i is filled when i <= currentRating. So
                // currentRating 2 fills the first three stars, and -1 fills none. onRatingClick
                // receives the 0-based index.
                repeat(5) { index ->
                    ImageComposable(
                        modifier = Modifier
                            .size(32.dp)
                            .clickableRipple(onClick = {
                                userRatingViewModel.onRatingClick(index)
                            }),
                        resId = if (index <= currentState.value.currentRating) R.drawable.ic_filled_star else R.drawable.ic_outline_star
                    )
                }
            }

            // currentRating -1 is the state before any star is chosen, so the tag chips appear
            // only after the first star tap.
            if (currentState.value.currentRating != -1) {
                HeightSpacer( 48f)
                // Tag group whose rating list holds the selected (1-based) rating
                val acceptedTagData by remember(currentState.value.currentRating) {
                    mutableStateOf(
                        currentState.value.tagList.firstOrNull() { it.ratingList.contains(currentState.value.currentRating + 1) }
                    )
                }
                val tagList = acceptedTagData?.tags ?: emptyList()

                // Chip indexes are positions within the selected group's tags, and tagSelected is
                // checked against those positions.
                ChipRow(tagList, currentState.value.tagSelected) {
                    userRatingViewModel.onChipClicked(it)
                }
            }

            HeightSpacer( 36f)

            // Submit is enabled and drawn in Secondary only once a star is chosen. Before that it
            // is Silver and ignores clicks.
            val isButtonEnabled = currentState.value.currentRating != -1
            val buttonColor = if (isButtonEnabled) ComposeColor.Secondary else ComposeColor.Silver

            val shape = ConnectoShapes.SquareShape
            // background draws the fill in the shape, and clip placed before clickableRipple keeps
            // the ripple inside that same shape.
            Box(modifier = Modifier
                .width(180.dp)
                .background(buttonColor, shape)
                .clip(shape)
                .clickableRipple(
                    onClick = {
                        userRatingViewModel.onSubmit()
                    },
                    enabled = isButtonEnabled
                )
                .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Submit",
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }

    val callEndState = currentState.value.currentScreenState
    // Keyed on currentScreenState, so the check runs again each time the screen state changes
    // value, and the current value is read inside the effect.
    LaunchedEffect(callEndState) {
        // Screen states 2 and 3 close the rating screen
        if (currentState.value.currentScreenState == 2 ||
            currentState.value.currentScreenState == 3
        ) {
            userRatingViewModel.onBackClick()
        }
    }
}

@Composable
fun ChipRow(
    chipList: List<String>,
    selectedIndex: List<Int>,
    onChipClick: (Int) -> Unit) {
    // FlowRow wraps the chips onto new lines as needed, centred, with 12 dp gaps both across and
    // down.
    FlowRow(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A chip is selected when its index appears anywhere in selectedIndex, so duplicate
        // entries change nothing.
        repeat(chipList.size) { index ->
            Chip(text = chipList[index], isSelected = selectedIndex.contains(index)) {
                onChipClick(index)
            }
        }
    }
}

/** The "Report" entry at the right of the rating screen's header. */
@Composable
private fun ReportUserRow(userRatingViewModel: UserRatingViewModel, isUser: Boolean) {
    // The icon and the label together form a single click target for onReportClick.
    Row(
        modifier = Modifier.clickableRipple(onClick = userRatingViewModel::onReportClick),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(modifier = Modifier.size(24.dp), resId = R.drawable.ic_report)
        // When isUser is true the row reads "Report Expert", otherwise "Report User".
        Text(
            text = if (isUser) "Report Expert" else "Report User",
            color = ComposeColor.White,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/** One tag of the rating screen: filled when selected, outlined otherwise. */
@Composable
private fun Chip(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // Unselected chips pass a null borderColor, and TextChip decides how that is drawn.
    TextChip(
        text = text,
        borderColor = if (isSelected) ComposeColor.Secondary else null,
        onClick = onClick
    )
}
