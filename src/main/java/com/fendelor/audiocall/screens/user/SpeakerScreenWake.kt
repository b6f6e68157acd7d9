/*
 * Suspend action that sets the keep-screen-on setting for the given context from a captured call
 * state. It passes true only when isSpeakerEnabled equals 0.
 */
package com.fendelor.audiocall.screens.user

import android.content.Context
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.data.state.call.UserCallState
import kotlinx.coroutines.CoroutineScope

internal class SpeakerScreenWake(private val context: Context, private val state: UserCallState) :
    suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // isSpeakerEnabled is an int flag; 0 means the speaker is off
    setKeepScreenOn(context, state.isSpeakerEnabled == 0)
  }
}
