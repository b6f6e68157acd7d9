/*
 * Turns the wire-level welcome pack into a WelcomePackDto, or returns null when a required field
 * is missing.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.local.toRechargePack

fun WelcomePackResponse.toWelcomePackDto(): WelcomePackDto? {
    // Either display price being null rejects the whole pack.
    val showPrice = showPrice ?: return null
    val showDiscountedPrice = showDiscountedPrice ?: return null
    val title = title ?: "Welcome Pack"
    val getSkusDTO = getSkusDTO ?: return null
    // The pack conversion can fail too, which also yields null.
    val getSkusDto = getSkusDTO.toRechargePack() ?: return null
    // Prefers the discounted price, so discountedPrice null and price 199 gives 199, and both null
    // yields null.
    val discountedPrice = getSkusDTO.discountedPrice ?: getSkusDTO.price ?: return null
    // Optional fields fall back to zero time, false flags and an empty image string.
    return WelcomePackDto(
        showPrice = showPrice,
        showDiscountedPrice = showDiscountedPrice,
        offerImageUrl = offerImageUrl,
        title = title,
        rechargePack = getSkusDto,
        actualPackPrice = discountedPrice,
        timeRemaining = timeRemaining ?: 0,
        isPending = isPending ?: false,
        dontShowPaymentOption = dontShowPaymentOption ?: false,
        fullScreenWelcomePackImage = fullScreenWelcomePackImage ?: ""
    )
}
