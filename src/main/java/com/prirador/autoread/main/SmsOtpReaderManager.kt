/*
 * Listening starts as soon as the object is constructed, since init calls start. One receiver is
 * kept in receiver: later start calls reuse it and only restart the retriever, while stop
 * unregisters it and clears the field so the next start registers again. Every outcome goes
 * through deliver to onComplete: an OTP, a message without one, a timeout, another status, or a
 * failure to start. Delivering an OTP leaves the receiver registered, so the owner must call stop
 * to end listening.
 */
package com.prirador.autoread.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.prirador.autoread.model.OTPAutoReadResult

/**
 * Reads the OTP of the verification SMS through the SMS Retriever API: registers a receiver for
 * the retrieved message and starts the retriever; each outcome goes to onComplete.
 */
class SmsOtpReaderManager(
    val context: Context,
    private val onComplete: (OTPAutoReadResult) -> Unit
) {
    /**
     * Set from registration in start until stop; start checks it so the receiver is never
     * registered twice.
     */
    var receiver: BroadcastReceiver? = null

    init {
        start()
    }

    fun deliver(result: OTPAutoReadResult) {
        onComplete(result)
    }

    fun start() {
        if (receiver == null) {
            val smsReceiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                    val extras = intent.extras ?: return
                    @Suppress("DEPRECATION")
                    val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
                    when (status?.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // "Your code is 482913" yields 482913; a message with only three-digit
                            // groups yields null and an ERROR result.
                            val otp = extractOtp(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
                            if (otp != null) deliver(OTPAutoReadResult(otp, null, 0))
                            else deliver(OTPAutoReadResult(null, "No OTP in the message", CommonStatusCodes.ERROR))
                        }
                        CommonStatusCodes.TIMEOUT ->
                            deliver(OTPAutoReadResult(null, "SMS retriever timed out", CommonStatusCodes.TIMEOUT))
                        else -> deliver(OTPAutoReadResult(null, "SMS retriever failed", status?.statusCode ?: CommonStatusCodes.ERROR))
                    }
                }
            }
            receiver = smsReceiver
            ContextCompat.registerReceiver(
                context,
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }
        try {
            // The retriever starts asynchronously, so an async failure and a synchronous throw
            // both deliver code 1 and unregister the receiver.
            SmsRetriever.getClient(context).startSmsRetriever()
                .addOnFailureListener { e ->
                    deliver(OTPAutoReadResult(null, e.message ?: "Runtime Error: Failed to initialize SMS retriever", 1))
                    stop()
                }
        } catch (e: Exception) {
            deliver(OTPAutoReadResult(null, e.message ?: "Runtime Error: Failed to initialize SMS retriever", 1))
            stop()
        }
    }

    fun stop() {
        receiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (_: Exception) {
            } finally {
                // Runs even if unregistering throws, so a later start can register again.
                receiver = null
            }
        }
    }
}
