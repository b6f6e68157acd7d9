/*
 * Shows the creator's confirmation dialogs for going offline during a call and for blocking a
 * user. Each screen pairs a dialog with a LaunchedEffect that collects the ConfirmationViewModel's
 * sideEffectFlow and turns each effect into back-stack changes. Button clicks are wrapped in
 * remembered callback objects, which receive an integer action type. Handlers that navigate onward
 * encode their option lists as one JSON string per element and pass them in the route. Each effect
 * is keyed on the view model, so its tracking call fires once per instance, and recomposition does
 * not restart the collector.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.fendelor.agoraaudiocall.manager.impl.NavigationConfigurer
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.composable.dialogs.OfflineConfirmationScreen
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.call.ConfirmationSideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.encodeToString

/**
 * Full-screen offline confirmation. Its named arguments goOffline and onCloseClick make the inner
 * call resolve to the imported commonui composable, not to this function.
 */
@Composable
fun OfflineConfirmationScreen(
    tagList: ArrayList<RatingOptionLocal>,
    reportOptions: ArrayList<ReportOptionsLocal>,
    navHostController: NavHostController,
    offlineConfirmation: ConfirmationViewModel = hiltViewModel()
) {
// remember keeps the same callback objects across recompositions until the view model or a list
// changes. Action types 0 and 1 distinguish this screen's use of the shared callback classes from
// the dialogs below.
OfflineConfirmationScreen(
        goOffline = remember(offlineConfirmation, tagList, reportOptions) { ConfirmationCallbacks(offlineConfirmation = offlineConfirmation, tagList = tagList, reportOptions = reportOptions, actionType = 0) },
        onCloseClick = remember(offlineConfirmation) { ConfirmationDismissAction(offlineConfirmation = offlineConfirmation, actionType = 1) }
    )
    HandleOfflineConfirmationFinalScreenSideEffect(navHostController, offlineConfirmation)
}

@Composable
fun HandleOfflineConfirmationFinalScreenSideEffect(
    navController: NavHostController,
    offlineConfirmation: ConfirmationViewModel,
) {
    // creatorCallId is read from the state value at the moment the effect starts, so a later
    // change to it is not reflected in this tracking call.
    LaunchedEffect(offlineConfirmation) {
        offlineConfirmation.trackOfflineCallState(
            offlineConfirmation.state.value.creatorCallId.toString(),
            "disConnected"
        )
        offlineConfirmation.sideEffectFlow.collectLatest { effect ->
            if (effect is ConfirmationSideEffect.GoOffline) {
                // Clears every entry above the call screen and keeps the call screen on top. If no
                // call-screen entry is on the stack, popBackStack returns false and the stack is
                // left as it was. The check below then looks at whatever is current.
                navController.popBackStack<CallRoutes.CreatorRoute.CreatorCallScreenRoute>(inclusive = false)
                Log.d("TAG", "HandleOfflineConfirmationFinalScreenSideEffect: ${navController.currentBackStackEntry}")

                when(navController.previousBackStackEntry){

                    // Nothing lies under the call screen, so a plain pop has nowhere to land. Home is opened
                    // instead, and everything up to and including the start destination is cleared
                    // so home becomes the only root.
                    null -> {
                        navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                            popUpTo(navController.graph.findStartDestination().id) {
                                inclusive = true
                            }
                        }
                    }

                    else -> {
                        // Something lies under the call screen, so the call screen itself is
                        // removed and the user lands on that entry.
                        navController.popBackStack<CallRoutes.CreatorRoute.CreatorCallScreenRoute>(inclusive = true)
                    }
                }
            }else if (effect is ConfirmationSideEffect.BackPress){
                // Removes only the top entry, which closes this screen.
                navController.popBackStack()
            }
        }
    }
}

/**
 * First offline warning, with a single Continue button. Dismissing passes action type 0 and
 * Continue passes 1. The One handler turns the resulting effects into navigation to the second
 * confirmation.
 */
