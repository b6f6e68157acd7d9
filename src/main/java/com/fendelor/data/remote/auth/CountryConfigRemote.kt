/*
 * Holds the country list read from key cCnf, or null when that key is absent.
 */
package com.fendelor.data.remote.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryConfigRemote(
    @SerialName("cCnf")
    val countryConfig: List<CountryInfoRemote>? = null
)
