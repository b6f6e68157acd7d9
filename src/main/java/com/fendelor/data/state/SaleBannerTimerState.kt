/*
 * Bundles a sale banner's image URL, title and expiry text, all required.
 */
package com.fendelor.data.state

data class SaleBannerTimerState(
    val saleBannerBackgroundUrl: String,
    val expiresIn: String,
    val saleBannerTitleText: String
)
