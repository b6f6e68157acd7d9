/*
 * Draws a white rounded card holding an icon, a centered title and subtitle, a row of up to two
 * buttons and an optional close icon in the top end corner. Each button's look comes from its
 * ButtonData: a filled button gets a solid background and white label, and an outlined one gets a
 * one-dp border and a label in the button color. Taps go straight to onPrimaryClick,
 * onSecondaryClick or onDismiss, and the dialog keeps no state of its own.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Callers must pass only dialogType, title and subTitle; the rest defaults, and both buttons
 * default to an empty, transparent, outlined ButtonData. JvmName fixes the name seen from Java as
 * BaseDialog.
 */
@Composable
@JvmName("BaseDialog")
fun BaseDialog(
    @DrawableRes dialogType: Int,
    backgroundColor: Color = ComposeColor.Secondary,
    dismissable: Boolean = true,
    elevation: Float = 40f,
    cornerRadius: Float = 40f,
    title: String,
    subtitleColor: Color = ComposeColor.Black,
    subTitle: String,
    showIcon: Boolean = true,
    primaryButton: ButtonData = ButtonData(),
    showSecondary: Boolean = true,
    secondaryButton: ButtonData = ButtonData(),
    cancelable: Boolean = false,
    width: Float = 20f,
    height: Float = 20f,
    onDismiss: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // width is the outer margin outside the white background and height is the inner padding
    // inside it, so with both at 20 the content sits 40 dp in from the Box's edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(width.dp)
            .background(
                color = ComposeColor.White,
                shape = ConnectoShapes.ShapeMediumLarge
            )
            .padding(height.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // elevation and cornerRadius set the icon's width and height in dp, 40 by 40 by
            // default, and the backgroundColor tint is applied only when dismissable is true;
            // otherwise the drawable keeps its own colors.
            ImageComposable(
                modifier = Modifier.size(elevation.dp, cornerRadius.dp),
                image = dialogType,
                colorFilter = if (dismissable) ColorFilter.tint(backgroundColor) else null
            )
            HeightSpacer(12.dp)
            // The title is drawn in subtitleColor, while the subtitle below always uses Slate.
            Text(
                text = title,
                color = subtitleColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            HeightSpacer(8.dp)
            Text(
                text = subTitle,
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            HeightSpacer(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // showIcon decides whether the primary button appears at all.
                if (showIcon) {
                    // With weight(1f, fill = false) plus fillMaxWidth, two visible buttons split
                    // the row evenly after the 12 dp gap, and a single visible button spans the
                    // whole row.
                    Box(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxWidth()
                            .then(
                                if (primaryButton.isFilled) {
                                    // The background takes the shape itself, so the clip applied
                                    // afterwards only bounds the ripple and the label.
                                    Modifier.background(
                                        color = primaryButton.color,
                                        shape = ConnectoShapes.SquareShape
                                    )
                                } else {
                                    Modifier.border(1.dp, primaryButton.color, ConnectoShapes.SquareShape)
                                }
                            )
                            .clip(ConnectoShapes.SquareShape)
                            .clickableRipple(onClick = onPrimaryClick)
                            .padding(12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The primary label is white on a filled button and uses the button color
                        // on an outlined one.
                        Text(
                            text = primaryButton.text,
                            color = if (primaryButton.isFilled) ComposeColor.White else primaryButton.color,
                            style = MaterialTheme.typography.titleMedium,
                        )

                    }
                }
                // showSecondary decides whether the secondary button appears. It is laid out after
                // the primary one, so it sits on the end side when both are shown.
                if (showSecondary) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .then(
                                if (secondaryButton.isFilled) {
                                    Modifier.background(
                                        color = secondaryButton.color,
                                        shape = ConnectoShapes.SquareShape
                                    )
                                } else {
                                    Modifier.border(1.dp, secondaryButton.color, ConnectoShapes.SquareShape)
                                }
                            )
                            .clip(ConnectoShapes.SquareShape)
                            .clickableRipple(onClick = onSecondaryClick)
                            .padding(12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The secondary label is white on a filled button and uses the button color
                        // on an outlined one.
                        Text(
                            text = secondaryButton.text,
                            color = if (secondaryButton.isFilled) ComposeColor.White else secondaryButton.color,
                            style = MaterialTheme.typography.titleMedium,
                        )

                    }
                }
            }
        }
        // Declared after the Column, the close icon draws on top of the content, and TopEnd aligns
        // it inside the inner padding rather than at the card's outer edge.
        if (cancelable) {
            // Close icon in the top end corner
            ImageComposable(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .clickableRipple(onClick = onDismiss),
                image = R.drawable.ic_close,
                colorFilter = ColorFilter.tint(ComposeColor.IconTint)
            )
        }
    }
}
