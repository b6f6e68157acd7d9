/*
 * Decodes one "ratings"/"tags" JSON entry and converts it to RatingOptionLocal.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.RatingOptionLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingOptionsRemote(
        @SerialName("ratings") val id: List<Int>? = null,
        @SerialName("tags") val title:List<String>? = null
) {
    fun toLocal(): RatingOptionLocal {
        // Absent keys decode to null, so either list falls back to empty here.
        return RatingOptionLocal(id ?: emptyList(), title ?: emptyList())
    }
}
