package com.fendelor.commonui.composable

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun QRCodeDialog(
  onDismissRequest: () -> Unit,
  bitmap: Bitmap?,
  timerRemainingSeconds: String,
  onShareQRCode: () -> Unit,
) {
  Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(dismissOnClickOutside = false),
  ) {
    // The dialog and its content share one dismiss callback, so every close path runs the same
    // code.
    QRCodeDialogContent(
      bitmap = bitmap,
      timerRemainingSeconds = timerRemainingSeconds,
      onShareQRCode = onShareQRCode,
      onDismissRequest = onDismissRequest,
    )
  }
}
