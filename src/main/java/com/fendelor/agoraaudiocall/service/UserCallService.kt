/*
 * Runs a foreground service for a user call, with an injected call manager that holds the call
 * state and builds the notifications. On creation, one coroutine loads the call creator's avatar
 * through Coil. It then switches to the main thread to start the foreground notification built
 * from that avatar. A second coroutine watches the call state and cancels the notification
 * whenever the creator data changes while the screen is in the initial state. Start intents with a
 * call request pass the RTC channel and token on to the manager.
 */
package com.fendelor.agoraaudiocall.service

import android.content.Intent
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.utilities.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "UserCallService"
private const val DISMISS_INTENT_USER_ACTION = "DISMISS_INTENT_USER_ACTION"
private const val CALL_REQUEST_ACTION = "CALL_REQUEST_ACTION"
private const val KEY_RTC_TOKEN = "KEY_RTC_TOKEN"
private const val KEY_RTC_CHANNEL = "KEY_RTC_CHANNEL"

@AndroidEntryPoint(BaseCallService::class)
class UserCallService : Hilt_UserCallService() {

    @Inject
    lateinit var callManager: UserCallManager

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate: ")

        Log.d(TAG, "startForegroundService: ")
        // Load the caller's avatar first, then promote the service with a notification that shows it
        // (or, when it is missing or fails to load, one without it)
        serviceScope.launch {
            // The avatar URL is the request data and both cache keys, so a repeat load of the same
            // avatar is served from memory or disk. Hardware bitmaps are off so the result can be
            // turned into a regular bitmap.
            val request = ImageRequest.Builder(applicationContext)
                .allowHardware(false)
                .data(callManager.callState.value.creatorData?.avatar)
                .memoryCacheKey(callManager.callState.value.creatorData?.avatar)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .diskCacheKey(callManager.callState.value.creatorData?.avatar)
                .build()
            val loader = Coil.imageLoader(this@UserCallService)
            loader.execute(request).let { result ->
                // A missing or failed avatar leaves the notification without a picture.
                val avatar = when (result) {
                    is SuccessResult -> result.drawable.toBitmap()
                    is ErrorResult -> {
                        result.throwable.printStackTrace()
                        null
                    }
                }
                // The notification is built and the service promoted on the main thread.
                withContext(Dispatchers.Main) {
                    val notification =
                        callManager.buildUserNotification(
                            callManager.callState.value.creatorData,
                            avatar
                        )
                    try {
                        // The notification ID comes from the manager, so it can later cancel or
                        // replace this same notification. The manager is given the notification
                        // only after the foreground start succeeds.
                        startForeground(callManager.notificationId, notification)
                        callManager.updateNotification(
                            notification
                        )
                    } catch (e: Exception) {
                        callManager.startCall()
                    }
                }
            }
        }

        serviceScope.launch {
            // Emissions are compared by creatorData alone, so a change in currentScreenState with
            // the same creator data never reaches the collector.
            callManager.callState.distinctUntilChanged { old, new ->
                old.creatorData == new.creatorData
            }.collectLatest { state ->
                if (state.currentScreenState == INITIAL_STATE) {
                    callManager.cancelNotification()
                }
            }
        }
    }

    override fun onDestroy() {
        callManager.acceptCall()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand: ")
        handleIntent(intent)
        // START_STICKY lets the system recreate the service after it is killed. A recreated
        // service may get a null intent, which handleIntent matches to no branch.
        return START_STICKY
    }

    private fun handleIntent(intent: Intent?) {
        Log.d(TAG, "handleIntent: ${intent?.action}")
        when (intent?.action) {
            DISMISS_INTENT_USER_ACTION -> {
                if (callManager.callState.value.currentScreenState == INITIAL_STATE) {
                }
            }

            CALL_REQUEST_ACTION -> {
                val notificationExtras = intent.extras
                // A request without KEY_RTC_TOKEN does nothing. With a token but no
                // KEY_RTC_CHANNEL, updateRemoteUser is not called, and a token stored as null
                // falls back to "".
                if (notificationExtras?.containsKey(KEY_RTC_TOKEN) == true) {
                    val token = notificationExtras.getString(KEY_RTC_TOKEN, "")
                    var channelId = ""
                    if (notificationExtras.containsKey(KEY_RTC_CHANNEL)) {
                        channelId = notificationExtras.getString(KEY_RTC_CHANNEL, "")
                        callManager.updateRemoteUser(channelId, token)
                    }
                }
            }
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the app's task stops the service, even though onStartCommand asks for sticky
        // restarts.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    companion object {
        /**
         * This is the currentScreenState value that both the state watcher and the dismiss action
         * compare against.
         */
        const val INITIAL_STATE = 0
    }
}
