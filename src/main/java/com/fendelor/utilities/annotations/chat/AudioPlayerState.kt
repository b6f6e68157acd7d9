package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class AudioPlayerState() {
    /**
     * Listed in playback lifecycle order from 0 to 9. Per the comments, STOPPED needs
     * reinitialization before playing again, and ERROR cannot continue.
     */
    companion object {
        /** Audio is idle and not initialized*/
        const val IDLE = 0

        /** Audio is initialized and ready to play*/
        const val INITIALIZED = 1

        /** Audio is preparing to load media*/
        const val PREPARING = 2

        /** Audio is buffering for playback*/
        const val BUFFERING = 3

        /** Audio is ready to start playback*/
        const val READY = 4

        /** Audio is currently playing*/
        const val PLAYING = 5

        /** Audio is paused*/
        const val PAUSED = 6

        /** Audio has been stopped and needs reinitialization*/
        const val STOPPED = 7

        /** Audio has finished playing all content*/
        const val COMPLETED = 8

        /** Audio encountered an error and cannot continue*/
        const val ERROR = 9
    }
}
