/*
 * Renders the card shown to a creator after a call ends: a disconnect icon, a title picked from
 * reason and reported, the duration when reason is 0, a feedback line and an Okay button. It opens
 * no window of its own, so the caller hosts it. Okay calls onDismiss, and onSeen receives reason
 * once the card enters composition.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun CreatorEndCallDialog(
    duration: String, reported: Boolean = false, reason: Int = 0, onSeen: (Int) -> Unit, onDismiss: () -> Unit
) {
    // The 16.dp padding sits outside the white rounded background and the 20.dp padding inside it,
    // so the card is inset from its container and the content is inset from the card edge.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .padding(20.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        ImageComposable(
            Modifier.size(40.dp), drawable = R.drawable.ic_phone_disconnect
        )
        HeightSpacer(12f)
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // 0: call ended, 1: ended by force / report
            val message = remember(reason,reported){
                when (reason) {
                    0 -> "Call has ended"
                    1 -> if(reported) "Chat has ended" else "Expert has been reported"
                    else -> ""
                }
            }
            Text(
               text = message,
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleLarge,
            )
            // The duration string is inserted as given, so its formatting is the caller's job.
            if (reason == 0){
                Text(
                    text = "Duration: $duration",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Chosen from reported when this content is first composed.
            val feedback by remember {
                mutableStateOf(
                    if (reported) "User has been reported to the Connecto team. Thank you for your feedback."
                    else "Your feedback has been shared with the Connecto team."
                )
            }
            Text(
                text = feedback,
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        HeightSpacer(16f)
        Text(
            modifier = Modifier
                .weight(1f, fill = false)
                .background(ComposeColor.Secondary, ConnectoShapes.ShapeButton)
                .clickableRipple(
                    rippleType = 3,
                    onClick = onDismiss
                )
                .padding(horizontal = 70.dp, vertical = 12.dp),
            text = "Okay",
            color = ComposeColor.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // Keyed on reason, so onSeen runs once on entering composition and again only when reason
        // changes, not on every recomposition.
        LaunchedEffect(reason){
            onSeen(reason)
        }
    }
}
