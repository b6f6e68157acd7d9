/*
 * Shows a PAN holder's name and number in a modal dialog card. PanDetailsDialog builds the card
 * and lays out each field with LabeledValueRow. KycDetailsDialog only renames its parameters and
 * forwards them to PanDetailsDialog. Whether the dialog is on screen depends only on the flag the
 * caller passes in.
 */
@file:JvmName("KycDetailsDialogKt")

package com.fendelor.payout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.payout.R

/**
 * Lays out a label and its value in one full-width row. SpaceBetween pushes the label to the start
 * edge and the value to the end edge. Top alignment keeps the two texts level at their first line
 * if either spans more than one line.
 */
@Composable
fun LabeledValueRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = ComposeColor.Slate
        )
        WidthSpacer(8)
        // TextAlign.End only changes anything when the value spans more than one line; then each
        // line sits flush with the end edge.
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            color = ComposeColor.Slate,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Draws nothing while show is false. Dismissing does not hide the dialog by itself: back presses,
 * outside taps and the close icon all just call onDismiss. The caller must set show to false
 * there, or the dialog stays open.
 */
@Composable
fun PanDetailsDialog(
    show: Boolean,
    panHolderName: String,
    panNumber: String,
    onDismiss: () -> Unit
) {
    if (show) {
        Dialog(onDismissRequest = onDismiss) {
            // A card: the title and its close, which gets the same onDismiss as back presses and
            // outside taps, then the holder's name and the PAN under their labels.
            Column(
                modifier = Modifier.background(ComposeColor.White, ConnectoShapes.ShapeMedium).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = "KYC Details", style = MaterialTheme.typography.titleMedium, color = ComposeColor.Gray)
                    ImageComposable(modifier = Modifier.size(24.dp).clickableRipple(onClick = onDismiss), resId = R.drawable.ic_close)
                }
                // The name and PAN are shown exactly as passed in; nothing here masks or reformats
                // them.
                LabeledValueRow("Name", panHolderName)
                LabeledValueRow("PAN", panNumber)
            }
        }
    }
}

// The host ledger's name for the PAN details dialog.
@Composable
fun KycDetailsDialog(name: String, pan: String, isVisible: Boolean, onDismiss: () -> Unit) =
    PanDetailsDialog(show = isVisible, panHolderName = name, panNumber = pan, onDismiss = onDismiss)
