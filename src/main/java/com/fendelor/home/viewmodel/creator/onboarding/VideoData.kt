/*
 * Describes one step's video: its source and thumbnail, transcript entries of any type, a viewed
 * percentage, and the titles shown in the player.
 */
package com.fendelor.home.viewmodel.creator.onboarding

data class VideoData(
    val url: String,
    val thumbnail: String,
    val watchStatus: Int = 0,
    val transcript: List<*>,
    val viewPercentage: Float,
    val videoTitle: String,
    val playerTitle: String,
    val playerSubTitle: String
) {
    /**
     * Lets positional calls omit watchStatus, which is then fixed at 0, and pass the transcript
     * third.
     */
    constructor(
        url: String,
        thumbnail: String,
        transcript: List<*>,
        viewPercentage: Float,
        videoTitle: String,
        playerTitle: String,
        playerSubTitle: String
    ) : this(url, thumbnail, 0, transcript, viewPercentage, videoTitle, playerTitle, playerSubTitle)
}
