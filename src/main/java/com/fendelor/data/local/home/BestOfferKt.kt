/*
 * Turns a nullable BestOfferResponse into a BestOffer whose fields are non-null, using zero, false
 * or blank text for missing values and parsing the colour string into a Compose Color; JvmName
 * fixes the class name Java callers see.
 */
@file:JvmName("BestOfferKt")

package com.fendelor.data.local.home

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import com.fendelor.data.local.toRechargePack
import com.fendelor.data.remote.home.BestOfferResponse

fun BestOfferResponse.toBestOffer(): BestOffer {

    // Falls back to the default colour when the value is missing or cannot be parsed
    val parsedColor = try {
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on others.
        backgroundColor?.let { Color(AndroidColor.parseColor(it)) }
            ?: Color(0xFF0F1933)
    } catch (e: Exception) {
        Color(0xFF0F1933)
    }

    // Only rechargePack may stay null, when the response carries none.
    return BestOffer(
        timer = timer ?: 0L,
        timerText = timerText ?: "",
        backgroundColor = parsedColor,
        canDismiss = dismissable ?: false,
        title = title ?: "",
        offerTitle = offerTitle ?: "",
        offerText = offerText ?: "",
        offerSubText = offerSubText ?: "",
        offerImageUrl = offerImageUrl ?: "",
        secondaryImageUrl = secondaryImageUrl ?: "",
        positiveButtonText = positiveButtonText ?: "",
        negativeButtonText = negativeButtonText ?: "",
        rechargePack = rechargePack?.toRechargePack()
    )
}
