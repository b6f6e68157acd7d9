/*
 * Renders the body of a rating-and-feedback bottom sheet as a stateless composable. The caller
 * owns the rating and the feedback text and passes them in. Changes come back through
 * onRatingChange and onFeedbackChange, so an edit only appears once the caller recomposes with the
 * new value. From top to bottom it draws a header with a close icon, five tappable stars, the
 * caller's title, a text field with a placeholder and a character counter, and a Submit button.
 * Closing and submitting are reported through onCloseClick and onSubmitClick.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun ColumnScope.FeedbackSheetContent(
  title: String,
  rating: Int,
  onSubmitClick: () -> Unit,
  onCloseClick: () -> Unit,
  onRatingChange: (Int) -> Unit,
  feedbackText: String,
  onFeedbackChange: (String) -> Unit,
) {
  // Screen height in dp, read here so the feedback field can be sized as a fraction of it.
  val configuration = LocalConfiguration.current
  val screenHeight = configuration.screenHeightDp

  // The background comes before the padding, so the white surface with its rounded top also covers
  // the 16 dp and 32 dp insets.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(ComposeColor.White, ConnectoShapes.SheetTop16)
      .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
    ) {
      Text(
        text = "Rate Connecto",
        style = MaterialTheme.typography.titleLarge,
        color = ComposeColor.Secondary,
      )

      ImageComposable(
        modifier = Modifier
          .size(20.dp)
          .clickableRipple(
            action = onCloseClick,
          ),
        imageInt = R.drawable.ic_close,
      )
    }
    HeightSpacer(16f)

    Row(
      horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
      verticalAlignment = Alignment.Top,
    ) {
      // Stars up to and including the current rating are drawn filled.
      for (i in 0..4) {
        // rating is a zero-based star index: -1 leaves all five outlined, and 2 fills stars 0, 1
        // and 2. Tapping star i reports i, so the third star sends 2. The click lambda is
        // remembered per star and callback, so recomposition keeps the same instance until
        // onRatingChange changes.
        ImageComposable(
          imageInt = if (i <= rating) R.drawable.ic_star_filled else R.drawable.ic_star_outlined,
          modifier = Modifier
            .size(32.dp)
            .clickableRipple(
              action = remember(onRatingChange, i) { { onRatingChange(i) } },
            ),
        )
      }
    }

    HeightSpacer(12f)
    // The caller-supplied title, shown in orange under the stars.
    Text(
      text = title,
      style = MaterialTheme.typography.bodySmall,
      color = ComposeColor.Orange,
    )

    HeightSpacer(20f)
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 80.dp)
        .background(ComposeColor.Tertiary, shape = RoundedCornerShape(8.dp))
        .padding(16.dp),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.Start,
    ) {
      Box(
        contentAlignment = Alignment.TopStart,
      ) {
        // Shows feedbackText and passes every edit to onFeedbackChange. Its height is 15% of the
        // screen height, for example 120 dp on an 800 dp screen, and it shows at most 3 lines.
        BasicTextField(
          value = feedbackText,
          onValueChange = onFeedbackChange,
          modifier = Modifier
            .fillMaxWidth()
            .height((screenHeight * 0.15f).dp),
          textStyle = MaterialTheme.typography.bodyMedium,
          maxLines = 3,
        )
        // The placeholder sits in the same Box at the field's top-start corner and disappears as
        // soon as any text is entered.
        if (feedbackText.isEmpty()) {
          Text(
            text = "Provide feedback, if any.",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
          )
        }
      }

      // The counter switches to the error colour at 200 characters or more: 199 shows Silver and
      // 200 shows Error.
      Text(
        text = "${feedbackText.length}/200",
        style = MaterialTheme.typography.bodyMedium,
        color = if (feedbackText.length < 200) ComposeColor.Silver else ComposeColor.Error,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.End,
      )
    }

    HeightSpacer(24f)

    // Drawn Silver while rating is -1, meaning no star is chosen, and Secondary otherwise. Only
    // the colour depends on rating; the tap action is onSubmitClick in both cases.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(
          if (rating == -1) ComposeColor.Silver else ComposeColor.Secondary,
          ConnectoShapes.ButtonShape,
        )
        .clickableRipple(
          action = onSubmitClick,
        )
        .padding(
          horizontal = 63.dp,
          vertical = 12.dp,
        ),
      contentAlignment = Alignment.Center,
    ) {
      Text(
        text = "Submit",
        style = MaterialTheme.typography.titleMedium,
        color = ComposeColor.White,
      )
    }
  }
}
