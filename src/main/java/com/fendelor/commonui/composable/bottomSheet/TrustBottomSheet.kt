/*
 * Shows a fixed informational bottom sheet telling the user their identity and calls are
 * protected; it holds no state of its own. A white Box with rounded top corners holds a centred
 * column: a shield icon, a heading, two icon-and-text rows and a Got it button. A close icon is
 * laid over the column at the top-end corner. Both the button and the close icon call the single
 * onCloseClick, so the caller decides how the sheet is dismissed.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun TrustBottomSheet(
  onCloseClick: () -> Unit,
) {
  // The background comes before the padding, so the white rounded-top surface spans the insets as
  // well as the content. The close icon's TopEnd position is measured inside this padding.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .background(
        color = ComposeColor.White,
        shape = RoundedCornerShape(
          topStart = 16.dp,
          topEnd = 16.dp,
        ),
      )
      .padding(
        start = 16.dp,
        end = 16.dp,
        top = 24.dp,
        bottom = 32.dp,
      ),
    contentAlignment = Alignment.TopStart,
  ) {
    // The column fills the width, so its children are centred across the whole sheet.
    Column(
      modifier = Modifier
        .fillMaxWidth(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top,
    ) {
      ImageComposable(
        modifier = Modifier
          .size(40.dp),
        imageInt = R.drawable.ic_glowing_protection,
      )
      HeightSpacer(8f)
      Text(
        text = "Your Identity is safe",
        style = MaterialTheme.typography.titleLarge,
        color = ComposeColor.Secondary,
      )
      HeightSpacer(12f)
      Row(
        modifier = Modifier
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        ImageComposable(
          modifier = Modifier
            .size(16.dp),
          imageInt = R.drawable.tick_circle,
        )
        // weight(1f, false) caps the text at the width left after the 16 dp icon and the 8 dp gap,
        // without stretching it to fill that width. Long sentences therefore wrap beside the icon
        // instead of pushing it out.
        Text(
          modifier = Modifier
            .weight(1f, false),
          text = "Your personal details are not displayed to the users.",
          style = MaterialTheme.typography.bodyMedium,
          color = ComposeColor.Slate,
        )
      }
      HeightSpacer(8f)
      Row(
        modifier = Modifier
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        ImageComposable(
          modifier = Modifier
            .size(16.dp),
          imageInt = R.drawable.shield_tick,
        )
        // Same layout as the row above, so both lines of reassurance align on their icons.
        Text(
          modifier = Modifier
            .weight(1f, false),
          text = "We prevent users from screenshotting or screen recording the calls.",
          style = MaterialTheme.typography.bodyMedium,
          color = ComposeColor.Slate,
        )
      }
      HeightSpacer(24f)
      // The background and the tap modifier come before the padding, so the 12 dp and 20 dp insets
      // are part of the coloured pill. The 50 dp corner radius on a button this short gives fully
      // rounded ends.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .background(
            color = ComposeColor.Secondary,
            shape = RoundedCornerShape(50.dp),
          )
          .clickableRipple(
            action = onCloseClick,
          )
          .padding(
            vertical = 12.dp,
            horizontal = 20.dp,
          ),
        contentAlignment = Alignment.Center,
      ) {
        Text(
          text = "Got it",
          style = MaterialTheme.typography.titleMedium,
          color = ComposeColor.White,
        )
      }
    }
    // Declared after the column so it is drawn on top of it. align is available because it is a
    // direct child of the Box. The tint draws the icon in black whatever colours the drawable
    // holds.
    ImageComposable(
      modifier = Modifier
        .size(20.dp)
        .align(Alignment.TopEnd)
        .clickableRipple(
          action = onCloseClick,
        ),
      imageInt = R.drawable.ic_close,
      colorFilter = ColorFilter.tint(
        color = ComposeColor.Black,
      ),
    )
  }
}
