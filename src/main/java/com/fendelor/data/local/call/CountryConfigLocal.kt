/*
 * Pairs a country name with a banner image and three text fields.
 */
package com.fendelor.data.local.call

data class CountryConfigLocal(
    val countryName: String,
    val bannerImage: String,
    val title: String,
    val subTitle: String,
    val caption: String
)
