/*
 * Shows a report-user bottom sheet, feeds it state from ReportUserViewModel and sends its
 * callbacks back to that view model. The route arguments go into the view model once, through
 * SaveReportDataUpdate, and a screen view is tracked at the same time. The view model answers user
 * actions through sideEffectFlow, and HandleReportUserSideEffect turns each side effect into
 * toasts and navigation. Results go back to the caller through the previous back stack entry's
 * savedStateHandle. When the state's currentScreenState becomes 2 or 3, the route posts
 * OnBackPress itself, and the handler pops the sheet.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.agoraaudiocall.manager.impl.NavigationConfigurer
import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel
import com.fendelor.audiocall.viewmodel.creator.SaveReportDataUpdate
import com.fendelor.commonui.composable.bottomSheet.ReportUserBottomSheet
import com.fendelor.data.sideEffect.call.ReportUserSideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's side effects for as long as this composable stays in composition, and
 * maps each effect onto the NavHostController.
 */
@Composable
fun HandleReportUserSideEffect(
    reportUserViewModel: ReportUserViewModel, navHostController: NavHostController
) {
    // Composition locals can only be read during composition, so the context is captured here and
    // used later inside the coroutine.
    val context = LocalContext.current
    // Keyed on the view model, so collection restarts only if a different view model instance is
    // passed. collectLatest would cancel an unfinished branch when a newer effect arrives, but
    // none of these branches suspend.
    LaunchedEffect(key1 = reportUserViewModel) {
        reportUserViewModel.sideEffectFlow.collectLatest { sideEffect ->
            Log.d("TAG", "HandleReportUserSideEffect: $sideEffect")
            when (sideEffect) {
                is ReportUserSideEffect.SetPreviousStack -> {
                    // The result values are written to the previous entry's saved state before
                    // this entry is popped; the order matters, because after the pop the previous
                    // entry is a different one.
                    navHostController.previousBackStackEntry?.savedStateHandle?.apply {
                        set("reason", sideEffect.reason)
                        set("callId", sideEffect.callId)
                        set("type", sideEffect.type)
                        set("isBlocked", sideEffect.isBlocked)
                    }
                    // Removes this sheet, so the entry that just got the four result keys becomes
                    // current.
                    navHostController.popBackStack()
                }

                is ReportUserSideEffect.SubmittedSuccessfully -> {
                    // Unlike SetPreviousStack, this path writes only reason and callId, so type
                    // and isBlocked are not updated for the receiving screen.
                    context.showToast("Reported successfully")
                    Log.d(
                        "TAG",
                        "HandleReportUserSideEffect: ${navHostController.currentBackStackEntry?.destination}"
                    )
                    navHostController.previousBackStackEntry?.savedStateHandle?.apply {
                        set("reason", sideEffect.reason)
                        set("callId", sideEffect.callId)
                    }
                    navHostController.popBackStack()
                }

                is ReportUserSideEffect.ShowToast -> {
                    context.showToast(sideEffect.message)
                }

                // No result is written on failure, so the previous screen gets no reason or callId
                // from this path.
                ReportUserSideEffect.ErrorInSubmitting -> {
                    context.showToast("Report unsuccessful")
                    navHostController.popBackStack()
                }

                // This branch also runs when the route itself posts OnBackPress after
                // currentScreenState becomes 2 or 3.
                ReportUserSideEffect.OnBackPress -> {
                    navHostController.popBackStack()
                }

                is ReportUserSideEffect.GoHome -> {
                    // The isUser flag picks the home graph: users go to the user HomeScreen with
                    // -1 as its argument, and everyone else goes to the creator HomeScreen. Each
                    // call passes its own NavigationConfigurer value.
                    if (sideEffect.isUser) {
                        navHostController.navigate(
                            HomeRoutes.UserHome.HomeScreen(-1),
                            NavigationConfigurer(13)
                        )
                    } else {
                        navHostController.navigate(
                            HomeRoutes.CreatorHome.HomeScreen,
                            NavigationConfigurer(14)
                        )
                    }
                }

                is ReportUserSideEffect.BlockConfirmation -> {
                    val selectedOption = sideEffect.selectedOption
                    val callId = sideEffect.callId
                    val description = sideEffect.description
                    val userName = sideEffect.userName
                    val endReason = sideEffect.endReason
                    val eventData = sideEffect.eventData
                    // The block confirmation route takes EventData as a JSON string. If encoding
                    // throws any exception, the error is logged and an empty string is passed, so
                    // navigation still happens.
                    val eventDataString = try {
                        val json = getJson()
                        val jsonString = json.encodeToString(EventData.serializer(), eventData)
                        Log.d(
                            "JsonDeserialization",
                            "encodeToString: $jsonString $eventData"
                        )
                        jsonString
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d(
                            "JsonDeserialization",
                            "encodeToString: error ${e.message} $eventData"
                        )
                        ""
                    }
                    val type = sideEffect.type
                    val source = sideEffect.source
                    val communicationType = sideEffect.communicationType
                    // The arguments are positional and must keep the order of the
                    // ShowBlockConfirmation constructor parameters.
                    navHostController.navigate(
                        CallRoutes.CreatorRoute.ShowBlockConfirmation(
                            selectedOption,
                            callId,
                            description,
                            userName,
                            endReason,
                            eventDataString,
                            type,
                            source,
                            communicationType
                        )
                    )
                }

                is ReportUserSideEffect.ShowUserReportEndChatDialogue -> {
                    // Pops everything up to and including the user Chat entry. If no such entry
                    // exists, the standard popBackStack returns false and pops nothing.
                    navHostController.popBackStack<ChatRoutes.User.Chat>(inclusive = true)
                    // An empty back stack after the pop means Chat was at the root. Home is pushed
                    // first, so the call-duration dialog has a screen under it and going back from
                    // it lands on home.
                    if (navHostController.currentBackStackEntry == null) {
                        navHostController.navigate(HomeRoutes.UserHome.HomeScreen(-1))
                        navHostController.navigate(
                            CallRoutes.ShowCallDuration(
                                isHost = sideEffect.isFromCreator,
                                communicationType = sideEffect.communicationType
                            )
                        )
                    } else {
                        navHostController.navigate(
                            CallRoutes.ShowCallDuration(
                                isHost = sideEffect.isFromCreator,
                                communicationType = sideEffect.communicationType
                            )
                        )
                    }
                }

                is ReportUserSideEffect.ShowCreatorReportEndChatDialogue -> {
                    // The ended chat and this sheet go: she is back in her lobby, under the dialog.
                    navHostController.popBackStack<ChatRoutes.Creator.ChatLobby>(inclusive = false)
                    // Shows the call-duration dialog above the remaining lobby entry. isHost comes
                    // from the effect's isFromCreator.
                    navHostController.navigate(
                        CallRoutes.ShowCallDuration(
                            isHost = sideEffect.isFromCreator,
                            communicationType = sideEffect.communicationType
                        ), NavigationConfigurer(15)
                    )
                }

                is ReportUserSideEffect.ShowUserEndChatDialogueFromRatingReport -> {
                    // Only this sheet is popped here, so the dialog opens over whatever screen
                    // launched the report.
                    navHostController.popBackStack()
                    navHostController.navigate(
                        CallRoutes.ShowCallDuration(
                            isHost = sideEffect.isFromCreator,
                            communicationType = sideEffect.communicationType
                        )
                    )
                }
            }
        }
    }
}

