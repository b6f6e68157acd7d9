/*
 * Wraps the Agora RtcEngine for audio-only calls and turns the engine's callbacks into RTCCallback
 * events on a shared flow. initEngine creates the engine once, with this object as its event
 * handler, and destroy releases it so that a later initEngine builds a fresh one. setAudioProfile,
 * enableAudio and joinChannelWithToken act on whichever engine exists and do nothing when there is
 * none. Every event passes through triggerEvent, which emits on a main-thread scope, and rtcState
 * reports how many collectors the flow has.
 */
package com.fendelor.agoraaudiocall.manager.impl

import android.content.Context
import com.fendelor.agoraaudiocall.manager.callback.RTCCallback
import com.fendelor.agoraaudiocall.manager.handlers.RTCManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import dagger.hilt.android.qualifiers.ApplicationContext
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Singleton
class RTCManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cFileLinkProvider: CFileLinkProvider,
    private val dataStoreManager: DataStoreManager,
) : IRtcEngineEventHandler(), RTCManager {

    /**
     * Null before initEngine and after destroy; every engine call uses ?. so it is skipped while
     * null.
     */
    private var engine: RtcEngine? = null
    /**
     * Has no replay or buffer, so an emit with no collector is dropped and an emit with collectors
     * suspends until they take the event.
     */
    private val mutableEvents = MutableSharedFlow<RTCCallback>()

    override val events: SharedFlow<RTCCallback> = mutableEvents
    /**
     * Created on the first triggerEvent; launching here keeps the suspending emit out of the
     * engine callback that raised the event.
     */
    private val eventScope = lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * A count of collectors, not a connection state: 0 means nothing is observing events.
     */
    override val rtcState: Int get() {
        return mutableEvents.subscriptionCount.value
    }

    /**
     * Mutes the local stream only for 0; any other value unmutes it.
     */
    override fun setAudioProfile(audioMode: Int) {
        engine?.muteLocalAudioStream(audioMode == 0)
    }

    /**
     * Only leaves the current channel; the engine stays alive.
     */
    override fun enableAudio() {
        engine?.leaveChannel()
    }

    /**
     * Returns at once if an engine exists. Otherwise it builds a live-broadcasting config, creates
     * the engine, and turns on audio with video off. It sets playback signal volume to 200 and
     * volume reports every 1000 ms with smoothing 3 and local VAD, then emits RTCInitSuccess.
     */
    override fun initEngine() {
        Log.d("RTCManagerImpl", "init: $engine")
        if (engine == null) {
            val config = RtcEngineConfig()

            config.mContext = context
            config.mAppId = cFileLinkProvider.getProdAgoraAppId()
            config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            config.mAudioScenario = Constants.AUDIO_SCENARIO_DEFAULT
            config.mEventHandler = this
            var isInitialized = true

            engine = try {
                RtcEngine.create(config).apply {
                    setAudioProfile(
                        Constants.AUDIO_PROFILE_DEFAULT,
                        Constants.AUDIO_SCENARIO_DEFAULT
                    )
                    enableAudio()
                    disableVideo()
                    muteLocalAudioStream(false)
                    adjustPlaybackSignalVolume(200)
                    enableAudioVolumeIndication(1000, 3, true)
                }.also {
                    triggerEvent(RTCCallback.RTCInitSuccess)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("RTCManagerImpl", "RtcEngine.create() called error: $e")
                isInitialized = false
                null
            }

            if (!isInitialized) {
                throw RuntimeException("RtcEngine create failed!")
            }

            engine?.addHandler(this)
        }
    }

    /**
     * Joins as broadcaster, publishing the microphone and subscribing to audio only. The returned
     * code is only logged; success arrives later through onJoinChannelSuccess.
     */
    override fun joinChannelWithToken(userId: Int, token: String, channelName: String) {
        Log.d("RTCManagerImpl", "joinChannel: channelName $channelName userId $userId")
        val option = ChannelMediaOptions().apply {
            publishCameraTrack = false
            autoSubscribeAudio = true
            publishMicrophoneTrack = true
            autoSubscribeVideo = false
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        }
        Log.d("RTCManagerImpl", "joinChannel: ${engine?.joinChannel(token, channelName, userId, option)}")
    }

    /**
     * Leaves the channel before destroying the engine, then clears the field so initEngine can
     * build a new one.
     */
    override fun destroy() {
        engine?.leaveChannel()
        if (engine != null) {
            RtcEngine.destroy()
        }
        engine = null
    }

    /**
     * Launching a coroutine lets the non-suspending engine callbacks hand off events without
     * waiting.
     */
    fun triggerEvent(rtcCallback: RTCCallback) {
        eventScope.value.launch {
            mutableEvents.emit(rtcCallback)
        }
    }

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)
        Log.d("RTCManagerImpl", "onAudioRouteChanged: $routing")
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)
        Log.d("RTCManagerImpl", "onLocalAudioStateChanged: $state $error")
        triggerEvent(RTCCallback.OnLocalAudioStateChanged(state, error))
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        Log.d("RTCManagerImpl", "onRemoteAudioStateChanged: $uid $state $reason")
    }

    /**
     * Entries for uid 1 are dropped. uid 0 is the local user and becomes LocalAudioIndicatiomn
     * with VAD and volume; every other uid becomes RemoteAudioIndication with its volume but not
     * its uid.
     */
    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        super.onAudioVolumeIndication(speakers, totalVolume)
        speakers?.filter {
            it.uid != 1
        }?.forEach { audioInfo ->
            when (audioInfo.uid) {
                0 -> {
                    triggerEvent(RTCCallback.LocalAudioIndicatiomn(audioInfo.vad, audioInfo.volume))
                }
                else -> {
                    triggerEvent(RTCCallback.RemoteAudioIndication(audioInfo.volume))
                }
            }
        }
    }

    override fun onError(err: Int) {
        super.onError(err)
        Log.d("RTCManagerImpl", "onError: $err")
        triggerEvent(RTCCallback.RTCError(err))
    }

    override fun onFirstLocalAudioFramePublished(elapsed: Int) {
        super.onFirstLocalAudioFramePublished(elapsed)
        Log.d("RTCManagerImpl", "onFirstLocalAudioFramePublished: ")
    }

    /**
     * Emits OnLeaveChannelSuccess once the engine reports that leaveChannel has completed.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        super.onLeaveChannel(stats)
        Log.d("RTCManagerImpl", "onLeaveChannel: ${stats?.users}")
        triggerEvent(RTCCallback.OnLeaveChannelSuccess)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)
        Log.d("RTCManagerImpl", "onJoinChannelSuccess: $channel")
        triggerEvent(RTCCallback.JoinChannelSuccess)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        // Ignore the join event of the local user
        val localUid = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L).toInt()
        if (localUid == uid) return
        Log.d("RTCManagerImpl", "onUserJoined: $uid")
        triggerEvent(RTCCallback.UserJoined(uid.toLong()))
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        Log.d("RTCManagerImpl", "onUserOffline: $uid $reason")
        triggerEvent(RTCCallback.UserOffline(uid.toLong()))
    }

    /**
     * As in onAudioVolumeIndication, uid 1 is ignored; the event carries only the muted flag, not
     * which uid changed.
     */
    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        super.onUserMuteAudio(uid, muted)
        if (uid != 1) {
            Log.d("RTCManagerImpl", "onUserMuteAudio: $muted")
            triggerEvent(RTCCallback.OnUserMute(muted))
        }
    }
}
