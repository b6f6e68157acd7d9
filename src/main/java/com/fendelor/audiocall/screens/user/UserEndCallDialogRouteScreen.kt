/*
 * Shows an end-call confirmation dialog whose two buttons and dismissal each send a different step
 * to ConfirmationViewModel. A companion composable collects the view model's side effects to
 * switch off keep-screen-on or pop the back stack. On first composition, the route arguments are
 * folded into the view model state through EventStateReducer. reportCallAction is then called with
 * those same arguments plus the userCallId read from the updated state.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.creator.ConfirmationFlowStep
import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel
import com.fendelor.audiocall.viewmodel.creator.EventStateReducer
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.sideEffect.call.ConfirmationSideEffect
import kotlinx.coroutines.flow.collectLatest

@Composable
fun UserEndCallDialogRouteScreen(
    filterName: String,
    callStartTime: Long,
    userId: Long,
    callId: String?,
    walletBalance: String,
    sessionId: Long,
    creatorStatus: String,
    pageSource: String,
    navHostController: NavHostController,
    viewModel: ConfirmationViewModel = hiltViewModel()
){
    val state = viewModel.state.collectAsState()

    // The message is rebuilt on every recomposition from the collected state, so it shows userName
    // once the state holds it.
    val endCallDialogMessage = "Are you sure you want to end call with " + state.value.userName

        // "Yes" is the outlined primary button and "Cancel" the filled secondary one. A dismiss
        // outside either button reports STEP_OTHER_CLICK instead.
        BaseDialog(
            dialogType = R.drawable.icon_call_end,
            title = "End call?",
            subTitle = endCallDialogMessage,
            primaryButton = ButtonData(color = ComposeColor.Secondary, text = "Yes", isFilled = false),
            secondaryButton = ButtonData(color = ComposeColor.Secondary, text = "Cancel", isFilled = true),
            showSecondary = true,
            onSecondaryClick = { viewModel.StepNavigationClick(ConfirmationFlowStep.STEP_NEGATIVE_CLICK) },
            onPrimaryClick = { viewModel.StepNavigationClick(ConfirmationFlowStep.STEP_POSITIVE_CLICK) },
            onDismiss = { viewModel.StepNavigationClick(ConfirmationFlowStep.STEP_OTHER_CLICK) }
        )

    UserEndCallDialogScreenSideEffect(
        navHostController,
        viewModel
    )



        // Keyed on Unit, this runs once per entry into composition and does not rerun when the
        // arguments change.
        LaunchedEffect(Unit) {

            val event = EventStateReducer(
                filterName, callStartTime,callId, walletBalance, sessionId,
                creatorStatus, pageSource
            )

            viewModel.updateState { event(this) as ConfirmationViewModel.State }

            // This is read after updateState, so it sees the state the reducer just produced.
            val userCallId =
                viewModel.state.value.userCallId
            viewModel.reportCallAction(
                filterName,
                callStartTime,
                callId,
                userCallId,
                walletBalance,
                sessionId,
                creatorStatus,
                pageSource
            )
        }


}


@Composable
fun UserEndCallDialogScreenSideEffect(
    navController: NavHostController,
    offlineConfirmation: ConfirmationViewModel
) {
    val context = LocalContext.current

    /** Side effect collector */
    LaunchedEffect(offlineConfirmation) {
        // The effect restarts collection only if the view model instance changes. Effects other
        // than EndCall and BackPress fall through to the else branch and are ignored.
        offlineConfirmation.sideEffectFlow.collectLatest { effect ->
            when (effect) {

                is ConfirmationSideEffect.EndCall -> {
                    setKeepScreenOn(context, false)
                }

                is ConfirmationSideEffect.BackPress -> {
                    navController.popBackStack()
                }

                else -> Unit
            }
        }
    }
}