@Composable
fun OfflineContinueRouteScreen(
    tagList: ArrayList<RatingOptionLocal>,
    reportOptions: ArrayList<ReportOptionsLocal>,
    navHostController: NavHostController,
    offlineConfirmation: ConfirmationViewModel = hiltViewModel()
) {
    BaseDialog(
        dialogType = R.drawable.warning,
        title = "You may lose some earnings",
        subTitle = "Going offline during calls may affect your earnings.",
        primaryButton = ButtonData(
            color = ComposeColor.Secondary,
            text = "Continue",
            isFilled = false
        ),
        showSecondary = false,
        cancelable = true,
        onDismiss = remember(offlineConfirmation){ ConfirmationDismissAction(offlineConfirmation, 0)},
        onPrimaryClick = remember(offlineConfirmation, tagList, reportOptions){ConfirmationCallbacks(offlineConfirmation, tagList, reportOptions, 1)}
    )
    HandleOfflineConfirmationOneScreenSideEffect(navHostController, offlineConfirmation)
}
/**
 * Second offline warning, where the user picks between Go Offline and Stay Online. Dismiss and Go
 * Offline both use type 2, but in different callback classes. Stay Online uses
 * ConfirmationDismissAction with type 3.
 */
@Composable
fun OfflineGoOfflineRouteScreen(
    tagList: ArrayList<RatingOptionLocal>,
    reportOptions: ArrayList<ReportOptionsLocal>,
    navHostController: NavHostController,
    offlineConfirmation: ConfirmationViewModel = hiltViewModel()
) {
    BaseDialog(
        dialogType = R.drawable.ic_creator_goffline_popup,
        title = "You may lose some earnings",
        subTitle = "Going offline during calls may affect your earnings.",
        primaryButton = ButtonData(color = ComposeColor.Secondary, text = "Go Offline", isFilled = false),
        secondaryButton = ButtonData(color = ComposeColor.Secondary, text = "Stay Online", isFilled = true),
        cancelable = true,
        onDismiss = remember(offlineConfirmation){ ConfirmationDismissAction(offlineConfirmation, 2)},
        onPrimaryClick = remember(offlineConfirmation, tagList, reportOptions){ConfirmationCallbacks(offlineConfirmation, tagList, reportOptions, 2)},
        onSecondaryClick = remember(offlineConfirmation){ ConfirmationDismissAction(offlineConfirmation, 3)},
    )
    HandleOfflineConfirmationTwoScreenSideEffect(navHostController, offlineConfirmation)
}

/**
 * Records that the first confirmation was shown, then waits for the view model to ask for the
 * second confirmation or a back press.
 */
@Composable
fun HandleOfflineConfirmationOneScreenSideEffect(
    navHostController: NavHostController,
    offlineConfirmation: ConfirmationViewModel
) {
    LaunchedEffect(offlineConfirmation) {
        offlineConfirmation.trackOfflineConfirmation(offlineConfirmation.state.value.creatorCallId.toString() )
        offlineConfirmation.sideEffectFlow.collectLatest { effect ->
            if (effect is ConfirmationSideEffect.NavigateToSecondConfirmation){
                // Each rating option is serialized on its own. If encoding an element throws, that
                // element becomes an empty string instead of being dropped, so the list keeps its
                // size and order. For example, three tags where the second fails give [json1, "",
                // json3].
                val encodedTagList =
                    effect.tagList.map { my ->
                        var encodedList = ""
                        try {
                           encodedList =
                               getJson().encodeToString<RatingOptionLocal>(my)
                            Log.d("JsonDeserialization", "encodeToString: $encodedList $my")
                        } catch (error: Exception) {
                            error.printStackTrace()
                            Log.d("JsonDeserialization", "encodeToString: error ${error.message} $my")
                        }
                        encodedList

                    }
                // Same per-element encoding and empty-string fallback as the tag list, applied to
                // the report options.
                val encodedReportList =
                    effect.reportOptions.map { my ->
                        var encodedList = ""
                        try {
                           encodedList =
                               getJson().encodeToString<ReportOptionsLocal>(my)
                            Log.d("JsonDeserialization", "encodeToString: $encodedList $my")
                        } catch (error: Exception) {
                            error.printStackTrace()
                            Log.d("JsonDeserialization", "encodeToString: error ${error.message} $my")
                        }
                        encodedList

                    }
                // The route carries only the encoded string lists. The receiving screen must
                // decode each non-empty element back into its type.
                navHostController.navigate(
                    CallRoutes.CreatorRoute.OfflineConfirmationTwo(encodedTagList, encodedReportList),
                    NavigationConfigurer(9)
                )
            }else if (effect is ConfirmationSideEffect.BackPress){
                navHostController.popBackStack()
            }
        }
    }
}

/**
 * Records the call state as "connected" for this dialog. The final-screen handler records
 * "disConnected" instead.
 */