/**
 * Hosts the report sheet for one report flow. It wires the sheet's callbacks to the view model,
 * stores the route arguments once, and registers the side-effect handler. The sheet reads
 * optionList, selection, description, loading state and others mode from the view model state, not
 * from the parameters passed in. The view model defaults to a Hilt instance scoped to the current
 * back stack entry.
 */
@Composable
fun reportUserRouteScreen(
    optionList: List<String>,
    userName: String,
    userId: Long,
    selectedOption: Int,
    eventData: EventData,
    navHostController: NavHostController,
    screenState: Int,
    chatId:String,
    callId: Long,
    chatRate :String,
    reportUserViewModel: ReportUserViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the sheet only recomposes from
    // state emitted while visible.
    val state = reportUserViewModel.state.collectAsStateWithLifecycle()
    // The sheet shows the options decoded into the state by SaveReportDataUpdate. Submit reports
    // the chosen reason, Skip submits without one (the follow-up of the report type), Block asks
    // to block, and the "others" form reports with the typed description and ends the session.
    ReportUserBottomSheet(
        options = state.value.optionList,
        sessionType = selectedOption,
        userName = userName,
        description = state.value.optionalMessage,
        onDescriptionChange = reportUserViewModel::onDescriptionChange,
        selectedId = state.value.currentSelectedOptionId,
        isSubmitEnabled = state.value.currentSelectedOptionId != -1 && !state.value.isLoading,
        onOptionSelected = reportUserViewModel::onOptionSelected,
        onCancel = { reportUserViewModel.onDismiss() },
        onSubmit = { _, selectedId, _ -> reportUserViewModel.onReportClick(selectedId, userName) },
        onSecondaryAction = { type, reasonType ->
            ReportSubmitAction(reportUserViewModel, eventData, userId, callId)(userName, reasonType, type)
        },
        onBlockAction = { type, selectedId, name ->
            ReportReasonAction(reportUserViewModel, selectedOption)(selectedId, name, type)
        },
        onOthersSubmit = { type, _, _ ->
            reportUserViewModel.onReportAndEnd(state.value.currentSelectedOptionId, type, userName)
        },
        isOtherMode = state.value.isOthersOpen,
        onOthersCancel = { _, _, _ -> reportUserViewModel.updateState { copy(isOthersOpen = false) } },
        reasonType = screenState
    )
    // Stores the route arguments in the view model and tracks the screen view once.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the route enters composition, not on every
        // recomposition. Until it runs, the sheet shows whatever optionList the view model state
        // starts with.
        reportUserViewModel.updateState(
            SaveReportDataUpdate(
                optionList,
                userId,
                chatId,
                callId,
                screenState,
                selectedOption,
                eventData,
                chatRate
            )
        )
        Log.d("ReportUserViewModel", "saveData: $userId")
        // The communication id depends on the session kind. If isCallType(selectedOption) is true,
        // userId is sent, and otherwise callId is. For example, a chat report with callId 42
        // tracks 42. A null callRate is sent as an empty string.
        reportUserViewModel.trackReportDetailsViewed(
            creatorId = eventData.creatorId,
            communicationId = if (reportUserViewModel.isCallType(selectedOption)) userId else callId,
            creatorPositionId = eventData.creatorPosId,
            creatorRate = eventData.callRate ?: "",
            balance = eventData.walletBalance,
            filterName = eventData.filterName,
            creatorStatus = eventData.creatorStatus,
            pageName = eventData.pageSource,
            flowSource = reportUserViewModel.resolveFlowSource(selectedOption),
            communicationType = reportUserViewModel.resolveCommunicationType(selectedOption),
            chatRate = chatRate
        )
    }
    // Registered after the initial effect, but both start in the same composition, so side effects
    // posted in response to the saved data are still collected.
    HandleReportUserSideEffect(reportUserViewModel, navHostController)
    val currentScreenState  = state.value.currentScreenState
    // Restarts each time currentScreenState changes value. The block reads state.value again,
    // which at launch holds the same value as the key.
    LaunchedEffect(key1 = currentScreenState){
        Log.d("TAG", "ReportUserRouteScreen: ${state.value.currentScreenState}")
        // States 2 and 3 close the sheet. For example, a change from 1 to 2 posts OnBackPress, and
        // the handler above turns it into popBackStack. Any other value does nothing here.
        if (state.value.currentScreenState == 2 || state.value.currentScreenState == 3){
            reportUserViewModel.postSideEffect2(
                ReportUserSideEffect.OnBackPress
            )
        }
    }
}
