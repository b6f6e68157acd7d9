/*
 * Deserializes a section made of a title and a list of announcement entries, then maps the section
 * and each entry to local models.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.AnnouncementsLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementRemote(
    @SerialName("st") val sectionTitle: String? = null,
    @SerialName("ldrBoards") val announcementList: List<AnnouncementListRemote>? = null
) {
    /**
     * A missing list becomes an empty list; map keeps the entries in their original order.
     */
    fun toLocal(): AnnouncementsLocal {
        return AnnouncementsLocal(
            sectionTitle = sectionTitle ?: "",
            announcementsList = announcementList?.map { it.toLocal() } ?: emptyList()
        )
    }
}
