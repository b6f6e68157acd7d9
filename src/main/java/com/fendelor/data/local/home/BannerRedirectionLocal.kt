/*
 * One banner entry: image URL, redirection URL, and campaign end duration, blank by default.
 */
package com.fendelor.data.local.home

data class BannerRedirectionLocal(
    val imageUrl: String,
    val redirectionurl: String,
    val campaignEndDuration: String = "",
)
