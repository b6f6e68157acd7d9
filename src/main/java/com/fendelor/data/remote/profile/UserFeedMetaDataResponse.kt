/*
 * Deserializes user feed metadata from JSON, reading the green-dot flag from key "onc", and maps
 * it to the local profile model.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.data.local.profile.UserFeedMetaDataLocal
import com.fendelor.data.remote.home.BannerRedirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserFeedMetaDataResponse(
    val filters: List<Filter>? = null,
    val banners: List<BannerRedirection>? = null,
    @SerialName("onc")
    val greenDotEnable : String? = null
) {
    /**
     * Missing lists become empty; greenDotEnable is passed into HistoryTabDataLocal as the raw
     * string, possibly null.
     */
    fun toLocal(): UserFeedMetaDataLocal {
        return UserFeedMetaDataLocal(
            filters.orEmpty(),
            banners.orEmpty(),
            HistoryTabDataLocal(greenDotEnable)
        )
    }
}
