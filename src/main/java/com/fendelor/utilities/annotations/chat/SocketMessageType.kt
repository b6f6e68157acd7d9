/*
 * String type tags for socket messages, held as compile-time constants in a runtime-retained
 * annotation's companion.
 */
package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class SocketMessageType {
    companion object{
        const val EVENT = "event"
        const val LOGIN = "login"
        const val MESSAGE = "message"
        /**
         * AUDIO_ACK's value is camelCase, audioAck, unlike the lowercase single-word tags around
         * it.
         */
        const val AUDIO_ACK = "audioAck"
        const val VISION = "vision"
        const val TOKEN = "token"
        const val HEARTBEAT = "heartbeat"
        const val PROMPT = "prompt"
    }
}
