/*
 * Acts as one Play services failure listener for several callers, choosing the reaction by the
 * type number given at construction. The untyped callback is cast inside onFailure to the class
 * that type expects, so a callback that does not match its type fails with ClassCastException only
 * when a failure arrives.
 */
package com.fendelor.commonui.composable

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.perf.config.RemoteConfigManager
import com.prirador.autoread.main.SmsOtpReaderManager
import com.prirador.autoread.model.OTPAutoReadResult
import `in`.juspay.hypersmshandler.SmsConsentHandler
import `in`.juspay.hypersmshandler.SmsRetriever
import `in`.juspay.hypersmshandler.Tracker

class FailureHandler(
    private val callback: Any,
    private val type: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        @Suppress("UNCHECKED_CAST")
        when (type) {
            0 -> {
                val cb = callback as (String) -> Unit
                // With a null exception message, the text ends in the word null.
                cb("failed to read phone number ${e.message}")
            }

            1 -> {
                RemoteConfigManager.a(callback as RemoteConfigManager, e)
            }

            2 -> {
                with(callback as SmsOtpReaderManager) {
                    val errorMessage = e.message ?: "Runtime Error: Failed to initialize SMS retriever"
                    b(
                        OTPAutoReadResult(
                            null,
                            errorMessage,
                            1
                        )
                    )
                    c?.let { receiver ->
                        try {
                            a.unregisterReceiver(receiver)
                        } catch (ex: Exception) {
                        } finally {
                            // Cleared in finally, so c is null even when unregisterReceiver
                            // throws, and a later failure skips this block.
                            c = null
                        }
                    }
                }
            }
            3 -> {
                SmsConsentHandler.a(callback as Tracker, e)
            }

            else -> {
                SmsRetriever.a(callback as SmsRetriever, e)
            }
        }
    }

}