@Composable
fun HandleOfflineConfirmationTwoScreenSideEffect(
    navController: NavHostController,
    offlineConfirmation: ConfirmationViewModel
) {
    LaunchedEffect(offlineConfirmation) {
        offlineConfirmation.trackOfflineCallState(
            offlineConfirmation.state.value.creatorCallId.toString(),
            "connected"
        )
        offlineConfirmation.sideEffectFlow.collectLatest { effect ->
            if (effect is ConfirmationSideEffect.GoOffline) {
                            // The branches are checked in order, and the second condition has a
                            // side effect. navigateUp() both pops this dialog and tells whether
                            // that worked. The rating screen is only opened after a successful
                            // pop.
                            when {
                                // With no current entry there is nothing to pop, so home is opened
                                // as the only root.
                                navController.currentBackStackEntry == null -> {
                                    navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                                        popUpTo(navController.graph.findStartDestination().id) {
                                            inclusive = true
                                        }
                                    }
                                }
                                // Leave this dialog, then open the rating screen
                                navController.navigateUp() -> {
                                        val encodedTagList = effect.tagList.map { my ->
                                            var encodeList = ""
                                            try {
                                               encodeList = getJson().encodeToString<RatingOptionLocal>(my)
                                                Log.d("JsonDeserialization", "encodeToString: $encodeList $my")
                                            } catch (error: Exception) {
                                                error.printStackTrace()
                                                Log.d("JsonDeserialization", "encodeToString: error ${error.message} $my")
                                            }
                                            encodeList
                                        }
                                        val encodedReportList = effect.reportOptions.map { my ->
                                            var encodeList = ""
                                            try {
                                               encodeList = getJson().encodeToString<ReportOptionsLocal>(my)
                                                Log.d("JsonDeserialization", "encodeToString: $encodeList $my")
                                            } catch (error: Exception) {
                                                error.printStackTrace()
                                                Log.d("JsonDeserialization", "encodeToString: error ${error.message} $my")
                                            }
                                            encodeList
                                        }

                                        // A default-constructed EventData is sent, so the rating
                                        // screen receives only default event fields from this
                                        // path. If encoding fails, an empty string is passed.
                                        val data = EventData()
                                        val encodeData = try {
                                            getJson().encodeToString<EventData>(data).also { Log.d("JsonDeserialization", "encodeToString: $it $data") }
                                        } catch (error: Exception) {
                                            error.printStackTrace()
                                            Log.d("JsonDeserialization", "encodeToString: error ${error.message} $data")
                                            ""
                                        }
                                        // The rating route receives the two encoded lists plus the
                                        // encoded event data, all as strings.
                                        navController.navigate(
                                            CallRoutes.CreatorRoute.UserCallRating(
                                                encodedTagList,
                                                encodedReportList,
                                                encodeData,
                                                ),
                                            NavigationConfigurer(11)
                                        )
                                }
                                else -> {
                                        // Reached when navigateUp() returns false, meaning there
                                        // was nowhere to go up to. Home is opened and everything
                                        // up to the start destination is cleared.
                                        navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                inclusive = true
                                            }
                                        }
                                }
                }
            }else if (effect is ConfirmationSideEffect.BackPress){
                navController.popBackStack()
            }
        }
    }
}

/**
 * Confirmation dialog for blocking a user after a call or chat. It fires a tracking event once,
 * then handles the block flow's effects by popping back to the call, rating, chat or chat-lobby
 * screen, showing a toast, or opening the call-duration screen.
 */
