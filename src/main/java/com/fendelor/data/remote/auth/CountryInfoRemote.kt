/*
 * Reads one country entry from short JSON keys and converts it to the local model. Every field is
 * nullable and defaults to null, so keys that are absent still decode.
 */
package com.fendelor.data.remote.auth

import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.auth.PhoneLimitLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryInfoRemote(
    @SerialName("cf")
    val countryFlag: String? = null,

    @SerialName("phc")
    val countryCode: String? = null,

    @SerialName("cur")
    val countryCurrency: String? = null,

    @SerialName("li")
    val phoneLimit: PhoneLimitRemote? = null,

    @SerialName("imli")
    val imagesList: List<String>? = null,

    @SerialName("strli")
    val captionList: List<String>? = null,
) {
    /**
     * Missing strings and lists become empty ones, and missing limits become 0. For example, with
     * no li object the result has min 0 and max 0.
     */
    fun toLocal(): CountryInfoLocal {
        return CountryInfoLocal(
            countryFlag = this.countryFlag.orEmpty(),
            countryCode = this.countryCode.orEmpty(),
            countryCurrency = this.countryCurrency.orEmpty(),
            phoneLimit = PhoneLimitLocal(
                min = this.phoneLimit?.min ?: 0,
                max = this.phoneLimit?.max ?: 0
            ),
            captionList = this.captionList.orEmpty()
        )
    }
}
