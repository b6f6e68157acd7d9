/*
 * Int codes for history filters: All (0), then chat, audio and video.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class HistoryType() {
    companion object{
        const val All = 0
        const val CHAT = 1
        const val AUDIO = 2
        const val VIDEO = 3
    }
}
