/*
 * Deserialized banner group, converted to a local model with no nulls.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.BannerBaseLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerBaseReponse(
    @SerialName("desc")
    val title: String? = null,
    @SerialName("bnn")
    val redirectionurl: List<BannerRedirection>? = null,
) {
    /**
     * A missing title becomes an empty string and a missing list becomes an empty list; each item
     * converts through its own toLocal.
     */
    fun toLocal(): BannerBaseLocal =
        BannerBaseLocal(this.title?:"",redirectionurl?.map { it.toLocal() }?: listOf())
}