@Composable
fun BlockConfirmationRouteScreen(
    source: String,
    reasonTypeId: Int,
    callType: Int,
    userName: String,
    callId: Long,
    description: String,
    endReason: String,
    eventData: EventData,
    action: Int,
    navController: NavHostController,
    offlineConfirmation: ConfirmationViewModel = hiltViewModel()
) {
    // Only action 1 yields "text", and any other value yields "call". For example, action = 1 with
    // userName "Sam" reads "Sam will not be able to text you anymore."
    val actionName = remember(action) { if (action == 1) "text" else "call" }
    BaseDialog(
        dialogType = R.drawable.block_report,
        title = "Block $userName?",
        subTitle = "This action will ensure that $userName will not be able to $actionName you anymore.",
        primaryButton = ButtonData(color = ComposeColor.Error, text = "Block", isFilled = false),
        showSecondary = true,
        secondaryButton = ButtonData(color = ComposeColor.Secondary, text = "Go Back", isFilled = true),
        onDismiss = remember(
            navController,
            offlineConfirmation,
            eventData,
            source,
            endReason,
            reasonTypeId
        ) {
            // Dismiss and Go Back use the same ConfirmationEventAction with identical inputs. They
            // differ only in the last argument, 0 here and 1 for Go Back.
            ConfirmationEventAction(
                navController,
                offlineConfirmation,
                eventData,
                source,
                endReason,
                reasonTypeId,
                0
            )
        },
        onPrimaryClick = remember(
            offlineConfirmation,
            callType,
            callId,
            description,
            reasonTypeId,
            endReason,
            action,
            eventData,
            source
        ) {
            // The Block button gets the call and report details needed to perform the block. The
            // block's outcome arrives later through sideEffectFlow.
            ConfirmationBlockAction(
                offlineConfirmation,
                callType,
                callId,
                description,
                reasonTypeId,
                endReason,
                action,
                eventData,
                source
            )
        },
        onSecondaryClick = remember(
            navController,
            offlineConfirmation,
            eventData,
            source,
            endReason,
            reasonTypeId
        ) {
            ConfirmationEventAction(
                navController,
                offlineConfirmation,
                eventData,
                source,
                endReason,
                reasonTypeId,
                1
            )
        }
    )


    // Keyed on Unit, so this tracking fires once each time the dialog enters composition. A null
    // callRate is sent as an empty string. The source value is derived from reasonTypeId by the
    // view model.
    LaunchedEffect(Unit) {
        offlineConfirmation.trackReportReasonSelected(
            creatorId = eventData.creatorId,
            creatorCallId = offlineConfirmation.state.value.creatorCallId,
            creatorPosId = eventData.creatorPosId,
            filterData = eventData.filterName,
            callRate = eventData.callRate ?: "",
            walletBalance = eventData.walletBalance,
            creatorAvailability = eventData.creatorStatus,
            trackType = source,
            chatId = endReason,
            source = offlineConfirmation.getSourceType(reasonTypeId)
        )
    }

    // The context is captured during composition, because the coroutine below cannot read
    // LocalContext itself.
    val context = LocalContext.current
    LaunchedEffect(offlineConfirmation) {
        offlineConfirmation.sideEffectFlow.collectLatest { effect ->
            if (effect == ConfirmationSideEffect.RemoveUntilCall) {
                // Pops back to the call screen and keeps it, so the block dialog and anything
                // between them are removed.
                navController.popBackStack<CallRoutes.CreatorRoute.CreatorCallScreenRoute>(inclusive = false)

            } else if (effect is ConfirmationSideEffect.RemoveUntilRating) {
                // First removes the rating screen and everything above it, then pops one more
                // entry. The results are then written into the entry under the new top. For
                // example, a stack of [A, B, C, Rating, Block] becomes [A, B, C], then [A, B], and
                // the keys go to A's savedStateHandle.
                navController.popBackStack<CallRoutes.CreatorRoute.UserCallRating>(inclusive = true)
                navController.popBackStack()

                // If only one entry remains, previousBackStackEntry is null. The safe call then
                // skips writing, and no result is delivered.
                val previousEntry = navController.previousBackStackEntry
                previousEntry?.savedStateHandle?.apply {
                    this["reason"] = effect.reason
                    this["callId"] = effect.callId
                    // isBlocked is always written as true on this path. The other three values
                    // come from the effect.
                    this["isBlocked"] = true
                    this["type"] = effect.type
                }

            } else if (effect is ConfirmationSideEffect.ShowToast) {
                showToast(context, effect.message)
            } else if (effect is ConfirmationSideEffect.RemoveUntilInsideChat) {
                // Returns to the chat screen and keeps it. An entry not on the stack leaves the
                // stack unchanged.
                navController.popBackStack<ChatRoutes.Creator.Chat>(inclusive = false)

            } else if (effect is ConfirmationSideEffect.RemoveUntilChatLobby) {
                // Same as the chat case, but it stops at the chat lobby.
                navController.popBackStack<ChatRoutes.Creator.ChatLobby>(inclusive = false)

            } else if (effect is ConfirmationSideEffect.ShowCreatorReportEndChatDialogue) {
                // Pushes the call-duration screen on top without popping this dialog first.
                navController.navigate(
                    CallRoutes. ShowCallDuration(
                        isHost = effect.isFromCreator,
                        communicationType = effect.communicationType
                    )
                )
            }
        }
    }

}
