/*
 * Renders the welcome-pack offer on the user home flow as a bottom sheet, a back-confirmation
 * sheet or a full-screen dialog, chosen from the view model's welcome-pack state.
 * PendingWelcomePackFlow collects that state, the handler's timer and the home texts, then passes
 * the pack, payment state and WelcomePackHandler to one of the three views. Both offer views
 * choose a payment button code the same way, and each shows a QR dialog beside itself when the
 * payment state asks for one. Their pay and add-card callbacks share two private helpers. These
 * either pay through the handler and pop the back stack, or navigate to the add-card route.
 */
package com.fendelor.home.composable.homeScreen

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.QRCodeDialog
import com.fendelor.commonui.composable.bottomSheet.RechargeBottomSheet
import com.fendelor.commonui.composable.bottomSheet.WelcomePackRechargeBottomSheet
import com.fendelor.commonui.composable.bottomSheet.WelcomePackSheet
import com.fendelor.data.WelcomePackDto
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.utils.WelcomePackUseCase
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.helpers.LocalSharedViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.WelcomePackTexts
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackUiState
import com.fendelor.utilities.Log

/**
 * While the pack is null nothing is drawn and nothing is popped. The back stack is popped only for
 * a non-pending pack with both visibility flags off. The when branches are checked in order, so if
 * isWelcomePackVisible and isBackConfirmationVisible are both true, the offer sheet wins.
 */
@Composable
fun PendingWelcomePackFlow(
    navController: NavHostController,
    model: UserHomeBaseViewModel = LocalSharedViewModel.current
) {
    val welcomePackUiState = model.welcomePackState.collectAsState().value
    val timerState by model.welcomePackHandler.timerState.collectAsState()
    val homeState = model.state.collectAsState().value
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

            pack.isPending -> PendingWelcomePackFullScreenDialog(
                welcomePackUiState,
                model.welcomePackHandler,
                navController,
                homeState.welcomePackTexts
            )

            else -> {
                // Keyed on Unit, the effect pops once when this branch enters composition, not
                // again on later recompositions while it stays.
                LaunchedEffect(Unit) {
                    Log.d(
                        "PendingWelcomePackFlow",
                        "PendingWelcomePackFlow: no welcome pack to be shown, popping back"
                    )
                    navController.popBackStack()
                }
            }
        }
    }
}

