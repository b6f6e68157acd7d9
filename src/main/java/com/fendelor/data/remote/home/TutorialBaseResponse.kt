/*
 * Turns the decoded tutorial payload into its local model, which is never null.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.TutorialBaseLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ==================== Tutorial ====================

@Serializable
data class TutorialBaseResponse(
    @SerialName("desc") val title: String? = null,
    @SerialName("urls") val tutorialList: List<TutorialResponse>? = null,
) {
    /**
     * A null title and a null list become an empty string and an empty list, so missing fields
     * never stop the conversion.
     */
    fun toLocal(): TutorialBaseLocal = TutorialBaseLocal(
        title.orEmpty(),
        tutorialList?.map { it.toLocal() } ?: emptyList(),
    )
}
