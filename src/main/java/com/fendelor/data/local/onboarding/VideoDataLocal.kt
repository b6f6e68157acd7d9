/*
 * Bundles a video's URL, thumbnail, transcript lines, view percentage, title and PlayerTexts.
 */
package com.fendelor.data.local.onboarding

data class VideoDataLocal(
    val videoUrl: String,
    val videoThumbnail: String,
    val transcripts: List<String>,
    val viewPercentage: Float,
    val videoTitle: String,
    val playerTexts: PlayerTexts
)
