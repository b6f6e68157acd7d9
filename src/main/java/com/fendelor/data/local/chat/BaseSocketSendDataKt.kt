/*
 * Encodes a Typing value as 1 for typing, 2 for audio, or -1.
 */
@file:JvmName("BaseSocketSendDataKt")

package com.fendelor.data.local.chat

fun getTypingState(typing: Typing?): Int {
    return when {
        typing == null -> -1
        // Equal flags, such as both true, fall through to -1.
        typing.isTyping == false && typing.isAudio == true -> 2
        typing.isTyping == true && typing.isAudio == false -> 1
        else -> -1
    }
}
