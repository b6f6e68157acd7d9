/*
 * Read-only holder of a country's flag, code, currency, phone limits and caption strings.
 */
package com.fendelor.data.local.auth

class CountryInfoLocal (
    val countryFlag: String,
    val countryCode: String,
    val countryCurrency: String,
    val phoneLimit: PhoneLimitLocal,
    val captionList: List<String>,
)
