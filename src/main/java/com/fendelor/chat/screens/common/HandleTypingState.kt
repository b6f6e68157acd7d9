/*
 * Reports typing activity through onTyping from two effects: one keyed on message, one keyed on
 * typing. New trimmed text reports (true, false) and then (false, false) five seconds later. An
 * empty message reports (false, false) at once. A true typing flag reports (false, true).
 */
package com.fendelor.chat.screens.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

@Composable
fun HandleTypingState(typing: Boolean, message: String, onTyping: (typing: Boolean, stopped: Boolean) -> Unit) {
    var previousMessageBeforeWait by remember {
        mutableStateOf("")
    }

    // Each change of message cancels the running coroutine and its pending delay, so the delayed
    // stop call only fires once message has stayed unchanged for five seconds.
    LaunchedEffect(message) {
        if (message.isEmpty()) {
            //emty typing stopped
            previousMessageBeforeWait = ""
            onTyping(false, false)
            return@LaunchedEffect
        }
        // Edits that change only surrounding whitespace match after trimming, so they skip the
        // true report and only restart the five-second wait.
        if (message.trim() == previousMessageBeforeWait) {
            delay(5000)
            onTyping(false,false)
            return@LaunchedEffect
        }
        previousMessageBeforeWait = message.trim()
        onTyping(true,false)

        delay(5000)
        onTyping(false,false)
    }
    LaunchedEffect(typing) {
        if (typing) {
            onTyping(false,true)
            return@LaunchedEffect
        }
        onTyping(false,false)
    }
}
