/*
 * Serializable response that reads a list of currency codes from the key cc and a preselected code
 * from pcc, each null when missing.
 */
package com.fendelor.data.remote.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ToggleCurrencyResponse(
    @SerialName("cc")
    val currencyCodeList: List<String>? = null,
    @SerialName("pcc")
    val preSelectedCurrencyCode: String? = null
)
