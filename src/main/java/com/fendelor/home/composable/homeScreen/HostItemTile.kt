/*
 * Draws pieces of a host list card from a HostDataLocal record and caller-supplied display values.
 * HostItemTile stacks name, age, location, first category and per-minute price, and isSelected
 * switches both layout and colors. StatusBadge turns an integer status code into a colored,
 * bordered label, and RatingLabel puts a star icon beside a rating string. The three composables
 * share no state, and each one depends only on its parameters.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.extensions.clipToConnectoShape
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.R
import com.fendelor.utilities.extension.floatToPlainString

@Composable
internal fun HostItemTile(
    modifier: Modifier,
    hostDataResponseDetail: HostDataLocal,
    isSelected:Boolean,
    currencySymbol:String
) {

    // Holds the first category, or null when the list is empty, and is rebuilt whenever the
    // category list changes so the tag follows new data.
    val remember = remember(hostDataResponseDetail.category) {
        mutableStateOf(hostDataResponseDetail.category.firstOrNull())
    }
    // Min intrinsic height keeps the column as short as its content, so the weighted first row
    // only takes the space it needs.
    Column(modifier.padding(horizontal = 12.dp).height(IntrinsicSize.Min), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The non-filling weight lets a long name shrink and end in an ellipsis instead of
            // pushing the age text off the row.
            Text(modifier = Modifier.weight(1f, fill = false), text = hostDataResponseDetail.name, color = ComposeColor.Black, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)


           // When the card is not selected, age sits inline after a small silver dot. When it is
           // selected, age gets its own line below instead.
           if(!isSelected){
               Box(modifier= Modifier
                   .size(3.dp)
                   .clipToConnectoShape()
                   .background(ComposeColor.Silver, shape = RectangleShape))
               Text(text = "${hostDataResponseDetail.age} Y", color = ComposeColor.Slate, maxLines = 1, style = MaterialTheme.typography.bodySmall)


           }

        }
        if (isSelected) {
            Text(text = "${hostDataResponseDetail.age} Y", color = ComposeColor.Gray, maxLines = 1, style = MaterialTheme.typography.labelMedium)
        }

        // Empty location adds no line. A selected card shows location in the error color rather
        // than black.
        if (hostDataResponseDetail.location.isNotEmpty()) Text(
            text = hostDataResponseDetail.location,
            color = if (isSelected) ComposeColor.Error else ComposeColor.Black,
            style = MaterialTheme.typography.bodySmall
        )


        // The category tag appears only on unselected cards and only when a first category exists.
        if(!isSelected){

            remember.value?.let {
                Text(text = it, color = ComposeColor.Error, style = MaterialTheme.typography.bodySmall)
            }
        }




        // A zero rateBeforeDiscount means no discount, so only the current rate is shown, and
        // nothing at all if rate is also zero. For example, rateBeforeDiscount 0 and rate 0 shows
        // no price line.
        if (hostDataResponseDetail.rateBeforeDiscount == 0.0f) {
           if(hostDataResponseDetail.rate!=0f) Text(text = "$currencySymbol${hostDataResponseDetail.rate.floatToPlainString()}/min", color = ComposeColor.Gray, style = MaterialTheme.typography.titleMedium)
        }else{

            // With a discount, the old rate is shown struck through in slate, followed by the
            // current rate. Both carry the currency symbol and a /min suffix.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            append("$currencySymbol${hostDataResponseDetail.rateBeforeDiscount.floatToPlainString()}/min")
                        }
                    },
                    color = ComposeColor.Slate,
                    style = captionStyle,
                )
                Text(text = "$currencySymbol${hostDataResponseDetail.rate.floatToPlainString()}/min", color = ComposeColor.Gray, style = MaterialTheme.typography.titleMedium)

            }


        }

    }


}
@Composable
fun StatusBadge(modifier: Modifier, status: Int) {
    // Status 0 gives the success color, 1 gives orange, and every other value falls back to
    // silver. The value is recalculated only when status changes.
    val backgroundColor = remember(status) {
        when (status) {
            0 -> ComposeColor.Success
            1 -> ComposeColor.Orange
            else -> ComposeColor.Silver
        }
    }

    // Labels follow the same code mapping as the color: 0 is Online, 1 is Busy, and anything else
    // is Offline.
    val text = remember(status) {
        when (status) {
            0 -> "Online"
            1 -> "Busy"
            else -> "Offline"
        }
    }

    // The border and the text both use the status color inside a fixed 50 by 60 dp box, with text
    // limited to one centered line.
    Text(
        text = text,
        modifier= modifier
            .size(width = 50.dp, height = 60.dp)
            .border(
            width = 1.dp,
            color = backgroundColor,
            shape = ConnectoShapes.SquareShape
        )
        .drawBehind { }
        .padding(horizontal = 6.dp, vertical = 3.dp),
        color = backgroundColor,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = overlineStyle
    )
}

@Composable
fun RatingLabel(rating: String) {
    // The rating string is displayed exactly as given, beside a 16 dp star icon.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(
            modifier = Modifier.size(16.dp),
            icResource = R.drawable.ic_star,
        )
        Text(
            text = rating,
            color = ComposeColor.Slate,
            style = overlineStyle
        )
    }
}
