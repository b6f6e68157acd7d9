/*
 * Composables for the withdraw flow. There are three dialogs that wrap content in a Compose
 * Dialog, two full-screen status screens, and a private confirmation card. The credit breakdown
 * and confirm-withdraw dialogs share CreditBreakdownContent and differ only in where the confirm
 * action goes. The KYC prompt builds on the confirmation card with fixed text and buttons.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.payout.R

/**
 * Information-only dialog: an outside tap or back, the go-back action and the confirm action all
 * call onDismiss, so closing is its only outcome.
 */
@Composable
fun CreditBreakdownDialog(
    entries: CreditBreakdownEntries,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        // CreditBreakdownContent returns a composable function, which the trailing parentheses
        // invoke at once inside the dialog body.
        CreditBreakdownContent(
            creditBreakdown = entries,
            goBackAction = onDismiss,
            confirmAction = onDismiss
        )()
    }
}

/**
 * Only the title varies between callers. SKIP calls onSkip, while an outside tap or back calls
 * onDismiss, so the caller can tell a deliberate skip from a plain dismissal.
 */
@Composable
fun KycPromptDialog(
    title: String,
    onSkip: () -> Unit,
    onCompleteKyc: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties()
    ) {
        ConfirmationDialogComposable(
            title = title,
            description = "Complete KYC for 1% deduction instead.",
            icon = R.drawable.payout_withdraw_ic_kyc_pending,
            cancelText = "SKIP",
            confirmText = "COMPLETE KYC",
            crossedImage = false,
            onCancel = onSkip,
            onConfirm = onCompleteKyc,
        )
    }
}

/**
 * Same content as CreditBreakdownDialog, except that the confirm action calls onConfirm; going
 * back and an outside dismissal both call onDismiss.
 */
@Composable
fun ConfirmWithdrawDialog(
    entries: CreditBreakdownEntries,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        CreditBreakdownContent(
            creditBreakdown = entries,
            goBackAction = onDismiss,
            confirmAction = onConfirm
        )()
    }
}


// The WithdrawSuccess destination: the request has been submitted.
@Composable
fun WithdrawFlowScreen() = RequestSubmittedContent()

@Composable
fun RequestSubmittedContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.White)
            .systemBarsPadding()
            .clickable { },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ImageComposable(
            modifier = Modifier.size(48.dp),
            resId = R.drawable.payout_withdraw_ic_verified
        )
        HeightSpacer(32f)
        Text(
            text = "Request Submitted",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = ComposeColor.Secondary
        )
        HeightSpacer(12f)
        Text(
            text = "The amount will be credited to your UPI ID within 24 hours.",
            style = MaterialTheme.typography.bodyMedium,
            color = ComposeColor.Gray,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp)
        )
    }
}

/**
 * Shows only a spinner and fixed text with no callbacks, so leaving this state depends on the
 * caller replacing this content.
 */
@Composable
fun SubmittingRequestContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = ComposeColor.Secondary)
        HeightSpacer(32f)
        Text(
            text = "Submitting your request",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = ComposeColor.Secondary
        )
        HeightSpacer(12f)
        Text(
            text = "Please DO NOT press back. You will be redirected automatically.",
            style = MaterialTheme.typography.bodyMedium,
            color = ComposeColor.Gray,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp)
        )
    }
}

/**
 * A white card with an icon, a title, a description and two buttons: cancel (outlined) and
 * confirm. crossedImage adds a close mark in the top corner that cancels too.
 */
@Composable
private fun ConfirmationDialogComposable(
    title: String,
    description: String,
    icon: Int,
    cancelText: String,
    confirmText: String,
    crossedImage: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close mark calls onCancel, the same as the cancel button, so there is no separate
        // close callback; KycPromptDialog passes false here.
        if (crossedImage) {
            Text(
                text = "\u2715",
                modifier = Modifier.align(Alignment.End).clickable { onCancel() },
                color = ComposeColor.Slate
            )
        }
        ImageComposable(modifier = Modifier.size(40.dp), resId = icon)
        HeightSpacer(16f)
        Text(text = title, style = MaterialTheme.typography.titleLarge, color = ComposeColor.Gray, textAlign = TextAlign.Center)
        HeightSpacer(8f)
        Text(text = description, style = MaterialTheme.typography.bodyMedium, color = ComposeColor.Slate, textAlign = TextAlign.Center)
        HeightSpacer(16f)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Both buttons take weight 1f, so they split the row width equally after the 16dp gap.
            // Only the cancel button sets buttonType; the confirm button keeps ActionButton's
            // default.
            ActionButton(modifier = Modifier.weight(1f), buttonType = 1, text = cancelText, onClick = onCancel)
            ActionButton(modifier = Modifier.weight(1f), text = confirmText, onClick = onConfirm)
        }
    }
}
