/*
 * Decodes per-country configuration sent under abbreviated JSON keys, with every field optional so
 * that absent keys become null.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CountryConfigLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryConfigRemote(
    @SerialName("cn")
    val countryName: String? = null,
    @SerialName("bi")
    val bannerImage: String? = null,
    @SerialName("tit")
    val title: String? = null,
    @SerialName("stit")
    val subTitle: String? = null,
    @SerialName("cap")
    val caption: String? = null,
) {
    /**
     * Turns nulls into empty strings; arguments are passed by position, so their order must match
     * the CountryConfigLocal constructor.
     */
    fun toLocal(): CountryConfigLocal {
        return CountryConfigLocal(
            countryName.orEmpty(),
            bannerImage.orEmpty(),
            title.orEmpty(),
            subTitle.orEmpty(),
            caption.orEmpty(),
        )
    }
}
