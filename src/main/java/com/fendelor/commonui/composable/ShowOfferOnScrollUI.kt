/*
 * Draws a promotional card: a full-width banner filled with the secondary colour, inset from its
 * surroundings. On the left, a title and subtitle use different styles; on the right, a white
 * "Claim Now" button calls onClaimClick. The title and subtitle are one annotated Text, so they
 * wrap as a single block, and the caller can override the style and colour of each.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
@JvmName("ShowOfferOnScrollUI")
fun ShowOfferOnScrollUI(
  modifier: Modifier = Modifier,
  title: String,
  titleStyle: TextStyle = MaterialTheme.typography.titleMedium,
  titleColor: Color = ComposeColor.White,
  subTitle: String,
  subtitleStyle: TextStyle = MaterialTheme.typography.bodyMedium,
  subtitleColor: Color = ComposeColor.Background,
  onClaimClick: () -> Unit,
) {
  Box(
    modifier =
      modifier
        .fillMaxWidth()
        .drawWithContent { drawContent() }
        .padding(horizontal = 12.dp, vertical = 8.dp)
        .background(
          color = ComposeColor.Secondary,
          shape = ConnectoShapes.ShapeMedium,
        )
        .padding(12.dp),
    contentAlignment = Alignment.TopStart,
  ) {
    Text(
      modifier = Modifier.fillMaxWidth(0.7f),
      text =
        buildAnnotatedString {
          withStyle(
            titleStyle.toSpanStyle().copy(color = titleColor),
          ) {
            // The trailing newline places the subtitle on its own line within the same Text.
            append("$title\n")
          }
          withStyle(
            subtitleStyle.toSpanStyle().copy(color = subtitleColor),
          ) {
            append(subTitle)
          }
        },
    )
    Text(
      modifier =
        Modifier
          .fillMaxWidth(0.3f)
          .background(
            color = ComposeColor.White,
            shape = ConnectoShapes.SquareShape,
          )
          .clickableRipple(
            onClick = onClaimClick,
          )
          .padding(vertical = 8.dp)
          .align(Alignment.CenterEnd),
      text = "Claim Now",
      color = ComposeColor.Secondary,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}
