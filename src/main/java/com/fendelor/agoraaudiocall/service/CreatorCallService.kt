/*
 * Runs the creator side of an audio call as a foreground service whose notification follows the
 * call manager's state. onCreate posts the first notification, then starts a collector that
 * refreshes the notification, cancels it or hides the overlay each time currentScreenState
 * changes. Every start command passes through handleIntent, which picks a branch by action:
 * re-posting the notification, handing an RTM token to the manager, loading an avatar into a
 * richer notification and inflating an overlay window, or removing that overlay. All coroutines
 * run in serviceScope, which onDestroy cancels before calling acceptCall on the manager.
 */
package com.fendelor.agoraaudiocall.service

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.ImageViewTarget

import com.fendelor.agoraaudiocall.manager.DisplayOverOtherAppsManager
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.utilities.Log

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseCallService::class)
class CreatorCallService : Hilt_CreatorCallService() {

    @Inject
    lateinit var callManager: CreatorCallManager

    @Inject
    lateinit var displayOverOtherAppsManager : DisplayOverOtherAppsManager

    /**
     * Rebuilds the notification from the current screen state and call duration and hands it to
     * updateNotification; when createCallNotification returns null, nothing is posted.
     */
    private fun triggerNotificationAgain() {
        com.fendelor.utilities.Log.d("CreatorCallService", "triggerNotificationAgain: ")
        callManager.createCallNotification(
            (callManager.callState.value).currentScreenState,
            callManager.getCallDuration()
        )?.apply {
            callManager.updateNotification(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        com.fendelor.utilities.Log.d("CreatorCallService", "onCreate: ")

        // Reads callState.value synchronously, so the first notification reflects whatever state
        // the manager holds when the service is created, before the collector below starts.
        val notification = callManager.createCallNotification(
            (callManager.callState.value).currentScreenState,
            callManager.getCallDuration()
        )

        // If startForeground or the non-null assertion throws, the exception is swallowed and
        // callManager.startCall() runs in place of the notification update.
        try {
            startForeground(callManager.notificationId, notification!!)
            callManager.updateNotification(notification)
        } catch (exception: Exception) {
            callManager.startCall()
        }

        // distinctUntilChangedBy lets only a change of currentScreenState through, and
        // collectLatest cancels a handler still running when a newer state arrives; for example,
        // states 1, 1, 2 run the handler twice, once for 1 and once for 2.
        serviceScope.launch {
            callManager.callState.let { state ->
                state.distinctUntilChangedBy { it.currentScreenState }.collectLatest {
                    // State 1 refreshes the notification and hides the overlay, states 2 and 3
                    // only refresh it, and any other value, including 0, cancels the notification
                    // and hides the overlay.
                    when (it.currentScreenState) {
                        1 -> {
                            triggerNotificationAgain()
                            displayOverOtherAppsManager.hideOverlayDialog(this@CreatorCallService)
                        }

                        2,
                        3 -> {
                            triggerNotificationAgain()
                        }

                        else -> {
                            callManager.cancelNotification()
                            displayOverOtherAppsManager.hideOverlayDialog(this@CreatorCallService)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the scope first stops the state collector and any avatar load still in
        // flight, so neither can post after teardown begins.
        serviceScope.coroutineContext.cancel()
        callManager.acceptCall()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("CreatorCallService", "onStartCommand: ")
        handleIntent(intent)
        // START_STICKY lets the system restart the service with a null intent, which matches no
        // branch in handleIntent and so does nothing.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the task away stops the service, so onDestroy runs the teardown once: the
        // collector is cancelled and acceptCall() runs.
        stopSelf()
        super.onTaskRemoved(rootIntent)
        Log.d("CreatorCallService", "onTaskRemoved: $rootIntent")
    }

    /**
     * Null intents and unknown actions match no branch and have no effect.
     */
    private fun handleIntent(intent: Intent?) {
        com.fendelor.utilities.Log.d("CreatorCallService", "handleIntent: ${intent?.action}")
        when (intent?.action) {
            "DISMISS_INTENT_CREATOR_ACTION" -> {
                // The notification is re-posted only while the state is not 0, because in state 0
                // the collector has cancelled it.
                if ((callManager.callState.value).currentScreenState != 0) {
                    triggerNotificationAgain()
                }
            }

            "INIT_AGORA_ACTION" -> {
                // The token is forwarded only when the key is present; a null stored value is
                // passed on as an empty string.
                intent.extras?.let {
                    if (it.containsKey("KEY_RTM_TOKEN")) {
                        val rtmToken = it.getString("KEY_RTM_TOKEN", "") ?: ""
                        com.fendelor.utilities.Log.d("CreatorCallService", "handleIntent: rtmToken -> $rtmToken")
                        callManager.sendSignal(rtmToken)
                    }
                }
            }

            "SHOW_DISPLAY_OVER_OTHER_APPS" -> {
                run {
                    // The avatar load runs in serviceScope, so the overlay below is built right
                    // away, before the image arrives. allowHardware(false) keeps the decoded
                    // bitmap in software memory so toBitmap() can hand it to the notification, and
                    // the avatar URL serves as both cache key and data.
                    serviceScope.launch {
                        val request = ImageRequest.Builder(applicationContext)
                            .allowHardware(false)
                            .data((callManager.callState.value).userData?.avatar)
                            .diskCacheKey((callManager.callState.value).userData?.avatar)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .memoryCacheKey((callManager.callState.value).userData?.avatar)
                            .build()
                        val loader = Coil.imageLoader(this@CreatorCallService)
                        val result = loader.execute(request)
                        when (result) {
                            is SuccessResult -> {
                                val bitmap = result.drawable.toBitmap()
                                // The notification is built and posted on the main thread; missing
                                // names become empty strings, and a null builder posts nothing.
                                withContext(Dispatchers.Main) {
                                    callManager.createNotificationBuilder(
                                        bitmap,
                                        (callManager.callState.value).creatorData?.name
                                            ?: "",
                                        (callManager.callState.value).userData?.name ?: ""
                                    )?.build()?.apply {
                                        callManager.postNotification(this)
                                    }
                                }
                            }

                            is ErrorResult -> {
                                // A failed load only prints the error, so this action posts no
                                // notification.
                                result.throwable.printStackTrace()
                            }
                        }
                    }
                    // The overlay is built only when the draw-over-apps permission is granted;
                    // without it, this action yields at most the avatar notification.
                    displayOverOtherAppsManager.apply {
                        val title = (callManager.callState.value).userData?.name ?: ""
                        // description holds the avatar URL and feeds the second image, while the
                        // first image and its text come from values stored in dataStoreManager.
                        val description = (callManager.callState.value).userData?.avatar ?: ""
                        Log.d("DisplayOverOtherAppsMan", "showOverlayDialog: ")
                        if (Settings.canDrawOverlays(this@CreatorCallService)) {
                            // hideOverlayDialog is called before overlayView is reassigned, so the
                            // manager still holds the previous view when asked to hide it.
                            hideOverlayDialog(this@CreatorCallService)
                            val storedImageUrl = dataStoreManager.getData(8, "") as String
                            val storedTitle = dataStoreManager.getData(9, "") as String
                            val windowManager =
                                this@CreatorCallService.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            overlayView = LayoutInflater.from(this@CreatorCallService).inflate(2131558449, null)
                            // The overlay spans the full width, wraps its height and sits at the
                            // bottom. TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE from API 26 on.
                            // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
                            val params = WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                } else {
                                    WindowManager.LayoutParams.TYPE_PHONE
                                },
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                            )
                            params.gravity = Gravity.BOTTOM
                            // Tapping the overlay or its button removes it.
                            overlayView?.setOnClickListener {
                                hideOverlayDialog(this@CreatorCallService)
                            }
                            overlayView?.findViewById<Button>(2131361918)?.setOnClickListener {
                                hideOverlayDialog(this@CreatorCallService)
                            }
                            // enqueue returns at once, and Coil sets the image on the view with a
                            // crossfade when loading finishes.
                            overlayView?.findViewById<ImageView>(2131362373)?.let { view ->
                                val imageLoader = Coil.imageLoader(view.context)
                                val imageRequest = ImageRequest.Builder(view.context)
                                    .data(storedImageUrl)
                                    .target(ImageViewTarget(view))
                                    .crossfade(true)
                                    .build()
                                imageLoader.enqueue(imageRequest)
                            }
                            overlayView?.findViewById<TextView>(2131362679)?.text = storedTitle
                            overlayView?.findViewById<ImageView>(2131362372)?.let { view ->
                                val imageLoader = Coil.imageLoader(view.context)
                                val imageRequest = ImageRequest.Builder(view.context)
                                    .data(description)
                                    .target(ImageViewTarget(view))
                                    .crossfade(true)
                                    .build()
                                imageLoader.enqueue(imageRequest)
                            }
                            overlayView?.findViewById<TextView>(2131362678)?.text = title
                            // The view is inflated with no parent, so only params decides its
                            // window size and position.
                            overlayView?.let { windowManager.addView(it, params) }
                        }
                    }
                }
            }
            "HIDE_DISPLAY_OVER_OTHER_APPS" -> {
                displayOverOtherAppsManager.apply {
                    hideOverlayDialog(this@CreatorCallService)
                }
            }
        }
    }
}
