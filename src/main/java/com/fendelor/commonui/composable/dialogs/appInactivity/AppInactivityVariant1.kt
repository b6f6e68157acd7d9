/*
 * Draws an incoming-call card: a gradient panel with a label, the caller's avatar and name taken
 * from a HostDataLocal, and two action tiles. IncomingCallDialog lays out the column and passes
 * its decline and accept callbacks unchanged to two CallActionButton calls, each of which draws a
 * tappable icon tile with a caption. None of these composables keep state, so the caller decides
 * when the card is shown and what each tap does.
 */
package com.fendelor.commonui.composable.dialogs.appInactivity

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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.HostDataLocal

/**
 * The card never hides itself. A tap only runs onDecline or onAccept, so the caller must remove
 * the card from composition.
 */
@Composable
fun IncomingCallDialog(
    data: HostDataLocal,
    onDecline: () -> Unit,
    onAccept: () -> Unit
) {
    // Modifier order matters here. The first horizontal padding sits outside the background, so
    // the gradient is inset 16dp from each side. The later padding sits inside it, giving 32dp of
    // space above the content and 60dp below it within the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                brush = Brush.verticalGradient(ComposeColor.DialogGradient),
                shape = ConnectoShapes.ShapeXLarge
            )
            .padding(top = 32.dp, bottom = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Incoming call label with its icon
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted with the same Secondary color as the label text. It reuses the
            // accept tile's drawable.
            ImageComposable(
                modifier = Modifier.size(16.dp),
                image = R.drawable.customer_app_ic_accept,
                colorFilter = ColorFilter.tint(ComposeColor.Secondary)
            )

            Text(
                text = "Incoming Call",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.titleMedium
            )
        }

        HeightSpacer(24f)

        // Avatar
        val imgUrl = data.avatar
        // The avatar is loaded from a URL instead of a drawable resource and fills a fixed 155dp
        // square.
        ImageComposable(
            modifier = Modifier.size(155.dp),
            imgUrl = imgUrl
        )

        HeightSpacer(12f)

        // Caller name
        Text(
            text = data.name,
            color = ComposeColor.Black,
            style = MaterialTheme.typography.titleLarge
        )

        HeightSpacer(4f)

        // Call type
        Text(
            text = "wants to talk to you",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium
        )

        // The largest gap in the card separates the caller details from the action row.
        HeightSpacer(40f)

        // Action buttons row
        Row(
            horizontalArrangement = Arrangement.spacedBy(84.dp)
        ) {
            // Decline button
            CallActionButton(
                iconRes = R.drawable.customer_app_ic_decline,
                color = ComposeColor.Error,
                text = "Decline",
                onClick = onDecline
            )

            // Accept button
            CallActionButton(
                iconRes = R.drawable.customer_app_ic_accept,
                color = ComposeColor.Info,
                text = "Call Now",
                onClick = onAccept
            )
        }
    }
}

/**
 * The tile color is the only visual difference between the two buttons in the dialog. It marks
 * decline and accept apart.
 */
@Composable
fun CallActionButton(
    iconRes: Int,
    color: Color,
    text: String,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // background comes before clip and clickableRipple, so the ripple is bounded by the square
        // shape. padding comes last, so the icon shrinks to 72 - 2 × 18 = 36dp while the whole
        // 72dp tile stays clickable.
        ImageComposable(
            modifier = Modifier
                .size(72.dp)
                .background(color, ConnectoShapes.SquareShape)
                .clip(ConnectoShapes.SquareShape)
                .clickableRipple(onClick = onClick)
                .padding(18.dp),
            image = iconRes
        )

        // The caption is not clickable. Only the tile above it reacts to taps.
        Text(
            text = text,
            color = ComposeColor.Gray,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** The name the home screen calls [IncomingCallDialog] by. */
@Composable
fun AppInactivityVariant1(data: HostDataLocal, onDecline: () -> Unit, onAccept: () -> Unit) =
    IncomingCallDialog(data, onDecline, onAccept)
