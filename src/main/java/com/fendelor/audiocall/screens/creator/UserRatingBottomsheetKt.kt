/*
 * Shows the user rating bottom sheet and reacts to its view model.
 * userRatingRouteBottomSheetScreen reads the model's state, passes it to UserRatingBottomSheet,
 * and sends the sheet's star, chip, report, submit and cancel actions back to the model. It also
 * hands the route arguments to the model through submitRating and then initialise.
 * HandleUserRatingBottomSheetSideEffect collects the same model's one-off side effects and turns
 * each into a navigation or a toast.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.audiocall.screens.UserRatingBottomSheet
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.call.UserRatingSideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.collectLatest

@Composable
fun HandleUserRatingBottomSheetSideEffect(navController: NavHostController, ratingViewModel: UserRatingViewModel, creatorId: String) {
    val context = LocalContext.current
    // Keyed on the view model, so the collector restarts only when a different model instance is
    // passed. collectLatest cancels the handling of an earlier effect if a newer one arrives.
    LaunchedEffect(key1 = ratingViewModel) {
        ratingViewModel.sideEffectFlow.collectLatest {
            when (it) {
                // Navigate to Report Bottom Sheet
                is UserRatingSideEffect.NavigateToReportBottomSheet -> {
                    // The rating sheet is popped first, so the report sheet replaces it rather
                    // than stacking above it.
                    navController.popBackStack()
                    // Each report option is encoded to a JSON string with the ReportOptionsLocal
                    // serializer so the list can be carried in the route.
                    navController.navigate(
                        CallRoutes
                            .CreatorRoute.ReportBottomSheet
                            .buildReportRoute(
                                creatorId,
                                callId = it.callId,
                                userName = it.userName,
                                type = it.ratingType,
                                optionMap = it.reportOptions.map { option -> getJson().encodeToString(ReportOptionsLocal.serializer(), option) },
                                eventData = it.eventData,
                                chatCallId = it.chatCallId, // chat / call id
                                chatRate = it.chatRate,
                                communicationType = it.communicationType,
                            )
                    )
                }
                // Navigate to previous screen
                UserRatingSideEffect.NavigateToPreviousScreen -> {
                    navController.popBackStack()
                }

                is UserRatingSideEffect.ShowSuccessToast -> {
                    context.showToast(it.message)
                }

                // After a good call rating the sheet closes like any submitted rating.
                is UserRatingSideEffect.NavigateToPlayStore -> {
                    navController.popBackStack()
                }
            }
        }
    }
}


@Composable
fun userRatingRouteBottomSheetScreen(
    type: Int,
    creatorId: String,
    pageSource: String,
    endChatReason: String,
    reportOptions: List<ReportOptionsLocal>,
    tagList: List<RatingOptionLocal>,
    chatRate: String,
    navController: NavHostController,
    communicationType: Int,
    model: UserRatingViewModel = hiltViewModel()
) {
    // The sheet recomposes from this single state object, and every field passed below is read
    // from it.
    val state by model.state.collectAsStateWithLifecycle()

    UserRatingBottomSheet(
        userName = state.userData.name,
        avatar = state.userData.avatar,
        duration = state.duration,
        selectedTag = state.tagSelected,
        rating = state.currentRating,
        chipList = state.tagList,
        onStarClicked = model::onRatingClick,
        onChipClicked = model::onChipClicked,
        onReportClick = {
            model.onReportClick()
        },
        onSubmit =
            {
                model.onSubmit()
            },
        onCancel = {
            model.onBackClick()
        },
        state = state
    )

    // This runs on every recomposition, but its LaunchedEffect keeps a single collector for as
    // long as the same model is passed.
    HandleUserRatingBottomSheetSideEffect(
        navController,
        model,
        creatorId
    )

    // Screen states 2 and 3 are handed to the view model when the state changes
    val currentScreenState = state.currentScreenState
    // Keyed on the screen state value, so onBackClick runs once each time the state becomes 2 or 3
    // rather than on every recomposition. Any other value does nothing.
    LaunchedEffect(key1 = currentScreenState) {
        when (state.currentScreenState) {
            2,
            3,
            -> {
                model.onBackClick()
            }
        }
    }


    // This reruns whenever reportOptions, tagList, type or chatRate changes. A change to
    // pageSource, endChatReason, creatorId or communicationType alone does not hand the data to
    // the model again.
    LaunchedEffect(
        reportOptions,
        tagList,
        type,
        chatRate
    ) {
        // submitRating is called before initialise, so initialise runs after the route data has
        // reached the model.
        model.submitRating(
            tagList = tagList,
            reportOptionList = reportOptions,
            eventData = EventData(
                creatorId = try {
                    // toLongOrNull returns null instead of throwing, so " 42 " becomes 42 after
                    // trimming, while "abc" or an empty id falls back to 0L.
                    creatorId.trim().toLongOrNull() ?: 0L
                } catch (e: Exception) {
                    0L
                },
                pageSource = pageSource
            ),
            pageSource = pageSource,
            endChatReason = endChatReason,
            chatRate = chatRate,
            communicationType = communicationType,
        )

        model.initialise()
    }
}
