/*
 * Deserializes one announcement entry from JSON, with all four fields optional, and maps it to the
 * local model.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.AnnouncementsListLocal
import com.fendelor.data.local.home.toAnnouncementTypeData
import com.fendelor.utilities.annotations.AnnouncementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AnnouncementListRemote(
    @SerialName("bnrUrl") val bannerUrl: String? = null,
    @AnnouncementType val type: Int? = -1,
    val title: String? = null,
    val data: JsonElement? = null
) {
    /**
     * Null strings become empty and a null type becomes -1; that same fallback type decides how
     * toAnnouncementTypeData reads the raw data element, which is passed on even when null.
     */
    fun toLocal(): AnnouncementsListLocal {
        return AnnouncementsListLocal(
            bannerUrl = bannerUrl ?: "",
            type = type ?: -1,
            data = data.toAnnouncementTypeData(type ?: -1),
            title = title ?: ""
        )
    }
}
