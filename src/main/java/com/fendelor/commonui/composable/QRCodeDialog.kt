/*
 * Shows a payment QR code in a dialog that a click outside does not close. The dialog includes an
 * expiry text, an optional share button and a close chip. QRCodeDialog resolves its alias
 * parameters into a single set and passes that set to QRCodeDialogContent, which lays it out. A
 * null bitmap shows a spinner until the caller supplies one. The close chip and the system dismiss
 * request both use the same resolved callback.
 */
package com.fendelor.commonui.composable

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
fun QRCodeDialog(
  onDismissRequest: () -> Unit = {},
  bitmap: Bitmap? = null,
  timerRemainingSeconds: String = "",
  onShareQRCode: (() -> Unit)? = null,
  // Names screens use for the same inputs.
  onDismiss: (() -> Unit)? = null,
  onCloseClick: (() -> Unit)? = null,
  qrCodeBitmap: Bitmap? = null,
  qrCodeBitMap: Bitmap? = null,
  remainingSeconds: String? = null,
  timerSeconds: String? = null,
  onShareClick: (() -> Unit)? = null,
) {
  // When several dismiss callbacks are passed, onDismiss is used first, then onCloseClick, then
  // onDismissRequest. For example, passing onDismiss = a and onDismissRequest = b dismisses with
  // a.
  val dismiss = onDismiss ?: onCloseClick ?: onDismissRequest
  Dialog(
    onDismissRequest = dismiss,
    properties = DialogProperties(dismissOnClickOutside = false),
  ) {
    // bitmap takes precedence over its aliases, but for the timer the aliases take precedence.
    // With remainingSeconds = "30" and timerRemainingSeconds = "45", the dialog shows 30.
    // onShareClick likewise overrides onShareQRCode. The content's own aliases are left null here,
    // so its close chip calls dismiss.
    QRCodeDialogContent(
      bitmap = bitmap ?: qrCodeBitmap ?: qrCodeBitMap,
      timerRemainingSeconds = remainingSeconds ?: timerSeconds ?: timerRemainingSeconds,
      onShareQRCode = onShareClick ?: onShareQRCode,
      onDismissRequest = dismiss,
    )
  }
}

/**
 * The QR code to pay with, the time left before it expires, a share button (when [onShareQRCode]
 * is given) and a close button. A null bitmap shows a progress indicator while the code loads.
 */
@Composable
fun QRCodeDialogContent(
  bitmap: Bitmap? = null,
  timerRemainingSeconds: String = "",
  onShareQRCode: (() -> Unit)? = null,
  onDismissRequest: () -> Unit = {},
  // Names screens use for the same inputs; dismissAction runs with onDismiss on close.
  qrBitmap: Bitmap? = null,
  timerText: String? = null,
  onDismiss: (() -> Unit)? = null,
  dismissAction: (() -> Unit)? = null,
) {
  // bitmap takes precedence over qrBitmap; if both are null, the spinner keeps showing.
  val qr = bitmap ?: qrBitmap
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
      .padding(20.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    Text("Scan QR to pay", color = ComposeColor.Primary, style = MaterialTheme.typography.titleMedium)
    Box(modifier = Modifier.size(200.dp), contentAlignment = Alignment.Center) {
      if (qr != null) {
        Image(bitmap = qr.asImageBitmap(), contentDescription = "QR code", modifier = Modifier.size(200.dp))
      } else {
        CircularProgressIndicator(color = ComposeColor.Secondary)
      }
    }
    // The timer string is shown exactly as given after "Expires in", so any unit must be part of
    // the string.
    Text(
      "Expires in ${timerText ?: timerRemainingSeconds}",
      color = ComposeColor.Slate,
      style = MaterialTheme.typography.bodySmall,
    )
    // With no share callback under either name, no share button is shown.
    if (onShareQRCode != null) {
      PrimaryButton(text = "Share QR", onClick = onShareQRCode)
    }
    TextChip(
      text = "Close",
      backgroundColor = ComposeColor.Secondary,
      borderColor = ComposeColor.Transparent,
      textColor = ComposeColor.Secondary,
      onClick = {
        if (onDismiss != null || dismissAction != null) {
          // When either alias is given, onDismissRequest is skipped and each alias that is present
          // runs, with onDismiss first.
          onDismiss?.invoke()
          dismissAction?.invoke()
        } else {
          onDismissRequest()
        }
      },
    )
  }
}
