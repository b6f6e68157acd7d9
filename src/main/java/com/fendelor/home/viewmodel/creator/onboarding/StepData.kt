/*
 * Content and status of one onboarding step: its title, video, button and load states, and
 * WhatsApp link.
 */
package com.fendelor.home.viewmodel.creator.onboarding

data class StepData(
    val buttonState: Int,
    val videoData: VideoData,
    val title: String,
    val subTitle: String,
    val whatsAppLink: String,
    val loadState: Int = 0,
) {
    /**
     * Builds a text-only step with button state 0, an empty video and an empty link.
     */
    constructor(title: String, subTitle: String) : this(
        0,
        VideoData("", "", listOf<Any>(), 0.0f, "", "", ""),
        title,
        subTitle,
        ""
    )
}
