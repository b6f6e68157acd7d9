/*
 * Forwards the two dismiss broadcasts to the matching call service as a start intent carrying the
 * same action, which that service's handleIntent acts on. FORCE_DISMISS_INTENT skips the services
 * and cancels a notification by id.
 */
package com.fendelor.agoraaudiocall.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ForeGroundServiceDismissListener : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        com.fendelor.utilities.Log.d("ForeGroundServiceDismis", "onReceive: ${intent?.action}")
        // A null intent is ignored, and a null context skips every branch that starts a service.
        if (intent == null) return
        when (intent.action) {
            "DISMISS_INTENT_CREATOR_ACTION" -> {
                context?.let {
                    // The service gets the action the broadcast carried, which
                    // CreatorCallService.handleIntent matches to re-post its notification while a
                    // call is active.
                    val serviceIntent = Intent(
                        it.applicationContext,
                        CreatorCallService::class.java,
                    ).apply {
                        action = "RE_RENDER_NOTIFICATION"
                        action = intent.action
                    }
                    it.startService(serviceIntent)
                }
            }

            "DISMISS_INTENT_USER_ACTION" -> {
                context?.let {
                    val serviceIntent = Intent(
                        it.applicationContext,
                        UserCallService::class.java,
                    ).apply {
                        action = "RE_RENDER_NOTIFICATION"
                        action = intent.action
                    }
                    it.startService(serviceIntent)
                }
            }

            "FORCE_DISMISS_INTENT" -> {
                // -1 is the default for a missing extra, so without notif_id nothing is cancelled;
                // with a null context the as? cast yields null and cancel is skipped.
                val id = intent.getIntExtra("notif_id", -1)
                if (id != -1) {
                    val nm = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    nm?.cancel(id)
                }
            }

            "android.intent.action.PHONE_STATE" -> {
            }
        }
    }
}
