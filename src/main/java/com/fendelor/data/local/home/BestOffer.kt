/*
 * Holds the display-ready best-offer card: timer values, texts, image URLs, button labels, a
 * Compose background colour and an optional recharge pack.
 */
package com.fendelor.data.local.home

import androidx.compose.ui.graphics.Color
import com.fendelor.data.RechargePack

/**
 * Every field except rechargePack is required, so toBestOffer supplies a fallback for each
 * nullable response value.
 */
data class BestOffer(
    val timer: Long,
    val timerText: String,
    val backgroundColor: Color,
    val canDismiss: Boolean,
    val title: String,
    val offerTitle: String,
    val offerText: String,
    val offerSubText: String,
    val offerImageUrl: String,
    val secondaryImageUrl: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val rechargePack: RechargePack? = null
)
