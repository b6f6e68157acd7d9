/*
 * Draws a tappable, rounded card row for paying by card, showing an icon, label and forward arrow,
 * or a centered spinner while isLoading is true. The whole row reports taps through
 * onAddNewCardClicked, and isLoading chooses both the content and the row's arrangement.
 */
package com.fendelor.commonui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
@JvmName("PayByCardSection")
fun PayByCardSection(
    @DrawableRes icon : Int = R.drawable.credit_card,
    label : String = "Pay using Credit/Debit Card",
    isLoading : Boolean = false,
    backgroundColor: Color = ComposeColor.White,
    onAddNewCardClicked: () -> Unit
) {
    // Center puts the lone spinner in the middle, while SpaceBetween, given only the single inner
    // Row, leaves that group at the start edge.
    val horizontalArrangement = if (isLoading) Arrangement.Center else Arrangement.SpaceBetween

    // Modifier order sets the layout: the first padding is an outer margin of 12dp on the sides
    // and top with none below, clip and background then paint the rounded shape inside it, the
    // click area covers that shape, and the last 16dp padding insets the content.
    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 0.dp)
            .fillMaxWidth()
            .clip(ConnectoShapes.ShapeMediumLarge)
            .background(backgroundColor, ConnectoShapes.ShapeMediumLarge)
            .clickableRipple(onClick = onAddNewCardClicked)
            .padding(16.dp),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = ComposeColor.Secondary,
                trackColor = ComposeColor.ProgressTrack
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Credit card icon
                ImageComposable(
                    imageId = icon,
                    modifier = Modifier
                        .size(28.dp)
                        .padding(end = 8.dp)
                    )

                // Text
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.Gray
                )
                // Rotating the back-arrow drawable by 180 degrees makes it point forward. Because
                // padding follows size, the 8dp end padding comes out of the 24dp box and leaves a
                // 16dp-wide image.
                ImageComposable(
                    modifier = Modifier
                        .rotate(180f)
                        .size(24.dp)
                        .padding(end = 8.dp),
                    imageId = R.drawable.ic_back_arrow)
            }
        }
    }
}
