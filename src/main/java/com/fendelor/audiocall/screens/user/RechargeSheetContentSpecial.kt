/*
 * Draws the special-offer body of the in-call recharge sheet from UserCallState. The payment
 * state's UPI apps become picker entries, and each pick, add-UPI tap and pay tap goes back through
 * the callbacks. Without a special pack, the composable returns at once and draws nothing. A
 * one-time effect reports the opened sheet to the view model. While the payment state asks for it,
 * a QR dialog is composed after the column, and its buttons go to the view model's QR handlers.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.commonui.composable.PrimaryButton
import com.fendelor.commonui.composable.QRCodeDialog
import com.fendelor.commonui.composable.bottomSheet.UpiAppPicker
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.data.state.call.UserCallState
import com.fendelor.payment.utils.getAppIconResId
import com.galdafen.model.PaymentMethodType.UpiApp

/**
 * The in-call special offer: the pack with its price and talk time, the UPI apps to pay with (up
 * to three, from the payment state), QR and add-UPI choices, and the pay button. The QR code
 * dialog is shown over it while a QR payment runs. Needs state.specialPack (the caller checks).
 */
@Composable
internal fun ColumnScope.RechargeSheetContentSpecial(
    state: UserCallState,
    onUpiAppSelected: (UpiApp) -> Unit,
    onAddUpiClicked: (String, Int) -> Unit,
    onPayButtonClicked: () -> Unit,
    userCallViewModel: UserCallViewModel,
    userPaymentButtonState: Int,
) {
    // Returning here skips everything below, including the LaunchedEffect and the QR dialog, so
    // nothing is reported for a missing pack.
    val pack = state.specialPack ?: return
    val payment = state.newCallPayment
    // The picker reports a position. That position is looked up with getOrNull, so an index
    // outside availableUpiApps selects nothing. Add-UPI is reported with the source "incall_offer"
    // and the currently selected index.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = "Talk more with ${state.creatorData.name}",
            color = ComposeColor.textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
        // The discounted talk time is used unless it is empty, and then the plain talk time is
        // shown instead. For example, "" and "10 min" at a price of 49 reads "10 min for " plus
        // the currency symbol and 49.
        Text(
            text = "${pack.discountedTalkTime.ifEmpty { pack.talkTime }} for ${state.currencySymbol}${pack.discountedPrice}",
            color = ComposeColor.textPrimary,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The display name comes from the server's app list where its package matches.
        UpiAppPicker(
            upiApps = payment.availableUpiApps.map { app ->
                PaymentMethodType.UpiApp(
                    appName = app.appName,
                    packageName = app.packageName,
                    upiSelected = app.selected,
                    upiLowSuccess = app.lowSuccess,
                    appLabel = payment.sourceUpiAppsList.find { it.appPackageId == app.packageName }?.appName ?: app.appName,
                    appIcon = app.packageName.getAppIconResId(),
                )
            },
            selectedIndex = payment.selectedUpiAppIndex,
            onUpiAppSelected = { index -> payment.availableUpiApps.getOrNull(index)?.let(onUpiAppSelected) },
            onAddUpiClick = { onAddUpiClicked("incall_offer", payment.selectedUpiAppIndex) },
            isUpiCollectDisable = payment.isUpiCollectDisabled,
            isQRButtonEnable = payment.isQREnabled,
            isQRButtonLoading = payment.qrButtonState,
            onClickQrCode = userCallViewModel::onQrPayClick,
        )
        // The price matches the offer line above. The button's state value comes from the caller
        // and is passed through unchanged.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            state = userPaymentButtonState,
            text = "Pay ${state.currencySymbol}${pack.discountedPrice}",
            onClick = onPayButtonClicked,
        )
    }

    // Reported once, when the sheet opens.
    LaunchedEffect(Unit) { userCallViewModel.SpecialRechargePackBottomsheetEffect(state) }

    // The dialog is composed outside the Column, so it sits over the sheet only while showQRDialog
    // is set. Its countdown comes from qrTimerRemainingSeconds, so it redraws each time the
    // payment state changes that value.
    if (payment.showQRDialog) {
        QRCodeDialog(
            onCloseClick = userCallViewModel::dismissQrCodeDialogue,
            qrCodeBitMap = payment.qrCodeBitMap,
            remainingSeconds = payment.qrTimerRemainingSeconds,
            onShareClick = userCallViewModel::onShareQRClick,
        )
    }
}
