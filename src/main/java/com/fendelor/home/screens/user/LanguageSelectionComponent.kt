/*
 * Renders a dismissible card built from LanguageSelectionData: an icon with a small error-coloured
 * dot, a title and subtitle, a "Yes" button and a close icon. The card keeps no state of its own.
 * Taps on the button go to onUpdateClick and taps on the close icon go to onClose, so hiding the
 * card after either tap is up to the caller.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.LanguageSelectionData
import com.fendelor.home.R

@Composable
fun LanguageSelectionComponent(data: LanguageSelectionData, onUpdateClick: () -> Unit, onClose: () -> Unit) {
  // Modifier order matters here: the first padding comes before background and border, so it acts
  // as a 12dp side margin outside the card. The final padding(12.dp) insets the content inside the
  // border.
  Row(
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp)
      .fillMaxWidth()
      .background(color = ComposeColor.Tertiary, shape = ConnectoShapes.ShapeMedium)
      .border(width = 1.dp, color = ComposeColor.Secondary, shape = ConnectoShapes.ShapeMedium)
      .padding(12.dp),
  ) {
    // With a 24dp icon and an x offset of 20dp, the 8dp dot spans 20 to 28dp horizontally,
    // sticking out 4dp past the icon's right edge and 4dp above its top.
    Box(contentAlignment = Alignment.TopStart) {
      ImageComposable(
        modifier = Modifier.size(24.dp),
        image = data.icon,
        colorFilter = ColorFilter.tint(color = ComposeColor.Secondary),
      )
      // Small indicator dot over the top-right corner of the icon
      Box(modifier = Modifier.offset(x = 20.dp, y = (-4).dp).size(8.dp).background(color = ComposeColor.Error, shape = ConnectoShapes.SquareShape))
    }
    // Using weight with fill = false lets the text take at most the leftover width, so long text
    // wraps instead of pushing the button and close icon off the row.
    Column(modifier = Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
      Text(text = data.title, color = ComposeColor.Gray, style = MaterialTheme.typography.titleMedium)
      Text(text = data.subtitle, color = ComposeColor.Slate, style = MaterialTheme.typography.bodyMedium)
    }
    // The clip sits before clickableRipple so the ripple stays within the shape, and the padding
    // after it makes the whole padded area part of the tap target.
    Box(
      modifier = Modifier.background(color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape).clip(ConnectoShapes.SquareShape)
        .clickableRipple(onClick = onUpdateClick, enabled = true)
        .padding(horizontal = 12.dp, vertical = 8.dp),
      contentAlignment = Alignment.Center,
    ) {
      Text(text = "Yes", color = ComposeColor.White, style = MaterialTheme.typography.bodyMedium)
    }
    // The click modifier comes before border and padding, so the full 16dp square responds to
    // taps, while the 2dp padding draws the icon at 12dp inside the border.
    ImageComposable(
      modifier = Modifier.size(16.dp)
        .clickableRipple(onClick = onClose, enabled = true)
        .border(width = 1.dp, color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape)
        .padding(2.dp),
      image = R.drawable.ic_close,
      colorFilter = ColorFilter.tint(color = ComposeColor.Secondary),
    )
  }
}
