/*
 * Draws the bodies of three app-update bottom sheets as Compose functions: a prompt to update that
 * can be forced, a download-finished prompt to install, and a notice shown while the download
 * runs. Apart from the remembered message in UpdateSheet they keep no state, so the caller picks
 * which sheet to show and hears back only through the lambdas it passes in. All three share one
 * frame: a full-width white column with 16 dp padding, a title row, and a 40 dp icon or spinner
 * beside a gray message. The two prompts add a row with an outlined secondary button and a filled
 * primary one. The JvmName annotation makes Java callers see these functions on
 * AppUpdateBottomSheetKt rather than the default AppUpdateBottomSheetKtKt that this file name
 * would produce.
 */
@file:JvmName("AppUpdateBottomSheetKt")
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Shown once the update has been downloaded. The close icon and "Do it Later" both call
 * onSkipClick, so dismissing and postponing reach the caller as one event, while only "Install
 * Now" calls onClick.
 */
@Composable
fun UpdateAvailableSheet(
    onSkipClick: () -> Unit,
    onClick: () -> Unit
) {
    // RoundedCornerShape(12.dp, 12.dp) sets only the top-start and top-end corners, so the top of
    // the sheet is rounded and the bottom corners stay square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, RoundedCornerShape(12.dp, 12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween keeps the title at the start and pushes the close icon to the far end of
        // the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier,
                text = "App Update",
                style = MaterialTheme.typography.titleLarge,
                color = ComposeColor.Secondary,
            )
            // The clip comes before clickableRipple, so whatever the click modifier draws stays
            // inside the clipped shape. The tint paints the 20 dp icon black whatever colors its
            // drawable has.
            ImageComposable(
                modifier = Modifier
                    .size(20.dp)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple(onClick = onSkipClick),
                resId = R.drawable.ic_close,
                tint = ColorFilter.tint(ComposeColor.Black)
            )
        }
        HeightSpacer(height = 16.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row centers the 40 dp icon and the message vertically, so if the message wraps
            // onto several lines the icon stays level with its middle.
            ImageComposable(
                modifier = Modifier.size(40.dp),
                resId = R.drawable.ic_completed,
                tint = ColorFilter.tint(ComposeColor.Secondary)
            )
            Text(
                modifier = Modifier,
                text = "Yay! You have downloaded the latest app. Install it now!",
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Gray
            )
        }
        HeightSpacer(height = 24.dp)
        // This row has no width modifier. Each Box uses weight(1f, fill = false) followed by
        // fillMaxWidth, so the width left after the 12 dp gap is split evenly and each button
        // fills its half.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The click modifier sits before padding, so the 12 dp vertical padding counts as part
            // of the tap area. The border makes this the outlined, secondary action next to the
            // filled primary one.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .border(1.dp, ComposeColor.Secondary, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple(onClick = onSkipClick)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Do it Later",
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.Secondary,
                    modifier = Modifier,
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple(onClick = onClick)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    modifier = Modifier,
                    text = "Install Now",
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.White,
                )
            }
        }
        // Added to the column's own 16 dp bottom padding, this leaves 32 dp below the buttons.
        HeightSpacer(16.dp)
    }
}

/**
 * Prompts for an update in two modes chosen by isForceUpgrade. With false it shows "App Update", a
 * close icon, Skip and Update. With true it shows "Update Required" and only Update, so
 * onSkipClick is attached to nothing and onClick is the only callback the sheet can fire.
 */
@Composable
fun UpdateSheet(
    isForceUpgrade: Boolean,
    onSkipClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The message is picked again whenever isForceUpgrade changes, so it stays in step with the
    // title below.
    val updateDefaultMsg = remember(isForceUpgrade) {
        // For example, isForceUpgrade = true gives the "Please update to continue" text, and false
        // gives the message about new features and enhancements.
        mutableStateOf(if (isForceUpgrade) "A new version of the app is available. Please update to continue to using the app." else "An update is available with new features and enhancements.")
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, RoundedCornerShape(12.dp, 12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier,
                text = if (isForceUpgrade) "Update Required" else "App Update",
                style = MaterialTheme.typography.titleLarge,
                color = ComposeColor.Secondary,
            )
            // A forced update cannot be dismissed, so the close icon is hidden
            if (!isForceUpgrade) {
                ImageComposable(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = onSkipClick),
                    resId = R.drawable.ic_close,
                    tint = ColorFilter.tint(ComposeColor.Black)
                )
            }
        }
        HeightSpacer(height = 16.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This uses the update drawable where the install sheet uses the completed one; the
            // size, tint and layout are the same.
            ImageComposable(
                modifier = Modifier.size(40.dp),
                resId = R.drawable.ic_update,
                tint = ColorFilter.tint(ComposeColor.Secondary)
            )
            Text(
                modifier = Modifier,
                text = updateDefaultMsg.value,
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Gray
            )
        }
        HeightSpacer(height = 24.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // When Skip is left out, the Update box is the only weighted child, so it takes all of
            // the row's width instead of half of it.
            if (!isForceUpgrade) {
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth()
                        .border(1.dp, ComposeColor.Secondary, ConnectoShapes.SquareShape)
                        .clip(ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = onSkipClick)
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "Skip",
                        style = MaterialTheme.typography.titleMedium,
                        color = ComposeColor.Secondary,
                        modifier = Modifier,
                    )
                }
            }
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple(onClick = onClick)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    modifier = Modifier,
                    text = "Update",
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.White,
                )
            }
        }
        HeightSpacer(16.dp)
    }
}

/**
 * Shown while the download is in progress. It has no close icon and no button row, so nothing in
 * this body can be tapped, and the column ends after the message.
 */
@Composable
fun DownloadingUpdateSheet(
    onSkipClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, RoundedCornerShape(12.dp, 12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title row keeps the same SpaceBetween arrangement as the other sheets but holds only
        // the title, so the header lines up with theirs.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier,
                text = "App Update",
                style = MaterialTheme.typography.titleLarge,
                color = ComposeColor.Secondary,
            )
        }
        HeightSpacer(height = 16.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is passed, so this is the indeterminate, continuously spinning
            // form. The transparent track leaves only the moving arc visible, in the secondary
            // color.
            CircularProgressIndicator(
                modifier = Modifier,
                color = ComposeColor.Secondary,
                trackColor = ComposeColor.Transparent
            )
            Text(
                modifier = Modifier,
                text = "Downloading the update in the background. This may take up to few minutes.",
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeColor.Gray,
            )
        }
        // With the 16 dp column padding, this gives the same 32 dp bottom gap as the other two
        // sheets, here below the message because there are no buttons.
        HeightSpacer(height = 16.dp)
    }
}

/** The name the home graph calls [UpdateSheet] by: an open sheet is a forced upgrade. */
@Composable
fun AppUpdateBottomSheet(openBottomSheet: Boolean, onDismiss: () -> Unit, onUpdate: () -> Unit) =
    UpdateSheet(isForceUpgrade = openBottomSheet, onSkipClick = onDismiss, onClick = onUpdate)
