/*
 * Shows a free-cash offer built from a FreeCashEligibilityResponse, either inside a Compose Dialog
 * window through FreeCashDialog or inline through FreeCashDialogContent. FreeCashDialog only wires
 * the window: a dismiss request such as a back press or an outside tap calls onDismiss, and the
 * claim button calls onClick. Neither path closes the window itself, so the caller has to remove
 * the dialog from composition.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fendelor.commonui.composable.PrimaryButton
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.remote.home.FreeCashEligibilityResponse

@Composable
fun FreeCashDialog(
    data: FreeCashEligibilityResponse,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onClick is passed on as onClaimClick, and the content never calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            FreeCashDialogContent(data, onClick)
        }
    )
}

/** The free-cash offer: its flag, the offer text and the amount, and a button to claim it. */
@Composable
fun FreeCashDialogContent(data: FreeCashEligibilityResponse, onClaimClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Null optional fields are left out entirely, and spacedBy only spaces the children that
        // are present, so no empty gaps remain.
        data.flagText?.let {
            Text(it, color = ComposeColor.Error, style = MaterialTheme.typography.labelMedium)
        }
        // The title and the button text fall back to fixed defaults when null, so the card always
        // has a heading and a button.
        Text(
            data.offerText ?: "Free cash for you",
            color = ComposeColor.Primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        data.offerSubText?.let {
            Text(it, color = ComposeColor.Slate, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
        data.amount?.let {
            // amount goes through a string template, with no currency sign or number formatting.
            Text("$it", color = ComposeColor.Secondary, style = MaterialTheme.typography.displaySmall)
        }
        PrimaryButton(text = data.buttonText ?: "Claim Now", onClick = onClaimClick)
    }
}
