/*
 * Shows a best-offer sheet in a centred dialog by reusing SheetContent, and keeps a sample
 * BestOffer. A recharge is forwarded only when the offer carries a pack, and dismissal is reported
 * through a Boolean flag.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import com.fendelor.commonui.composable.bottomSheet.SheetContent
import com.fendelor.data.RechargePack
import com.fendelor.data.local.home.BestOffer

@Composable
fun HomeOfferDialog(
    offer: BestOffer,
    timeLeft: String,
    currencySymbol: String,
    onRechargeClick: (RechargePack) -> Unit,
    onDismiss: (Boolean) -> Unit,
) = Dialog(
    onDismissRequest = { onDismiss(false) },
    content = { SheetContent(offer, timeLeft, currencySymbol, { it.rechargePack?.let(onRechargeClick) }, onDismiss, 1) }
)

val reserved = 0

/**
 * This is evaluated once, when the top-level properties are initialised, so timer holds that
 * moment's time and not the time the offer is shown.
 */
private val defaultOffer = BestOffer(
    timer = System.currentTimeMillis(),
    timerText = "Offer ends in",
    backgroundColor = Color(0xFF0F1933),
    canDismiss = true,
    title = "Don't miss out on the Best Offers!",
    offerTitle = "Limited Time Offer",

    offerText = "Flat 40% Off!",
    offerSubText = "750+ users availed this offer till now",
    offerImageUrl = "https://example.com/secondary-image.jpg",
    secondaryImageUrl = "https://example.com/secondary-image.jpg",
    positiveButtonText = "Recharge for",
    negativeButtonText = "I don't want this Offer",
    rechargePack = RechargePack(
        skuCode = "67890",
        price = "200",
        discountedPrice = "200",
        talkTimeDiscount = "0",
        talkTime = "600",
        discountedTalkTime = "600",
        offer = "No Discount"
    )
)
