/*
 * Holds a creator onboarding payload decoded from short JSON keys and maps it to the local model,
 * where no field is left null.
 */
package com.fendelor.data.remote.onboarding

import com.fendelor.data.local.onboarding.CreatorOnboardingLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatorOnboardingRemote(
    @SerialName("vidLst")
    val videoList: List<VideoDataRemote>? = null,
    @SerialName("isOnl")
    val isOnline: Boolean? = false,
    @SerialName("shag")
    val audioVerificationStatus: String? = null,
) {
    /**
     * Each video is converted through its own toLocal, and an absent list becomes an empty one.
     */
    fun toLocal() = CreatorOnboardingLocal(
        videoList = videoList?.map { it.toLocal() } ?: listOf(),
        isOnline = isOnline ?: false,
        audioVerificationStatus = audioVerificationStatus ?: ""
    )
}
