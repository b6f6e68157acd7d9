/*
 * Shows the creator room statistics bottom sheet and handles where the user goes from it. The
 * route screen gets the view model through Hilt, passes it to the sheet, and starts a collector
 * for the view model's side effects. Both dismissing the sheet and OnBackPress pop the back stack.
 * The call history click goes from NavigateToCallHistoryAction to a view model side effect, then
 * to the collector. The collector turns the history list into JSON, URI-encodes it and navigates
 * to the RoomStatsCallHistory route with it as the data argument.
 */
package com.fendelor.audiocall.screens.creator

import android.net.Uri
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.json
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.builtins.ListSerializer

@Composable
fun CreatorRoomStatsBottomSheet(
    creatorRoomStatsViewModel: CreatorRoomStatViewModel,
    onDismiss: () -> Unit
) {

    // State is collected only while the lifecycle is at least started; the State holder itself is
    // passed down, so the content reads the latest value on each recomposition.
    val state = creatorRoomStatsViewModel.state.collectAsStateWithLifecycle()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = ComposeColor.White,
        dragHandle = null
    ) {
        RoomStatsSheetContent(
            onClick = onDismiss,
            state = state,
            viewModel = creatorRoomStatsViewModel,
            onCallHistoryClick = NavigateToCallHistoryAction(creatorRoomStatsViewModel),
        )
    }

    // Keyed on the screen state, so this reruns only when that value changes; emitting the same
    // value again does not call onDismiss twice.
    LaunchedEffect(state.value.currentScreenState) {

        // Screen states 2 and 3 close the sheet
        if (
            state.value.currentScreenState == 2 ||
            state.value.currentScreenState == 3
        ) {
            onDismiss()
        }

    }

}

@Composable
fun CreatorRoomStatsBottomSheetRouteScreen(
    navController: NavHostController,
    model: CreatorRoomStatViewModel = hiltViewModel(),
) {

    CreatorRoomStatsBottomSheet(
        creatorRoomStatsViewModel = model,
        onDismiss = {
            navController.popBackStack()
        }
    )

    HandleCreatorRoomStatsBottomSheetSideEffect(
        navController = navController,
        creatorRoomStatsViewModel = model,
    )

}

@Composable
fun HandleCreatorRoomStatsBottomSheetSideEffect(
    navController: NavHostController,
    creatorRoomStatsViewModel: CreatorRoomStatViewModel,
) {

    // Keyed on navController, so the collector starts once per controller and is cancelled when
    // this composable leaves composition.
    LaunchedEffect(navController) {

        // collectLatest cancels any unfinished handling of an earlier effect when a new one
        // arrives.
        creatorRoomStatsViewModel.sideEffectFlow.collectLatest {
            when (it) {
                CreatorRoomStatViewModel.SideEffect.OnBackPress -> {
                    navController.popBackStack()
                }

                is CreatorRoomStatViewModel.SideEffect.NavigateToCallHistoryBottomSheet -> {

                    val historyJson = try {

                        // A list serializer encodes the whole history as one JSON array, e.g. two
                        // entries become "[{...},{...}]".
                        val encoded = json.encodeToString(
                            ListSerializer(CallHistoryContentLocal.serializer()),
                            it.history
                        )
                        Log.log("JsonDeserialization", "encodeToString: $encoded ${it.history}")
                        encoded

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // On failure the catch yields an empty string, so navigation still happens
                        // with an empty data argument.
                        Log.log("JsonDeserialization", "encodeToString: error ${e.message} ${it.history}")
                        ""
                    }

                    // Uri.encode escapes characters such as '{', '"' and '&' so the JSON stays a
                    // single query value.
                    navController.navigate(
                        "RoomStatsCallHistory?data=".plus(Uri.encode(historyJson))
                    )

                }
            }
        }

    }

}
