/*
 * Wraps one Agora RTM client. It builds the client from the stored user id, logs it in with a
 * token, listens to its SDK callbacks and republishes results and callbacks as RTMCallbacks values
 * on one shared flow. Every SDK callback and login or logout result goes through triggerEvent,
 * which emits on a background coroutine. The loggedIn and connected flags are written from SDK
 * callbacks and read by later calls. Only sendMessage creates the client, so it must run before
 * login or release have anything to act on.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import com.fendelor.agoraaudiocall.manager.handlers.RTMManager
import com.fendelor.data.data.agoraSignaling.RTMMessageDeserializer
import com.fendelor.utilities.Log
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import io.agora.rtm.ErrorInfo
import io.agora.rtm.MessageEvent
import io.agora.rtm.PresenceEvent
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmConfig
import io.agora.rtm.RtmConstants
import io.agora.rtm.RtmEventListener
import io.agora.rtm.TopicEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RTMManagerImpl @Inject constructor(
    private val cLinkProvider: CFileLinkProvider,
    private val rtmMessageDeserializer: RTMMessageDeserializer,
    private val dataStoreManager: DataStoreManager,
) : RTMManager, RtmEventListener {

    /**
     * Emissions are launched here so that non-suspending SDK callbacks can still emit.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    private var rtmClient: RtmClient? = null
    /**
     * Set true only by a successful login callback. A failed login or release resets it, and a
     * renewToken success leaves it unchanged.
     */
    private var loggedIn = false
    /**
     * Holds the last seen connection edge, so that RTMConnected and RTMDisConnected are each
     * emitted once per change.
     */
    private var connected = false

    /**
     * Has no replay and no buffer: an event emitted while nobody collects is lost, and emit waits
     * until every collector takes it.
     */
    private val mutableEvents = MutableSharedFlow<RTMCallbacks>()
    /**
     * Reports how many collectors are currently subscribed to events.
     */
    override val connectionState: Int get() {
        return mutableEvents.subscriptionCount.value
    }

    override val isLoggedIn: Boolean get() {
        return loggedIn
    }

    /**
     * With a logged-in client, this logs out and then logs in again with the token, and skips the
     * login if the token is empty. Otherwise it only renews the token on the existing client. If
     * no client exists yet, the null-checked calls do nothing and no event is emitted.
     */
    override fun login(rtmToken: String) {
        if (loggedIn) {
            rtmClient?.logout(object : ResultCallback<Void?> {
                override fun onSuccess(result: Void?) {
                    triggerEvent(RTMCallbacks.RTMLogoutSuccess)
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    triggerEvent(RTMCallbacks.RTMLogoutFailure(errorInfo))
                }

            })
            // Login is issued right after logout, without waiting for the logout result.
            if (rtmToken.isNotEmpty()) {
                rtmClient?.login(rtmToken, object : ResultCallback<Void?> {

                    override fun onSuccess(result: Void?) {
                        loggedIn = true
                        triggerEvent(RTMCallbacks.RTMLoginSuccess)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        loggedIn = false
                        triggerEvent(RTMCallbacks.RTMLoginFailure(errorInfo))
                    }
                })
            }
        } else {
            rtmClient?.renewToken(rtmToken, object : ResultCallback<Void?> {

                override fun onSuccess(result: Void?) {

                    triggerEvent(RTMCallbacks.RTMLoginSuccess)
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    triggerEvent(RTMCallbacks.RTMLoginFailure(errorInfo))
                }
            })
        }

    }

    override val events: SharedFlow<RTMCallbacks> = mutableEvents

    /**
     * Despite its name, this creates the RTM client and logs it in. It runs only when a user id
     * other than -1 is stored and no client exists yet, so calling it again once a client exists
     * does nothing.
     */
    override fun sendMessage(rtmToken: String) {
        val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        if (userId != -1L) {
            Log.debug("RTMManagerImpl", "init: $userId")
            if (rtmClient == null) {
                val config = RtmConfig.Builder(
                    cLinkProvider.prodAgoraAppId,
                    userId.toString()
                ).build()
                try {
                    // The client is registered as listener and stored before any login. If create
                    // throws, rtmClient stays null and a later call tries again.
                    RtmClient.create(config).also {
                        it.addEventListener(this)
                        rtmClient = it
                    }

                    // If the flag is already set, a LOGIN_NOT_AUTHORIZED failure is emitted
                    // instead of logging in. Otherwise the new client logs out and then logs in,
                    // but only when the token is non-empty.
                    if (loggedIn) {
                        triggerEvent(RTMCallbacks.RTMLoginFailure(ErrorInfo(RtmConstants.RtmErrorCode.LOGIN_NOT_AUTHORIZED)))
                    } else {
                        rtmClient?.logout(object : ResultCallback<Void?> {
                            override fun onSuccess(result: Void?) {
                                triggerEvent(RTMCallbacks.RTMLogoutSuccess)
                            }

                            override fun onFailure(errorInfo: ErrorInfo?) {
                                triggerEvent(RTMCallbacks.RTMLogoutFailure(errorInfo))
                            }

                        })
                        if (rtmToken.isNotEmpty()) {
                            rtmClient?.login(rtmToken, object : ResultCallback<Void?> {

                                override fun onSuccess(result: Void?) {
                                    loggedIn = true
                                    triggerEvent(RTMCallbacks.RTMLoginSuccess)
                                }

                                override fun onFailure(errorInfo: ErrorInfo?) {
                                    loggedIn = false
                                    triggerEvent(RTMCallbacks.RTMLoginFailure(errorInfo))
                                }
                            })
                        }
                    }
                } catch (e: Exception) {
                    // Failures while creating the client or logging in are ignored.
                } catch (e: Error) {
                }
            }
        }

    }

    /**
     * Logs the event and emits it from its own coroutine. Two events triggered close together are
     * therefore not guaranteed to reach collectors in the order they were triggered.
     */
    private fun triggerEvent(callbacks: RTMCallbacks) {
        Log.debug("RTMManagerImpl", "triggerEvent: $callbacks")
        scope.launch {
            mutableEvents.emit(callbacks)
        }
    }

    override fun onConnectionStateChanged(
        channelName: String?,
        state: RtmConstants.RtmConnectionState?,
        reason: RtmConstants.RtmConnectionChangeReason?
    ) {
        // The checks run in order. A null channel is ignored, TOKEN_EXPIRED emits a will-expire
        // event and stops, and LOST clears connected without any event. Only after that is the
        // state compared. For example, CONNECTED, CONNECTED, then DISCONNECTED gives one
        // RTMConnected and one RTMDisConnected.
        if (channelName == null) return
        if (reason == RtmConstants.RtmConnectionChangeReason.TOKEN_EXPIRED) {
            triggerEvent(RTMCallbacks.RTMTokenPrivilegeWillExpire(channelName))
            return
        }

        if (reason == RtmConstants.RtmConnectionChangeReason.LOST) {
            connected = false
            return
        }

        if (state == RtmConstants.RtmConnectionState.CONNECTED) {
            if (!connected) {
                connected = true
                triggerEvent(RTMCallbacks.RTMConnected)
            }
        } else {
            if (connected) {
                connected = false
                triggerEvent(RTMCallbacks.RTMDisConnected)
            }

        }
    }

    override fun onMessageEvent(event: MessageEvent?) {
        super.onMessageEvent(event)
        Log.debug("RTMManagerImpl", "onMessageEvent: $event")
        // Only messages whose publisher id is the string "1" are decoded and forwarded. A null
        // event fails this check, and all other messages are only logged.
        if (event?.publisherId == "1") {
            val messageData = event?.message?.data?.toString()
            val rtmMessage = rtmMessageDeserializer.deserialize(messageData)
            triggerEvent(RTMCallbacks.RTMMessageEvent(rtmMessage))
        }
    }

    override fun onPresenceEvent(event: PresenceEvent?) {
        super.onPresenceEvent(event)
        triggerEvent(RTMCallbacks.RTMPresenceEvent(event))
    }

    override fun onTokenPrivilegeWillExpire(channelName: String?) {
        super.onTokenPrivilegeWillExpire(channelName)
        // A null channel name is passed on as an empty string.
        triggerEvent(RTMCallbacks.RTMTokenPrivilegeWillExpire(channelName ?: ""))
    }

    override fun onTopicEvent(event: TopicEvent?) {
        super.onTopicEvent(event)
        triggerEvent(RTMCallbacks.RTMTopicEvent(event))
    }

    /**
     * Logs out, releases the SDK client and clears both flags. rtmClient is set to null in every
     * case, so the next sendMessage builds a new client.
     */
    override fun release() {
        if (null != rtmClient) {
            rtmClient?.logout(object : ResultCallback<Void?> {
                override fun onSuccess(result: Void?) {
                    triggerEvent(RTMCallbacks.RTMLogoutSuccess)
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    triggerEvent(RTMCallbacks.RTMLogoutFailure(errorInfo))
                }

            })
            RtmClient.release()
            connected = false
            loggedIn = false
        }
        rtmClient = null
    }
}
