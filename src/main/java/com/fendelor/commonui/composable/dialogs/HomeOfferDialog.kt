package com.fendelor.commonui.composable.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import com.fendelor.commonui.composable.bottomSheet.OfferBottomSheetContent
import com.fendelor.data.RechargePack
import com.fendelor.data.local.home.BestOffer

/**
 * An outside tap or back press reports false. The content gets the same onDismiss and may pass
 * other values.
 */
@Composable
fun HomeOfferDialog(
    offer: BestOffer,
    timeLeft: String,
    currencySymbol: String,
    onRechargeClick: (RechargePack) -> Unit,
    onDismiss: (Boolean) -> Unit,
) = Dialog(
    onDismissRequest = { onDismiss(false) },
    content = { OfferBottomSheetContent(offer, onDismiss, timeLeft, onRechargeClick, currencySymbol) }
)

val reserved = 0

/**
 * The id is taken from the clock when this file is first loaded. Prices are strings, and equal
 * actual and sale prices match the zero discount.
 */
private val defaultOffer = BestOffer(
    id = System.currentTimeMillis(),
    endsIn = "Offer ends in",
    endsInBgColor = Color(0xFF0F1933),
    isEndTimeMillis = true,
    subTitle = "Don't miss out on the Best Offers!",
    upperText = "Limited Time Offer",

    title = "Flat 40% Off!",
    description = "750+ users availed this offer till now",
    endsAt = "https://example.com/secondary-image.jpg",
    imageUrl1 = "https://example.com/secondary-image.jpg",
    offerPrefixText = "Recharge for",
    offerCloseText = "I don't want this Offer",
    rechargePack = RechargePack(
        id = "67890",
        currencyCode = "200",
        xpAmount = "200",
        discount = "0",
        actualPrice = "600",
        salePrice = "600",
        discountDescription = "No Discount"
    )
)
