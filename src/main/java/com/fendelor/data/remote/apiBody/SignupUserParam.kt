/*
 * Signup request body serialized by kotlinx.serialization under short JSON keys; gender is the
 * only required field, and the other fields default to null.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignupUserParam(
    @SerialName("nm") val name: String? = null,
    @SerialName("gnd") val gender: String,
    @SerialName("priLang") val primaryLanguageId: Long? = null,
    @SerialName("secLang") val secondaryLanguageId: Long? = null,
    @SerialName("cctxt") val countryCodeText: String? = null
)
