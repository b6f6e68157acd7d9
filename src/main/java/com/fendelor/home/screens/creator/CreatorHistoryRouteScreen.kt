/*
 * Creator call history route: it renders CreatorCallHistoryScreen and its side-effect handler with
 * one shared view model, then drives that view model from the navigation arguments. Three
 * independent effects follow: a report update keyed on callId and tab, analytics keyed on
 * trackSeen, and a profile reload on each STARTED.
 */
package com.fendelor.home.screens.creator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.home.composable.history.CreatorCallHistoryScreen
import com.fendelor.home.composable.history.HandleCreatorCallHistorySideEffect
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel

@Composable
fun CreatorHistoryRouteScreen(
    callId: Long?,
    tab: String?,
    refresh: Boolean,
    pageSource: String,
    origin: String?,
    navHostController: NavHostController,
    viewModel: CreatorCallHistoryViewModel = hiltViewModel(),
    trackSeen: Boolean,
    showHeader: Boolean,
) {
    val context = LocalContext.current
    CreatorCallHistoryScreen(
        pageSource,
        false,
        viewModel,
        showHeader,
    )

    HandleCreatorCallHistorySideEffect(
        navHostController,
        viewModel
    )

    LaunchedEffect(key1 = callId, key2 = tab) {
        // A callId of -1 skips the update, while a null callId still reaches updateReport.
        if (callId != null && callId == -1L) {
            return@LaunchedEffect
        }
        // refresh is passed as isBlocked and origin as reason, and a null tab falls back to
        // "call".
        viewModel.updateReport(callId = callId, reason = origin, isBlocked = refresh, type = tab ?: "call")
    }

    // Reruns only when trackSeen changes; keep-screen-on is turned off each time, and the event is
    // sent only when trackSeen is true.
    LaunchedEffect(key1 = trackSeen) {
        setKeepScreenOn(context, false)
        if (trackSeen) {
            viewModel.analyticManager.trackEvent(
                eventName = "history_seen",
                properties = mapOf("page_source" to pageSource)
            )
        }
    }

    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        // The block restarts each time the lifecycle returns to STARTED, so getProfile runs again
        // after every return to the foreground.
        lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            viewModel.getProfile()
        }
    }
}
