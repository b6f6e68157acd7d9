package com.fendelor.commonui.composable.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.fendelor.data.remote.home.FreeCashEligibilityResponse

@Composable
fun FreeCashDialog(
    freeCashEligibilityResponse: FreeCashEligibilityResponse,
    onClaimClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Back press or a tap outside goes to onDismiss; claiming is handled only inside the content.
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            FreeCashDialogContent(freeCashEligibilityResponse, onClaimClick)
        }
    )
}
