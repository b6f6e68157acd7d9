/*
 * Route entry for creator call history: it renders the screen, passes side effects to navigation,
 * sends system back to the view model, and reports the call.
 */
package com.fendelor.home.composable.profile.creator

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.home.composable.history.CreatorCallHistoryScreen
import com.fendelor.home.composable.history.HandleCreatorCallHistorySideEffect
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel

@Composable
fun CreatorCallHistoryRouteScreen(
    callId: Long?,
    callType: String,
    isVideoCall: Boolean,
    creatorId: String,
    callSource: String,
    navHostController: NavHostController,
    model: CreatorCallHistoryViewModel = hiltViewModel()
) {
    CreatorCallHistoryScreen(creatorId, true, model)
    HandleCreatorCallHistorySideEffect(navHostController, model)

    BackHandler { model.onBackPressed() }

    // Keyed on callId and callType, so the report reruns only when one of them changes; changing
    // only isVideoCall or callSource does not trigger it.
    LaunchedEffect(callId, callType) {
        // Only -1 is skipped, so a null callId still reaches updateReport.
        if (callId != null && callId == -1L) return@LaunchedEffect
        model.updateReport(callId, callType, isVideoCall, callSource)
    }

}
