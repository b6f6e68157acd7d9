/*
 * Builds the PendingIntents attached to notifications: a broadcast that asks
 * ForeGroundServiceDismissListener to dismiss a notification, and activity intents that open
 * MainActivity with deeplink extras. Both deeplink creators decode the redirection JSON leniently,
 * treating any failure as a null redirection. They then hand it to buildSpecificIntent, which asks
 * DeeplinkValidator whether the deeplink resolves for the user type read from DataStoreManager. A
 * resolvable link is forwarded with the caller's type, and anything else falls back to type
 * "default" carrying the re-encoded redirection. Every PendingIntent is immutable and replaces any
 * current one with the same request code.
 */
package com.fendelor.notification.statergies.pendingIntent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.fendelor.MainActivity
import com.fendelor.agoraaudiocall.service.ForeGroundServiceDismissListener
import com.fendelor.notification.nextRandomInt
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.common.notification.DeeplinkRedirection
import com.fendelor.utilities.common.notification.DismissNotification
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.nullable

@Singleton
class PendingIntentProvider @Inject constructor(
    private val context: Context,
    private val deeplinkValidator : DeeplinkValidator,
    private val dataStoreManager: DataStoreManager
) {
    /**
     * Sends FORCE_DISMISS_INTENT with the notification id to the listener as a broadcast; the
     * request code comes from nextRandomInt() rather than from the notification id.
     */
    fun createDismissPendingIntent(data: DismissNotification) = PendingIntent.getBroadcast(
        context,
        nextRandomInt(),
        Intent(
            context,
            ForeGroundServiceDismissListener::class.java
        ).apply {
            action = "FORCE_DISMISS_INTENT"
            putExtra("notif_id", data.notificationId)
        },
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )

    /**
     * Opens MainActivity for a tapped notification. A null redirectionJson is passed to the
     * decoder as an empty string, and any decoding exception is logged and turned into a null
     * redirection, so buildSpecificIntent still produces the default intent instead of the call
     * failing.
     */
    fun createDeeplinkPendingIntent(
        redirectionJson: String?,
        campaignId: String?,
        messageId: String?,
        type: String,
    ): PendingIntent {
        val redirection = try {
            getJson().decodeFromString(DeeplinkRedirection.serializer().nullable,redirectionJson ?: "").also {
                Log.d("JsonDeserialization", "decodeFromString: $it -> $redirectionJson")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $redirectionJson")
            null
        }
        val intent = buildSpecificIntent(redirection, campaignId, messageId, type)
        return PendingIntent.getActivity(
            context,
            nextRandomInt(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Builds the same activity intent as createDeeplinkPendingIntent, but also tags it with
     * FORCE_DISMISS_INTENT and notif_id, so the dismiss request reaches MainActivity together with
     * the deeplink extras instead of going through the broadcast listener.
     */
    fun createDeeplinkDismissPendingIntent(
        redirectionJson: String?,
        campaignId: String?,
        notificationId: Int,
        messageId: String?,
        type: String,
    ): PendingIntent {
        val redirection = try {
            getJson().decodeFromString(
                DeeplinkRedirection.serializer().nullable,
                redirectionJson ?: ""
            ).also {
                Log.d("JsonDeserialization", "decodeFromString: $it -> $redirectionJson")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $redirectionJson")
            null
        }

        val intent = buildSpecificIntent(redirection, campaignId, messageId, type)
        intent.apply {
            action = "FORCE_DISMISS_INTENT"
            putExtra("notif_id", notificationId)
        }

        return PendingIntent.getActivity(
            context,
            nextRandomInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Every returned intent targets MainActivity and carries campaignId, messageId and
     * isFromNotification set to true, whichever branch was taken.
     */
    fun buildSpecificIntent(
        redirection: DeeplinkRedirection?,
        campaignId: String?,
        messageId: String?,
        type: String?
    ): Intent {
        val userType = dataStoreManager.getData(1, 1)
        val intent = Intent(context, MainActivity::class.java)

        try {
            Log.d("PendingIntentProvider", "getSpecificIntent: ${redirection?.deeplink}")
            val data = redirection?.deeplink?.toUri()
            // A null navigation is turned into an exception on purpose, so it shares the catch
            // path with any exception from parsing or validation.
            val navigation = deeplinkValidator.resolveNavigation(data, userType)
            if (navigation != null) {
                Log.d("PendingIntentProvider", "getSpecificIntent: data received ${redirection?.deeplink}")
                intent.putExtra("type", type)
                intent.putExtra("data", redirection?.deeplink)
            } else {
                Log.d("PendingIntentProvider", "getSpecificIntent: exception ${redirection?.deeplink}")
                throw Exception("Different screen type not supported")
            }
        } catch (e: Exception) {
            // Unsupported deeplink: open the default screen with the serialized redirection
            Log.d("PendingIntentProvider", "getSpecificIntent: exception caught ${redirection?.deeplink}")
            e.printStackTrace()
            intent.putExtra("type", "default")
            // If re-encoding the redirection also fails, data is set to an empty string so that
            // the extra is still present.
            intent.putExtra("data", try {
                getJson().encodeToString(DeeplinkRedirection.serializer().nullable, redirection)?.also {
                    Log.d("JsonDeserialization", "encodeToString: $it $redirection")
                }
            }catch (e: Exception){
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $redirection")
                ""
            })
        }

        intent.apply {
            putExtra("campaignId", campaignId)
            putExtra("messageId", messageId)
            putExtra("isFromNotification", true)
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance, clearing the
            // activities above it, and delivers this intent to it instead of starting another
            // copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        Log.d("PendingIntentProvider", "getSpecificIntent: ${intent.extras} $redirection")
        return intent
    }

}
