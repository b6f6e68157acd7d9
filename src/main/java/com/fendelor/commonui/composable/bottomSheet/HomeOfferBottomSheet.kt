/*
 * Shows a time-limited offer in a modal bottom sheet whose dismissibility follows
 * offer.canDismiss. HomeOfferBottomSheet sets up the sheet. SheetContent draws a countdown strip,
 * a title, an offer badge, an optional image, a subtext and up to two actions. When canDismiss is
 * false, three things keep the sheet open: its state refuses to settle on Hidden, back press is
 * not a dismiss trigger, and dismiss requests are dropped. The caller then removes it after a
 * callback. onDismiss gets false for a system dismissal and true when the decline text is tapped.
 * onRechargeClick gets the whole offer.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.coloredShadowBox
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.ShadowButton
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.RechargePack
import com.fendelor.data.local.home.BestOffer

// Sample offer with a placeholder recharge pack
private val placeholderOffer = BestOffer(
    System.currentTimeMillis(),
    "Offer ends in",
    Color(0xFF0F1933),
    true,
    "Don't miss out on the Best Offers!",
    "Limited Time Offer",
    "Flat 40% Off!",
    "750+ users availed this offer till now",
    "https://example.com/secondary-image.jpg",
    "https://example.com/secondary-image.jpg",
    "Recharge for",
    "I don't want this Offer",
    RechargePack(
        "67890", "200", "200", null, null, "600", "600", "0", null, null,
        "No Discount", null, null, null
    )
)

/**
 * The ModalBottomSheet and sheet-state APIs used here need the Material3 experimental opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeOfferBottomSheet(
    offer: BestOffer,
    timeLeft: String,
    currencySymbol: String,
    onRechargeClick: (BestOffer) -> Unit,
    onDismiss: (Boolean) -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight to full height. confirmValueChange
    // vetoes only moves to Hidden. With canDismiss false, a swipe down gets false for Hidden and
    // the sheet settles back to expanded. With canDismiss true, every change is allowed.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { newValue ->
            offer.canDismiss || newValue != SheetValue.Hidden
        }
    )

    // The container takes the offer's own colour, so any area outside SheetContent's backgrounds
    // matches the inner card. dragHandle = null removes the handle strip above the content.
    ModalBottomSheet(
        onDismissRequest = {
            if (offer.canDismiss) onDismiss(false)
        },
        sheetState = sheetState,
        shape = ConnectoShapes.SheetTop20,
        containerColor = offer.backgroundColor,
        dragHandle = null,
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = offer.canDismiss
        )
    ) {

        // variant is left at its default of 0 here.
        SheetContent(offer, timeLeft, currencySymbol, onRechargeClick, onDismiss)
    }
}

/**
 * Public and stateless, so it can also be placed outside the modal sheet. variant is only passed
 * on to OfferPriceText, with a default of 0.
 */
@Composable
fun SheetContent(
    offer: BestOffer,
    timeLeft: String,
    currencySymbol: String,
    onRechargeClick: (BestOffer) -> Unit,
    onDismiss: (Boolean) -> Unit,
    variant: Int = 0
) {

    // The Warning fill with rounded top corners sits behind the whole column. The inner card
    // paints over it from below the strip, so Warning shows only behind the countdown row and at
    // the card's rounded corners.
    Column(
        modifier = Modifier
            .background(
                ComposeColor.Warning,
                ConnectoShapes.SheetTop20
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // widthIn(min = 200.dp) keeps the strip from shrinking to a short timeLeft. timeLeft is
        // shown exactly as given, so the caller formats the countdown and must pass a new string
        // for it to change.
        Row (
            modifier = Modifier
                .padding(vertical = 8.dp)
                .widthIn(min = 200.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ImageComposable(
                Modifier.size(16.dp),
                R.drawable.alert,
                colorFilter = ColorFilter.tint(ComposeColor.Error)
            )

            WidthSpacer(4f)

            Text(
                text = timeLeft,
                color = ComposeColor.Error,
                style = MaterialTheme.typography.titleSmall
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(offer.backgroundColor, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            HeightSpacer(4f)

            Text(
                text = offer.title,
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleLarge
            )

            HeightSpacer(2f)
            // Text coloured offer.backgroundColor stands out only against the box's own fill.
            coloredShadowBox(
                shadowColor = ComposeColor.Secondary,
                shadowRadius = 8.dp,
                shadowSpread = 4.dp,
                backgroundColor = ComposeColor.Secondary
            ) {
                Text(
                    text = offer.offerText,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    color = offer.backgroundColor,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // An empty secondaryImageUrl skips the image and its 6/8 dp padding, so the subtext
            // then sits right under the badge.
            if (offer.secondaryImageUrl.isNotEmpty()) {
                ImageComposable(
                    Modifier
                        .padding(top = 6.dp, bottom = 8.dp)
                        .size(60.dp, 24.dp),
                    offer.secondaryImageUrl
                )
            }
            Text(
                text = offer.offerSubText,
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleSmall
            )

            // positiveButtonText acts only as a switch here and is not drawn. The button passes
            // the same offer object to onRechargeClick.
            if (offer.positiveButtonText.isNotEmpty()) {
                HeightSpacer(20f)
                // The label names the pack's price, as OfferPriceText builds it: "Recharge for $200".
                ShadowButton(
                    cornerRadius = 12.dp,
                    height = 40.dp,
                    onClick = { onRechargeClick(offer) },
                    content = { OfferPriceText(offer, currencySymbol, variant) }
                )
            }
            // onDismiss(true) fires even when canDismiss is false. For a non-dismissible offer,
            // this text is the only way out inside the sheet. Its 24 dp and 12 dp spacers are
            // added only together with it.
            if (offer.negativeButtonText.isNotEmpty()) {
                HeightSpacer(24f)
                Text(
                    text = offer.negativeButtonText,
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.clickable { onDismiss(true) }
                )
                HeightSpacer(12f)
            }
            // This 4 dp bottom gap is always added, whichever optional parts are shown.
            HeightSpacer(4f)
        }
    }
}
