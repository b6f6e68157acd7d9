/*
 * Decodes a video payload from short JSON keys and maps it to the non-null local model.
 */
package com.fendelor.data.remote.onboarding

import com.fendelor.data.local.onboarding.PlayerTexts
import com.fendelor.data.local.onboarding.VideoDataLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so payloads missing any key still decode.
 */
@Serializable
data class VideoDataRemote constructor(
    @SerialName("vidurl")
    val videoUrl: String? = null,
    @SerialName("thmbn")
    val videlThumbnail: String? = null,
    @SerialName("trscpt")
    val transcripts: List<String>? = null,
    @SerialName("vpernt")
    val viewPercentage: Float? = null,
    @SerialName("vdttl")
    val videoTitle: String? = null,
    @SerialName("plrtxts")
    val playerTexts: PlayerTextsRemote? = null
) {
    /**
     * Absent strings and transcripts become empty, a missing view percentage becomes 0, and
     * missing playerTexts yields PlayerTexts with two empty strings.
     */
    fun toLocal() = VideoDataLocal(
        videoUrl = videoUrl.orEmpty(),
        videoThumbnail = videlThumbnail.orEmpty(),
        videoTitle = videoTitle.orEmpty(),
        transcripts = transcripts.orEmpty(),
        viewPercentage = viewPercentage ?: 0f,
        playerTexts = PlayerTexts(
            playerTexts?.title.orEmpty(),
            playerTexts?.subTitle.orEmpty()
        )
    )
}
