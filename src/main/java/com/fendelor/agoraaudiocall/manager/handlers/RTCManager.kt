/*
 * Declares the RTC engine contract covering setup, audio settings, joining a channel by uid and
 * token, and teardown, with callbacks on events.
 */
package com.fendelor.agoraaudiocall.manager.handlers

import com.fendelor.agoraaudiocall.manager.callback.RTCCallback
import kotlinx.coroutines.flow.SharedFlow

interface RTCManager {

    fun initEngine()

    fun enableAudio()

    fun joinChannelWithToken(uid: Int, token: String, channelName: String)

    val rtcState: Int

    fun setAudioProfile(profile: Int)

    fun destroy()

    val events: SharedFlow<RTCCallback>
}
