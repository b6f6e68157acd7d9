/*
 * Turns an FGSIntentType code into a PendingIntent. Both dismiss codes build broadcasts to
 * ForeGroundServiceDismissListener that differ only in their action string. The call-screen code
 * builds an activity intent for a deep-link URI. All three use request code 0 with
 * FLAG_CANCEL_CURRENT and FLAG_IMMUTABLE, and any other code yields null.
 */
package com.fendelor.agoraaudiocall.providers

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fendelor.agoraaudiocall.providers.FGSIntentType.Companion.CALL_SCREEN_CODE
import com.fendelor.agoraaudiocall.providers.FGSIntentType.Companion.CREATOR_CODE
import com.fendelor.agoraaudiocall.providers.FGSIntentType.Companion.USER_CODE
import com.fendelor.agoraaudiocall.service.ForeGroundServiceDismissListener
import com.fendelor.utilities.di.SingleDependencyProvider

import dagger.hilt.android.EntryPointAccessors

class PendingIntentProvider {
    companion object {
        @SuppressLint("UnspecifiedImmutableFlag", "LaunchActivityFromNotification")
        fun createPendingIntent(@FGSIntentType intentCode: Int, context: Context): PendingIntent? {

            when (intentCode) {
                CREATOR_CODE -> {
                    val intent =
                        Intent(context.applicationContext, ForeGroundServiceDismissListener::class.java)
                            .apply {
                                // The action is how the receiver tells the dismiss cases apart. It
                                // also keeps this PendingIntent distinct from the USER_CODE one,
                                // even though both use request code 0.
                                action = "DISMISS_INTENT_CREATOR_ACTION"
                            }
                    // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching this intent
                    // and request code, so an older notification holding it stops working once a
                    // new one is made.
                    return PendingIntent.getBroadcast(
                        context.applicationContext,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }


                USER_CODE -> {
                    val intent =
                        Intent(context.applicationContext, ForeGroundServiceDismissListener::class.java)
                            .apply {
                                action = "DISMISS_INTENT_USER_ACTION"
                            }
                    return PendingIntent.getBroadcast(
                        context.applicationContext,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }

                CALL_SCREEN_CODE -> {
                    val singleDependency =
                        EntryPointAccessors.fromApplication(context, SingleDependencyProvider::class.java)
                    singleDependency.deeplinkCreator()
                    // This is an implicit intent, so whichever activity declares a filter for this
                    // scheme and host receives it.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("connectoapp://call")
                    }
                    return PendingIntent.getActivity(
                        context.applicationContext, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }

                else -> {
                    // Callers must handle a null result for codes outside the three constants.
                    return null
                }
            }
        }

    }

}