@Composable
fun PendingWelcomePackFullScreenDialog(
     state: WelcomePackUiState,
     handler: WelcomePackHandler,
     controller: NavHostController,
    texts: WelcomePackTexts?
) {
    // Relies on the caller's let having checked that the pack is non-null; a null pack makes the
    // !! throw NullPointerException.
    val pack = state.welcomePack!!
    val paymentState = state.welcomePackPaymentState
    // Selects which payment button to show
    val button: Int =
        if (pack.dontShowPaymentOption) 0
        else if (paymentState.toUpiApps().isEmpty() && paymentState.isUpiCollectDisabled && paymentState.isQREnabled) 1
        else if (paymentState.toUpiApps().isEmpty() && paymentState.isUpiCollectDisabled) 0
        else paymentState.paymentButtonState
    // Outside dismiss requests and system back both run the dismiss action with code 0, so only
    // the sheet's own dismiss button passes 1.
    Dialog(
        onDismissRequest = { WelcomePackDismissAction(handler, controller, 0).invoke() },
        properties = DialogProperties()
    ) {
        // System back reports onBackClicked(true); the sheet's dismiss button reports false.
        BackHandler(onBack = { WelcomePackDismissAction(handler, controller, 0).invoke() })
        // The button code above is 0 when the pack hides payment, or when no UPI apps are listed
        // and UPI collect is disabled with QR off. It is 1 when there are no apps, collect is
        // disabled and QR is on, and otherwise it is paymentButtonState. For example, an empty app
        // list with collect enabled gives paymentButtonState.
        WelcomePackSheet(
            paymentState.toUpiApps(), paymentState.selectedUpiAppIndex, pack, button, handler::onUpiAppSelected,
            handler::onAddUpiClicked, { payWelcomePack(paymentState, handler, controller, pack) },
            { WelcomePackDismissAction(handler, controller, 1).invoke() }, paymentState.currencySymbol,
            texts?.strikeThroughRechargeText, texts?.discountedRechargeText, texts?.payButtonText,
            paymentState.isUpiCollectDisabled, paymentState.qrButtonState, paymentState.isQREnabled,
            handler::onQRPayClicked, !pack.dontShowPaymentOption, { addCardForWelcomePack(handler, controller, pack) }
        )
    }
    // The QR dialog is composed next to the Dialog rather than inside it, and is closed through
    // onQRDialogDismiss.
    if (paymentState.showQRDialog) {
        QRCodeDialog(
            onDismiss = handler::onQRDialogDismiss,
            qrCodeBitmap = paymentState.qrCodeBitMap,
            remainingSeconds = paymentState.qrTimerRemainingSeconds,
            onShareClick = handler::onShareQRClick
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackConfirmationSheet(
    timeRemaining: String,
    onDismiss: (String) -> Unit,
    onConfirm: () -> Unit
) {
    // With skipPartiallyExpanded set, the sheet is only ever fully expanded or hidden, never
    // resting half open.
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
        // The sheet's dismiss request and the content's trailing callback both pass the same
        // "dismiss" string, while onConfirm is forwarded unchanged.
        RechargeBottomSheet(null, timeRemaining, null, null, onConfirm) { onDismiss("dismiss") }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WelcomePackBottomSheet(
    state: WelcomePackUiState,
    handler: WelcomePackHandler,
    controller: NavHostController,
    texts: WelcomePackTexts?
) {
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
        paymentState.isQREnabled,
        paymentState.isUpiCollectDisabled
    ) {
        // This is the same choice as in the full-screen dialog, nested by whether the UPI list is
        // empty; when apps are listed, the collect and QR flags are ignored. remember recomputes
        // the code only when one of its five keys changes.
        if (welcomePack.dontShowPaymentOption) 0
        else if (paymentState.toUpiApps()
                .isEmpty()
        ) if (paymentState.isUpiCollectDisabled && paymentState.isQREnabled) 1
        else if (paymentState.isUpiCollectDisabled) 0
        else paymentState.paymentButtonState
        else paymentState.paymentButtonState
    }
    // Gestures are off and the sheet ignores back presses itself, so it cannot be dragged away,
    // and system back reaches the inner BackHandler, which passes 1. onDismissRequest, passing 0,
    // is left for other dismiss requests such as a scrim tap.
    ModalBottomSheet(
        onDismissRequest = { WelcomePackHideAction(handler, 0).invoke() },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        containerColor = ComposeColor.White,
        dragHandle = null,
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = false
        )
    ) {
        // Back reports onBackClicked(false) and leaves the sheet up.
        BackHandler(onBack = { WelcomePackHideAction(handler, 1).invoke() })
        WelcomePackRechargeBottomSheet(
            paymentState.toUpiApps(), paymentState.selectedUpiAppIndex, welcomePack, state.hostData.creatorName, button,
            !welcomePack.dontShowPaymentOption, handler::onUpiAppSelected, handler::onAddUpiClicked,
            { payWelcomePack(paymentState, handler, controller, welcomePack) },
            { addCardForWelcomePack(handler, controller, welcomePack) }, paymentState.isLoading,
            welcomePack.title, texts?.pricePerMinText, null, paymentState.isQREnabled, paymentState.qrButtonState,
            handler::onQRPayClicked
        )
    }
    // As in the full-screen dialog, the QR dialog sits beside the sheet rather than inside it.
    if (paymentState.showQRDialog) {
        QRCodeDialog(
            onDismiss = handler::onQRDialogDismiss,
            qrCodeBitmap = paymentState.qrCodeBitMap,
            remainingSeconds = paymentState.qrTimerRemainingSeconds,
            onShareClick = handler::onShareQRClick
        )
    }
}

/**
 * Pay: with UPI apps listed, UPI collect allowed or QR on, the handler pays and the destination is
 * left; otherwise the pack goes to adding a card.
 */
private fun payWelcomePack(
    paymentState: WelcomePackUseCase.WelcomePackPaymentState,
    handler: WelcomePackHandler,
    controller: NavHostController,
    pack: WelcomePackDto
) {
    // The card route is taken only when no UPI apps are listed, collect is disabled and QR is off,
    // the same case that sets the button code to 0. popBackStack runs right after onPayClick
    // returns.
    if (paymentState.toUpiApps().isNotEmpty() || !paymentState.isUpiCollectDisabled || paymentState.isQREnabled) {
        handler.onPayClick()
        controller.popBackStack()
    } else {
        addCardForWelcomePack(handler, controller, pack)
    }
}

/** Add card: the route carries the pack's SKU and its actual price in all four price slots. */
private fun addCardForWelcomePack(handler: WelcomePackHandler, controller: NavHostController, pack: WelcomePackDto) {
    // The handler is told of the add-card choice before navigating. This path serves both the pay
    // fallback and the sheets' direct add-card callback.
    handler.onAddCardClicked()
    controller.navigate(
        PaymentRoutes.User.AddNewCard(
            pack.skuCode, EventRuntime.defaultSource, "HomeScreen",
            pack.actualPackPrice, pack.actualPackPrice, pack.actualPackPrice, pack.actualPackPrice
        )
    )
}
