/*
 * Renders one host as a white rounded card with an avatar column, a detail tile, and a language
 * and call column side by side, plus an optional one-line description underneath. All displayed
 * values come from the HostDataLocal item except the accent colour, the online flag and the
 * currency symbol, which the caller supplies. isOnline and currencySymbol are only forwarded to
 * HostItemTile, and taps on the call pill go to onCallButtonClick. Optional parts (diamond badge,
 * second language, tag chip, description) are switched on by checks of the item's fields.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.R
import com.fendelor.utilities.extension.presenceCode

/**
 * The caller's modifier is applied first, so its size and placement constraints come before this
 * card's fillMaxSize and white background.
 */
@Composable
fun HostItemCard(
   modifier: Modifier,
   item: HostDataLocal,
   accentColor : Long,
   onCallButtonClick : () -> Unit,
   isOnline : Boolean,
   currencySymbol : String
) {
   Box(
      modifier = modifier
         .fillMaxSize()
         .background(ComposeColor.White, shape = ConnectoShapes.ShapeMediumLarge),
      contentAlignment = Alignment.TopStart
   ) {
      // Only a tier value of exactly 1 shows the diamond, which is drawn in the card's top-start
      // corner under the Column that follows, because Box children are stacked in declaration
      // order.
      if (item.tier == 1) {
         ImageComposable(
            modifier = Modifier.size(40.dp),
            id = R.drawable.diamond
         )
      }
      Column(
         modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
         verticalArrangement = Arrangement.spacedBy(4.dp)
      ) {
         // Sizing the row to IntrinsicSize.Max gives it the height of its tallest child, which
         // lets the right-hand column's fillMaxHeight and SpaceBetween stretch to that height.
         Row(
            modifier=Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
         ) {
            Column(
               verticalArrangement = Arrangement.spacedBy(4.dp),
               horizontalAlignment = Alignment.CenterHorizontally
            ) {
               // The box is 9dp taller than the 60dp avatar, so StatusBadge, aligned to the bottom
               // centre, can sit partly below the image.
               Box(
                  modifier=Modifier.size(width = 60.dp, height = 69.dp),
                  contentAlignment = Alignment.TopStart
               ) {
                  ImageComposable(
                     modifier = Modifier
                        .size(60.dp)
                        .clip(ConnectoShapes.SquareShape),
                     url = item.avatar,
                  )
                  // Status indicator dot in the avatar's top-end corner
                  Box(
                     modifier=Modifier
                        .padding(4.dp)
                        .align(Alignment.TopEnd)
                        .size(12.dp)
                        .border(1.dp, ComposeColor.White, ConnectoShapes.SquareShape)
                        .drawBehind {
                           // Color(Long) reads accentColor as packed ARGB, so the caller must
                           // include an alpha byte; 0xFF00FF00 is opaque green, while 0x0000FF00
                           // is fully transparent. drawCircle with no radius fills the dot's 12dp
                           // bounds, and the 1dp white border is drawn over it.
                           drawCircle(color = Color(accentColor))
                        }
                  )


                  // The raw status is converted with presenceCode before StatusBadge receives it.
                  StatusBadge(status = item.status.presenceCode(), modifier = Modifier.align(Alignment.BottomCenter))
               }
               RatingLabel(rating = item.rating)
            }
            // weight(1F, false) lets the tile take at most the width left after the two side
            // columns, without forcing it to fill that width.
            HostItemTile(Modifier
               .weight(1F, false)
               .fillMaxSize().padding(bottom = 8.dp), item, isOnline, currencySymbol)
            // SpaceBetween keeps the language row at the top and the call pill at the bottom of
            // the row's intrinsic height.
            Column(
               modifier = Modifier
                  .fillMaxHeight()
                  .padding(bottom = 8.dp),
               verticalArrangement = Arrangement.SpaceBetween,
               horizontalAlignment = Alignment.End
            ) {
               Row(
                  horizontalArrangement = Arrangement.spacedBy(2.dp),
                  verticalAlignment = Alignment.CenterVertically
               ) {
                  Text(
                     text = item.primaryLanguage,
                     color = ComposeColor.Gray,
                     style = MaterialTheme.typography.labelMedium
                  )
                  // The dot separator and second language appear only when secondaryLanguage is
                  // non-empty, so a single language shows with no trailing dot.
                  if (item.secondaryLanguage.isNotEmpty()) {
                     Box(
                        modifier = Modifier
                           .size(2.dp)
                           .background(ComposeColor.Slate, shape = ConnectoShapes.SquareShape)
                     )
                     Text(
                        text = item.secondaryLanguage,
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.labelMedium
                     )
                  }
               }
               Box(
                  modifier = Modifier,
                  contentAlignment = Alignment.TopStart
               ) {
                  // Modifier order matters here: drawBehind comes before the inner padding, so the
                  // pill background and ripple area cover the padded content. When a tag exists,
                  // the top padding also leaves room for the chip that overlaps the pill's top
                  // edge.
                  Row(
                     modifier = Modifier
                        .then(
                           if (item.tag.isNotEmpty()) {
                              Modifier.padding(top = 12.dp)
                           } else {
                              Modifier
                           }
                        )
                        .drawBehind {
                           // Half the measured height as the corner radius gives fully round ends;
                           // a 36px-tall pill gets an 18px radius. The pill colour switches to
                           // Secondary when a tag is present.
                           drawRoundRect(
                              color = if (item.tag.isNotEmpty()) ComposeColor.Secondary else ComposeColor.Gray,
                              cornerRadius = CornerRadius(size.height / 2)
                           )
                        }
                        .clickableRipple(onClick = onCallButtonClick)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                     horizontalArrangement = Arrangement.spacedBy(4.dp),
                     verticalAlignment = Alignment.CenterVertically
                  ) {
                     ImageComposable(
                        modifier = Modifier.size(16.dp),
                        id = R.drawable.call
                     )
                     Text(
                        text = "Call Now",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.bodyMedium
                     )
                  }
                  // The tag chip is declared after the pill in the same Box, so it is drawn on
                  // top, centred over the pill's 12dp top padding.
                  if (item.tag.isNotEmpty()) {
                     Box(
                        modifier = Modifier
                           .border(
                              1.dp,
                              color = ComposeColor.Secondary,
                              shape = ConnectoShapes.ShapeXLarge
                           )
                           .background(
                              ComposeColor.Tertiary,
                              shape = ConnectoShapes.ShapeXLarge
                           )
                           .padding(horizontal = 6.dp, vertical = 4.dp)
                           .align(Alignment.TopCenter),
                        contentAlignment = Alignment.TopStart
                     ) {
                        Text(
                           text = item.tag,
                           modifier = Modifier.align(Alignment.Center),
                           color = ComposeColor.Secondary,
                           style = overlineStyle()
                        )
                     }
                  }
               }
            }
         }
         // An empty description adds no Text at all, so there is no spacedBy gap under the row;
         // long text is cut to one line with an ellipsis.
         if(item.description.isNotEmpty()){
            Text(
               text = item.description,
               color = ComposeColor.Slate,
               overflow = TextOverflow.Ellipsis,
               maxLines = 1,
               style = MaterialTheme.typography.bodySmall
            )
         }
      }
   }
}
