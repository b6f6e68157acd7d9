/*
 * Shows the special recharge-pack sheet for a call. It feeds the sheet UPI apps, creator details
 * and payment options from callState, and wires its buttons to viewModel methods or to callbacks
 * built from the caller's handlers. A one-time effect hands callState to the view model when the
 * content first enters composition. A QR code dialog is drawn alongside the sheet while the
 * payment state asks for it. callState.specialPack must be non-null here, or the !! throws.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.foundation.gestures.d
import androidx.compose.foundation.gestures.e
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.commonui.composable.QRCodeDialog
import com.fendelor.commonui.composable.bottomSheet.SpecialPackSheet
import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.data.state.call.UserCallState
import com.fendelor.payment.utils.getAppIconResId
import app.dispatch.TaggedTask

@Composable
fun ColumnScope.SpecialRechargePackSheetContent(
    callState: UserCallState,
    viewModel: UserCallViewModel,
    variantIndex: Int,
    onUpiAppSelected: (String?) -> Unit,
    onUpiAppChanged: (String?, String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Each available UPI app becomes a UpiApp whose display name comes from the sourceUpiAppsList
    // entry with a matching appPackageId, or its own appName when none matches. checkGift and the
    // three close/select callbacks are remembered with callState among their keys, so they are
    // rebuilt whenever callState changes.
    SpecialPackSheet(
        AvailableUpiAppsList =
            callState.newCallPayment.availableUpiApps.map { app ->
                PaymentMethodType.UpiApp(
                    appName = app.appName,
                    packageName = app.packageName,
                    selected = app.selected,
                    lowSuccess = app.lowSuccess,
                    displayName = callState.newCallPayment.sourceUpiAppsList.find { it.appPackageId == app.packageName }?.appName ?: app.appName,
                    logoRes = app.packageName.getAppIconResId(),
                )
            },
        SelectedAppIndex = callState.newCallPayment.selectedUpiAppIndex,
        specialPack = callState.specialPack!!,
        creatorName = callState.creatorData.name,
        creatorAvatar = callState.creatorData.avatar,
        checkGift = remember(callState) { TaggedTask(callState, 17) },
        defaultVariant = callState.isSpecialPackDefaultVariant,
        variantIndex = variantIndex,
        callState.currencySymbol,
        callState.newCallPayment.isUpiCollectDisabled,
        onCloseAction = remember(onUpiAppSelected, viewModel, callState) { d(onUpiAppSelected, viewModel, callState, 5) },
        onUpiSelected = remember(onUpiAppChanged, viewModel, callState) { d(onUpiAppChanged, viewModel, callState, 6) },
        onCloseClicked = remember(onDismiss, viewModel, callState) { e(onDismiss, viewModel, callState, 3) },
        qrButtonState = callState.newCallPayment.qrButtonState,
        onQRPayClicked = viewModel::onQrPayClick,
        showRazorPay = callState.newCallPayment.isQREnabled,
        onAddNewCardCTAClicked = viewModel::onAddNewCardCtaClicked
    )

    // Keyed on Unit, the effect runs once per entry into composition, using the callState from
    // that first composition rather than later updates.
    LaunchedEffect(Unit) { viewModel.SpecialRechargePackBottomsheetEffect(callState) }

    // The dialog stays on screen for as long as showQRDialog is true, showing the bitmap and
    // remaining seconds held in newCallPayment.
    if (callState.newCallPayment.showQRDialog) {
        QRCodeDialog(
            onCloseClick = viewModel::dismissQrCodeDialogue,
            qrCodeBitMap = callState.newCallPayment.qrCodeBitMap,
            remainingSeconds = callState.newCallPayment.qrTimerRemainingSeconds,
            onShareClick = viewModel::onShareQRClick,
        )
    }
}
