/*
 * Renders the confirmation card shown before going offline: an icon, a title, a short warning and
 * two pill buttons, with a close icon pinned to the top-right corner. goOffline is wired only to
 * the outlined "Go Offline" button. onCloseClick is shared by the filled "Stay Online" button and
 * the close icon, so the caller sees both dismissals as the same event. The composable holds no
 * state, and every reaction is left to the two callbacks.
 */
package com.fendelor.commonui.composable.dialogs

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun OfflineConfirmationScreen(
    goOffline: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Modifier order matters here: the first padding sits outside the white background as a 20 dp
    // margin, and the second sits inside it as 16 dp of inner spacing for the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .background(ComposeColor.White, shape = RoundedCornerShape(12.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageComposable(
                modifier = Modifier.size(40.dp),
                resId = R.drawable.go_offline
            )

            HeightSpacer(12f)

            Text(
                text = "Go Offline?",
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )

            HeightSpacer(8f)

            Text(
                text = "You will not get calls if you are offline.",
                color = ComposeColor.Slate,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )

            HeightSpacer(16f)

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, false) gives each button an equal share of the row's width after the
                // 12 dp gap without forcing it, and fillMaxWidth then takes that whole share; on a
                // 312 dp row each button gets 150 dp. The padding comes after clickableRipple, so
                // the 12 dp around the label is part of the touch target.
                Box(
                    modifier = Modifier
                        .weight(1f, false)
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            ComposeColor.Secondary,
                            shape = RoundedCornerShape(40.dp)
                        )
                        .clickableRipple(
                            onClick = goOffline
                        )
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Go Offline",
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // Filled in the secondary color, unlike the outlined button beside it, and mapped
                // to onCloseClick rather than to a separate stay-online callback.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .background(
                            ComposeColor.Secondary,
                            shape = RoundedCornerShape(40.dp)
                        )
                        .clickableRipple(
                            onClick = onCloseClick
                        )
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Stay Online",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }

        // Declared after the Column, so within the Box it draws above the content; it aligns to
        // the top-end of the area left inside the 16 dp inner padding.
        ImageComposable(
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopEnd)
                .clickableRipple(
                    onClick = onCloseClick,
                ),
            resId = R.drawable.close_m,
            colorFilter = ColorFilter.tint(ComposeColor.Black)
        )
    }
}
