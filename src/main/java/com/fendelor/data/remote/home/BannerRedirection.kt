/*
 * Deserializes one banner's image URL, redirection URL and campaign-end value from short JSON
 * keys, then converts them to a local model.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.BannerRedirectionLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerRedirection(
    @SerialName("imgUrl")
    val imageUrl : String? = null,
    @SerialName("rUrl")
    val redirectionurl : String? = null,
    @SerialName("ced")
    val campaignEndDuration : String? = null
) {
    /**
     * Each absent field becomes an empty string.
     */
    fun toLocal(): BannerRedirectionLocal =
        BannerRedirectionLocal(imageUrl?: "", redirectionurl?: "", campaignEndDuration?: "")
}
