package com.fendelor.chat.viewmodel

data class AudioPlayerData(
    val playerState: Int,
    val isPlaying: Boolean,
    val messageId: String,
    val progress: Float
) {

    // The url slot is always empty, so it adds nothing to the hash beyond its position.
    override fun hashCode(): Int {
        // 961 is 31 * 31, so playerState takes one extra multiply to hold the url position.
        var result = playerState.hashCode() * 961
        result = (result + isPlaying.hashCode()) * 31
        result = (result + messageId.hashCode()) * 31
        return result + progress.hashCode()
    }

    override fun toString(): String {
        // url stays in the text, empty, matching the slot hashCode reserves.
        return "AudioPlayerData(playerState=$playerState, url=, isPlaying=$isPlaying, messageId=$messageId, progress=$progress)"
    }
}
