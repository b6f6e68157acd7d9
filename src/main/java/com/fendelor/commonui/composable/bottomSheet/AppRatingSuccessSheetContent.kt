/*
 * Builds the content lambda for a rating bottom sheet: a white card with an icon, title, message,
 * an optional "Do it Later" button and a rate button, plus a close icon in the top-end corner.
 * Tapping rate sets a remembered flag and calls onRate. A lifecycle-bound effect watches for the
 * screen to resume and then closes the sheet through onClose if that flag is set. Both the Later
 * button and the close icon call onClose directly. The flag is remembered with hideLaterButton as
 * its key, so a change to that argument starts it fresh as false.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Content of the app rating success bottom sheet.
 */
fun AppRatingSuccessSheetContent(
    hideLaterButton: Boolean,
    onClose: () -> Unit,
    iconRes: Int,
    title: String,
    message: String,
    onRate: () -> Unit,
    buttonText: String,
): @Composable ColumnScope.() -> Unit = {
    val buttonTapped = remember(hideLaterButton) { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ComposeColor.White,
                shape = ConnectoShapes.ShapeMedium,
            )
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 32.dp
            ),
    ) {

        // The 8dp top padding moves the content down, clear of the close icon that sits over the
        // Box's top-end corner.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Fixed 40dp square icon, centred by the Column's horizontal alignment.
            ImageComposable(
                modifier = Modifier.size(40.dp),
                resId = iconRes,
            )

            HeightSpacer(8.dp)

            // Title stays on its default alignment, while the message below is centre-aligned so
            // that wrapped lines stay centred.
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = ComposeColor.Secondary,
            )

            HeightSpacer(12.dp)

            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
            )

            // The 24dp gap separates the text block from the button row.
            HeightSpacer(24.dp)

            // The 12dp spacing applies only when both buttons are present.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {

                // When hideLaterButton is true, only the rate button is composed in the Row.
                if (!hideLaterButton) {
                    // Outlined button style: a 1dp Secondary border, against the filled Secondary
                    // background of the rate button.
                    Box(
                        modifier = Modifier
                            .weight(1f, false)
                            .fillMaxWidth()
                            .border(
                                width = 1.dp,
                                color = ComposeColor.Secondary,
                                shape = ConnectoShapes.SquareShape,
                            )
                            .padding(vertical = 12.dp)
                            .clip(ConnectoShapes.SquareShape)
                            .clickableRipple(onClick = onClose),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "Do it Later",
                            color = ComposeColor.Secondary,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }

                // Remembering the lambda keeps the same click handler across recompositions. It is
                // rebuilt only if hideLaterButton, the flag state or onRate changes.
                val onRateClick = remember(hideLaterButton, buttonTapped, onRate) {
                    {
                        // The flag is set before onRate runs, so it is already true when the
                        // screen next reaches RESUMED.
                        buttonTapped.value = true
                        onRate()
                    }
                }

                // Filled primary button. Its label comes from buttonText, while the Later label is
                // a fixed string.
                Box(
                    modifier = Modifier
                        .weight(1f, false)
                        .fillMaxWidth()
                        .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                        .padding(vertical = 12.dp)
                        .clip(ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = onRateClick),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = buttonText,
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }

        // Declared after the Column inside the same Box, so it draws above the content. Its
        // alignment places it at the top-end corner of the padded card.
        ImageComposable(
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopEnd)
                .clickableRipple(onClick = onClose),
            resId = R.drawable.ic_close,
            colorFilter = ColorFilter.tint(ComposeColor.IconTint),
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner, buttonTapped) {
        // Closes the sheet once the user returns after tapping the rate button
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The block runs each time the lifecycle enters RESUMED and reads the flag once. A tap
            // made while already resumed is acted on only after the next pause-and-resume cycle.
            if (buttonTapped.value) {
                // Clearing the flag first means a later resume does not call onClose a second
                // time.
                buttonTapped.value = false
                onClose()
            }
        }
    }
}
