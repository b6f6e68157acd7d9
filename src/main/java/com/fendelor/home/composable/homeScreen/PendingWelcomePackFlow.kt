package com.fendelor.home.composable.homeScreen

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.QRCodeDialog
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.helpers.LocalSharedViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.WelcomePackTexts
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackUiState
import com.fendelor.utilities.Log

@Composable
fun PendingWelcomePackFlow(
    navController: NavHostController,
    model: UserHomeBaseViewModel = LocalSharedViewModel.current
) {
    val welcomePackUiState = model.welcomePackState.collectAsState().value
    val timerState by model.welcomePackHandler.timerState.collectAsState()
    val homeState = model.state.collectAsState().value
    // Nothing is shown while welcomePack is null. When the pack is not pending and both flags are
    // set, the offer sheet wins because it is checked first.
    welcomePackUiState.welcomePack?.let { pack ->
        when {
            // Show bottom sheet for available offers
            !pack.isPending && welcomePackUiState.isWelcomePackVisible -> WelcomePackBottomSheet(
                welcomePackUiState,
                model.welcomePackHandler,
                navController,
                homeState.welcomePackTexts
            )

            // Show back confirmation for available offers
            !pack.isPending && welcomePackUiState.isBackConfirmationVisible -> BackConfirmationSheet(
                timeRemaining = timerState.timeRemaining,
                onDismiss = model.welcomePackHandler::dismissBackConfirmation,
                onConfirm = model.welcomePackHandler::availOfferOnBackConfirmation
            )

            // A pending pack always gets the full-screen dialog, whatever the visibility flags
            // say.
            pack.isPending -> PendingWelcomePackFullScreenDialog(
                welcomePackUiState,
                model.welcomePackHandler,
                navController,
                homeState.welcomePackTexts
            )

            else -> {
                // Reached only when a pack exists, is not pending, and neither sheet is visible.
                // This destination is then left.
                Log.d(
                    "PendingWelcomePackFlow",
                    "PendingWelcomePackFlow: no welcome pack to be shown, popping back"
                )
                navController.popBackStack()
            }
        }
    }
}

@Composable
fun PendingWelcomePackFullScreenDialog(
     state: WelcomePackUiState,
     handler: WelcomePackHandler,
     controller: NavHostController,
    texts: WelcomePackTexts
) {
    // Callers reach this only when welcomePack is non-null, and the !! throws otherwise.
    val pack = state.welcomePack!!
    val paymentState = state.welcomePackPaymentState
    // Selects which payment button to show
    val button: Int =
        if (pack.dontShowPaymentOption) 0
        else if (paymentState.toUpiApps().isEmpty() && paymentState.isUpiCollectDisabled && paymentState.isQrEnabled) 1
        else if (paymentState.toUpiApps().isEmpty() && paymentState.isUpiCollectDisabled) 0
        else paymentState.paymentButtonState
    // The QR case (1) must be tested before the no-apps-and-collect-disabled case (0), or the
    // latter would always match first.
    Dialog(
        onDismissRequest = {
            handler.dismissWelcomePack(controller)
        },
        properties = DialogProperties()
    ) {
        PendingWelcomePackDialogContent(handler, controller, paymentState, texts, pack, button)
    }
    // The QR dialog is drawn alongside the pack dialog while showQrDialog holds. Its own dismiss
    // goes to the handler.
    if (paymentState.showQrDialog) {
        QRCodeDialog(
            onDismiss = handler::onQRDialogDismiss,
            qrCodeBitmap = paymentState.qrCodeBitmap,
            remainingSeconds = paymentState.qrTimerRemainingSeconds,
            onShareClick = handler::onShareQRClick
        )
    }
}

@Composable
fun BackConfirmationSheet(
    timeRemaining: String,
    onDismiss: (String) -> Unit,
    onConfirm: () -> Unit
) {
    // The sheet opens fully expanded, never half-height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    ModalBottomSheet(
        onDismissRequest = {
            onDismiss("dismiss")
        },
        sheetState = sheetState,
        containerColor = ComposeColor.White,
        dragHandle = null
    ) {
        HomeComposableLambda(
            timeRemaining,
            onConfirm,
            onDismiss
        )
    }
}

@Composable
fun WelcomePackBottomSheet(
    state: WelcomePackUiState,
    handler: WelcomePackHandler,
    controller: NavHostController,
    texts: WelcomePackTexts
) {
    // Same non-null precondition as the full-screen dialog.
    val welcomePack = state.welcomePack!!
    val paymentState = state.welcomePackPaymentState
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Selects which payment button to show
    val button: Int = remember(
        welcomePack.dontShowPaymentOption,
        paymentState.toUpiApps(),
        paymentState.paymentButtonState,
        paymentState.isQrEnabled,
        paymentState.isUpiCollectDisabled
    ) {
        // This gives the same result as the full-screen dialog's chain, only nested. It is
        // recomputed when any key changes, and toUpiApps() is compared by equality.
        if (welcomePack.dontShowPaymentOption) 0
        else if (paymentState.toUpiApps()
                .isEmpty()
        ) if (paymentState.isUpiCollectDisabled && paymentState.isQrEnabled) 1
        else if (paymentState.isUpiCollectDisabled) 0
        else paymentState.paymentButtonState
        else paymentState.paymentButtonState
    }
    // Swipe and back press cannot close this sheet. The remaining dismiss request hides the pack
    // through the handler.
    ModalBottomSheet(
        onDismissRequest = {
            handler.hideWelcomePack()
        },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        containerColor = ComposeColor.White,
        dragHandle = null,
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = false
        )
    ) {
        WelcomePackBottomSheetLambda(
            this,
            handler,
            paymentState,
            state,
            welcomePack,
            texts,
            button,
            controller
        )
    }
    // The QR dialog is shown over the sheet while showQrDialog holds.
    if (paymentState.showQrDialog) {
        QRCodeDialog(
            onDismiss = handler::onQRDialogDismiss,
            qrCodeBitmap = paymentState.qrCodeBitmap,
            remainingSeconds = paymentState.qrTimerRemainingSeconds,
            onShareClick = handler::onShareQRClick
        )
    }
}
