/*
 * Profile route for the user's call history, shown open with calls allowed, which also watches the
 * current back-stack entry's saved state for a serialized low-balance payload. A decoded payload
 * becomes a no-balance bottom-sheet side effect and is then removed from saved state. The shared
 * side-effect handler acts on the view model's effects.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.home.composable.history.HandleUserCallHistorySideEffect
import com.fendelor.home.composable.history.SharedUserCallHistoryScreen
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

@Composable
internal fun ProfileUserCallHistoryRouteScreen(
    navHostController: NavHostController,
    viewModel: UserCallHistoryViewModel = hiltViewModel()
) {
    SharedUserCallHistoryScreen(
        navHostController = navHostController,
        isOpen = true,
        viewModel = viewModel,
        pageSource = "profile",
        shouldStartCall = true,
    )

    // Reading the back-stack entry as state makes this screen recompose when the entry changes, so
    // the lookup below follows the current destination.
    val backStackEntryState = navHostController.currentBackStackEntryAsState()
    // A missing entry, handle or key gives null here, which skips decoding and the bottom sheet.
    val dataForLowBalance = backStackEntryState
        .value
        ?.savedStateHandle
        ?.getStateFlow<String?>("data_for_low_balance", null)
        ?.collectAsState()
        ?.value
    // Keyed on the raw string, decoding reruns only when the stored value changes.
    val deserializedData = remember(dataForLowBalance) {
        try {
            dataForLowBalance?.let {
                try {
                    // A malformed string is logged with its stack trace and yields null instead of
                    // throwing out of composition.
                    val decoded = getJson().decodeFromString(
                        HostDataForLowBalance.serializer(),
                        it
                    )
                    Log.d("JsonDeserialization", "decodeFromString: $decoded -> $it")
                    decoded
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $it")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(
                "ProfileUserCallHistoryRouteScreen",
                "ProfileUserCallHistoryRouteScreen: Failed to decode host data"
            )
            null
        }
    }
    // Show the low balance bottom sheet once host data arrives
    LaunchedEffect(deserializedData) {
        // Null data, as before any payload arrives, posts nothing.
        deserializedData?.let {
            viewModel.postSideEffect2(
                UserCallHistorySideEffect.ShowNoBalanceBs(
                    it.pageSource,
                    it.creatorId,
                    it.creatorName,
                    it.message
                )
            )
            // Removing the key consumes the payload, so this entry's saved state no longer holds
            // it for a later read.
            backStackEntryState.value?.savedStateHandle?.remove<String>("data_for_low_balance")
        }

    }

    // Handles the view model's call-history side effects using this nav controller.
    HandleUserCallHistorySideEffect(
        navHostController = navHostController,
        userCallHistoryViewModel = viewModel,
    )
}
