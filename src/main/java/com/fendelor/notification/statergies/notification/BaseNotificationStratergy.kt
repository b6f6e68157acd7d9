/*
 * Builds NotificationCompat builders from incoming notification data and loads notification images
 * through Coil. A subclass passes its data of type T to createNotificationBuilder, which formats
 * the title and body with formatText, asks isCallScreenActive whether to lower the priority and
 * force silence, and attaches a deeplink pending intent from the lazily built provider. The user
 * role and user name come from the DataStoreManager, and the call state comes from whichever call
 * manager matches that role. loadBitmap and loadImage build the same cached request and differ
 * only in returning the bitmap or handing it to a callback.
 */
package com.fendelor.notification.statergies.notification

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.data.data.annotations.UserRole
import com.fendelor.notification.randomId
import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.manager.DataStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Subclasses fix T to a BaseNotificationData subtype, and the same context also serves the Coil
 * image requests and the image loader.
 */
abstract class BaseNotificationStratergy<T : BaseNotificationData>(
    private val context: Context,
    private val creatorCallManager: CreatorCallManager,
    private val userCallManager: UserCallManager,
    private val dataStoreManager: DataStoreManager
) {

    /**
     * Created lazily on first access.
     */
    private val pendingIntentProvider by lazy { PendingIntentProvider(context, DeeplinkValidator(), dataStoreManager) }

    /**
     * Replaces placeholders like %s or %S with the value stored under key 9 in the DataStore,
     * if that value is not empty.
     */
    protected fun formatText(text: String): String {
        // The DataStore is read only when a lowercase or uppercase placeholder is present; for
        // example, "Hi %S" with the stored name "ann" becomes "Hi ANN", while an empty name leaves
        // the placeholders untouched.
        return if (text.contains("%s") || text.contains("%S")) {
            val userName = dataStoreManager.getData(9, "") as String
            if (userName.isNotEmpty()) text.replace("%s", userName).replace("%S", userName.uppercase()) else text
        } else {
            text
        }
    }

    /**
     * Configures the base NotificationCompat.Builder with all standard properties.
     */
    protected fun createNotificationBuilder(data: T): NotificationCompat.Builder {

        // A null silent flag counts as false, so the notification is silent only when the data
        // asks for it or a call screen is showing.
        val isSilentEffective = isCallScreenActive() || (data.silent ?: false)

        val formattedTitle = formatText(data.type ?: "")
        val formattedBody = formatText(data.url ?: "")

        // setChannelId below replaces this channel, using a random id when the channel id (title) is null.
        val builder = NotificationCompat.Builder(context, data.title ?: "")
            .setContentTitle(formattedTitle)
            .setContentText(formattedBody)
            .setSmallIcon(2131232015)
            .setChannelId(data.title ?: randomId())
            .setAutoCancel(true)
            .setGroup(data.icon ?: System.currentTimeMillis().toString())
            .setPriority(if (isCallScreenActive()) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH)
        // A null sticky value leaves the builder's default ongoing setting in place.
        data.sticky?.let { builder.setOngoing(it) }
        builder.setSilent(isSilentEffective)
        // The timestamp is converted to a Long and passed to setTimeoutAfter, which treats it as a
        // duration in milliseconds.
        data.timestamp?.let { builder.setTimeoutAfter(it.toLong()) }
        // The first call here builds the PendingIntentProvider through the lazy delegate, and
        // later calls reuse it.
        builder.setContentIntent(
            pendingIntentProvider.createDeeplinkPendingIntent(
                data.action,
                data.tag,
                data.category,
                data.screen ?: ""
            )
        )
        return builder
    }

    protected fun isCallScreenActive(): Boolean {
        // The role is cast through Number so any numeric type stored under key 1 works, but a
        // non-numeric value throws ClassCastException.
        val role = (dataStoreManager.getData(1, 1) as Number).toInt()
        val currentCallScreen = if (role == UserRole.ROLE_USER) {
            userCallManager.callState.value.currentScreenState
        } else {
            creatorCallManager.callState.value.currentScreenState
        }
        // For ROLE_USER only screen state 3 counts as active, while any other role also counts
        // states 1 and 2. For example, a non-user role in state 2 yields true, which gives the
        // notification default priority and makes it silent.
        return if (role == UserRole.ROLE_USER) {
            currentCallScreen == 3
        } else {
            currentCallScreen == 2 || currentCallScreen == 1 || currentCallScreen == 3
        }
    }

    /**
     * Utility to load an image from a URL with Coil and return it as a bitmap, or null on failure.
     */
    protected suspend fun loadBitmap(url: String?): Bitmap? {
        // A null or empty URL returns before any request is built.
        if (url.isNullOrEmpty()) return null
        val request = ImageRequest.Builder(context)
            .data(url)
            .memoryCacheKey(url)
            .diskCacheKey(url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .allowHardware(false)
            .build()

        return try {
            // execute suspends until the request completes, and the when covers both result types.
            // Any other exception is caught below and also yields null.
            when (val result = Coil.imageLoader(context).execute(request)) {
                is SuccessResult -> {
                    // On success the drawable is converted to a Bitmap on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        result.drawable.toBitmap()
                    }
                }

                is ErrorResult -> {
                    result.throwable.printStackTrace()
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Utility to load an image from a URL using Coil and pass the bitmap (or null on failure) to the callback.
     */
    protected suspend fun loadImage(url: String?, callback: (Bitmap?) -> Unit) {
        // The callback still runs once with null, so callers always receive an answer.
        if (url.isNullOrEmpty()) {
            callback(null)
            return
        }
        val request = ImageRequest.Builder(context)
            .data(url)
            .memoryCacheKey(url)
            .diskCacheKey(url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .allowHardware(false)
            .build()

        try {
            when (val result = Coil.imageLoader(context).execute(request)) {
                is SuccessResult -> {
                    withContext(Dispatchers.Main) {
                        // On success the callback runs on the main dispatcher, but on failure it
                        // runs on the caller's coroutine context.
                        callback(result.drawable.toBitmap())
                    }
                }

                is ErrorResult -> {
                    result.throwable.printStackTrace()
                    callback(null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        }
    }
}
