/*
 * Draws the body of an informational bottom sheet: a title, a subtitle, a banner image beside a
 * caption, and a full-width "Got It" button. It keeps no state. All text and the image come in as
 * parameters. The button only calls onGotItClick, so hiding the sheet is left to the caller. It
 * paints its own white, top-rounded background, so the host's container colour shows only outside
 * this column.
 */
package com.fendelor.commonui.composable.bottomSheet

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun CountryCodeBottomSheetContent(
    title: String,
    subTitle: String,
    bannerImage: String,
    caption: String,
    onGotItClick: () -> Unit
) {
    // The background is set before the padding, so the white fill also covers the 16/20/16/32 dp
    // insets. The larger 32 dp bottom inset sits below the button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.SheetTop20)
            .padding(16.dp, 20.dp, 16.dp, 32.dp)
            .padding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // maxLines = 1 cuts a long title at one line instead of wrapping it. The subtitle below
        // works the same way.
        Text(
            text = title,
            color = ComposeColor.Secondary,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )
        HeightSpacer(8f)

        Text(
            text = subTitle,
            color = ComposeColor.Slate,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        HeightSpacer(32f)

        // spacedBy with CenterHorizontally keeps the image and caption 12 dp apart and centres the
        // pair as one group. The caption has no maxLines, so it may wrap, and CenterVertically
        // keeps the 87 dp image level with its middle.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {

            ImageComposable(
                Modifier.size(87.dp),
                bannerImage
            )

            Text(
                text = caption,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.titleLarge
            )
        }
        HeightSpacer(32f)

        // clip comes before clickableRipple, so the ripple stays inside SquareShape. Padding comes
        // after it, so the 20/12 dp inset is part of the tappable area. The label is fixed text,
        // not a parameter.
        Text(
            text = "Got It",
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    ComposeColor.Secondary, ConnectoShapes.SquareShape
                )
                .clip(ConnectoShapes.SquareShape)
                .clickableRipple(onClick = onGotItClick)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            color = ComposeColor.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
