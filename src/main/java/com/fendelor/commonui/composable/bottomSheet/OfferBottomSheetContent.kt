/*
 * Builds the promotional offer card and its button label in Compose. OfferCard draws a header row
 * with a red chip holding the action title and a close icon, then the offer's title, texts and
 * image, and a button only when the offer has button text. OfferPriceText builds that button's
 * label from the offer's recharge pack and a currency string, with or without a struck-through
 * original price. OfferBottomSheetContent only passes its arguments on to SheetContent in a
 * different order.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.ContentButton
import com.fendelor.commonui.composable.HorizontalSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.local.home.BestOffer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun OfferCard(
    bestOffer: BestOffer,
    btnText: String,
    actionBtnTitle: String,
    onCloseClick: (Boolean) -> Unit,
    onActionBtnClick: (BestOffer) -> Unit
) {
    // The card's colour comes from the offer itself and is clipped to the card shape; the bottom
    // padding (20dp) is larger than the top (12dp).
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                bestOffer.backgroundColor,
                ConnectoShapes.cardShape
            )
            .padding(16.dp, 12.dp, 16.dp, 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A Box lets the chip stay centred while the close icon is pinned to the top-end corner of
        // the same band.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Padding before the background leaves a margin outside the red chip, and the second
            // padding is inside it; the 120dp minimum width keeps short titles from making a tiny
            // chip.
            Row(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .widthIn(min = 120.dp)
                    .background(ComposeColor.Error, ConnectoShapes.chipShape)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    Modifier.size(16.dp),
                    R.drawable.ic_white_heart,
                    colorFilter = ColorFilter.tint(ComposeColor.White)
                )
                HorizontalSpacer(4.dp)
                Text(
                    text = actionBtnTitle,
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Closing always reports false to onCloseClick from this card.
            ImageComposable(
                Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .clickable { onCloseClick(false) },
                R.drawable.ic_offer_close,
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(12.dp)
            Text(
                text = bestOffer.offerTitle,
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleMedium
            )
            VerticalSpacer(4.dp)
            Text(
                text = bestOffer.offerText,
                color = ComposeColor.Success,
                style = MaterialTheme.typography.bodyLarge
            )
            VerticalSpacer(4.dp)
            Text(
                text = bestOffer.offerSubText,
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodyMedium
            )
            VerticalSpacer(4.dp)
            // An empty image URL falls back to the bundled drawable; otherwise the URL overload of
            // ImageComposable is used, at the same 220dp size.
            if (bestOffer.offerImageUrl.isEmpty()) {
                ImageComposable(
                    Modifier.size(220.dp),
                    R.drawable.offer_card_image
                )
            } else {
                ImageComposable(
                    Modifier.size(220.dp),
                    bestOffer.offerImageUrl
                )
            }
            // The spacer is inside the check, so an offer with no button text leaves no gap below
            // the image.
            if (bestOffer.positiveButtonText.isNotEmpty()) {
                VerticalSpacer(4.dp)
                // btnText is passed to OfferPriceText as its currency argument, and the click
                // hands the whole offer back to the caller.
                ContentButton(
                    buttonType = 5,
                    drawContent = {
                        OfferPriceText(bestOffer, btnText)
                    },
                    isOutlined = false,
                    bottomPadding = 12.dp,
                    start = 20.dp,
                    onButtonClick = { onActionBtnClick(bestOffer) }
                )
            }
        }
    }
}

/**
 * The offer button's label. With a discounted pack it reads the button text, the struck-through
 * price and the discounted price (the sheet, [variant] 0, puts a space after the currency; the
 * dialog does not); otherwise "Recharge for" and the price.
 */
@Composable
fun OfferPriceText(offer: BestOffer, currency: String, variant: Int = 0) {
    // A local val lets the compiler smart-cast pack to non-null after the priceDiscount check, so
    // pack.price needs no further null handling.
    val pack = offer.rechargePack
    if (pack?.priceDiscount != null) {
        val text = buildAnnotatedString {
            // Example with button text "Buy", currency "$", price 10, discounted price 8 and
            // variant 0: "Buy " + struck " $10 " + " $ 8". The spaces around each part are
            // appended as written.
            append(offer.positiveButtonText + " ")
            withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                append(" " + currency + pack.price + " ")
            }
            append(" " + currency + (if (variant == 0) " " else "") + pack.discountedPrice)
        }
        Text(text = text, color = ComposeColor.White, style = MaterialTheme.typography.titleMedium)
    } else {
        // With no pack the label is just the offer's button text; a pack without a discount gives
        // "Recharge for $10" for currency "$" and price 10.
        Text(text = if (pack == null) offer.positiveButtonText else "Recharge for " + currency + pack.price, color = ComposeColor.White, style = MaterialTheme.typography.titleMedium)
    }
}

/** The offer sheet's body under the name the offer dialog calls it by. */
@Composable
fun OfferBottomSheetContent(
    offer: BestOffer,
    onDismiss: (Boolean) -> Unit,
    timeLeft: String,
    onRechargeClick: (BestOffer) -> Unit,
    currencySymbol: String,
) = SheetContent(offer, timeLeft, currencySymbol, onRechargeClick, onDismiss)
