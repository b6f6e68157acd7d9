package com.prirador.autoread.main

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.prirador.autoread.model.OTPAutoReadResult

/**
 * OTP auto-read: the SMS reader, and the WhatsApp OTP hand-off. For zero-tap WhatsApp broadcasts
 * the code to a receiver; for one-tap it opens the app with the code, which the app passes to
 * [onNewIntent].
 */
object AutoReadSDK {
    const val ACTION_OTP_REQUESTED = "com.whatsapp.otp.OTP_REQUESTED"
    const val ACTION_OTP_RETRIEVED = "com.whatsapp.otp.OTP_RETRIEVED"
    private const val EXTRA_CODE = "code"
    private const val EXTRA_CALLER_INFO = "_ci_"
    private val whatsAppPackages = listOf("com.whatsapp", "com.whatsapp.w4b")

    var smsOtpReaderManager: SmsOtpReaderManager? = null
    private var zeroTapReceiver: BroadcastReceiver? = null
    private var zeroTapContext: Context? = null
    private var oneTapCallback: ((OTPAutoReadResult) -> Unit)? = null

    fun startZeroTapAutoRead(context: Context, onResult: (OTPAutoReadResult) -> Unit) {
        stopZeroTap()
        val appContext = context.applicationContext
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                onResult(resultOf(intent))
            }
        }
        ContextCompat.registerReceiver(
            appContext, receiver, IntentFilter(ACTION_OTP_RETRIEVED), ContextCompat.RECEIVER_EXPORTED
        )
        zeroTapReceiver = receiver
        zeroTapContext = appContext
        sendHandshake(appContext)
    }

    fun startOneTapAutoRead(context: Context, onResult: (OTPAutoReadResult) -> Unit) {
        oneTapCallback = onResult
        sendHandshake(context.applicationContext)
    }

    /**
     * Hands an intent that WhatsApp opened the app with to the one-tap reader; true if it was one.
     */
    fun onNewIntent(intent: Intent?): Boolean {
        if (intent?.action != ACTION_OTP_RETRIEVED) return false
        val callback = oneTapCallback ?: return false
        callback(resultOf(intent))
        return true
    }

    fun stop() {
        smsOtpReaderManager?.stop()
        stopZeroTap()
        oneTapCallback = null
    }

    fun reset() {
        stop()
        smsOtpReaderManager = null
    }

    private fun stopZeroTap() {
        val receiver = zeroTapReceiver ?: return
        try {
            zeroTapContext?.unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
        zeroTapReceiver = null
        zeroTapContext = null
    }

    private fun resultOf(intent: Intent): OTPAutoReadResult {
        val code = intent.getStringExtra(EXTRA_CODE)
        return if (!code.isNullOrBlank()) OTPAutoReadResult(code, null, 0)
        else OTPAutoReadResult(null, "No code in the WhatsApp intent", 1)
    }

    /** Tells WhatsApp (when installed) which app is waiting for the code. */
    private fun sendHandshake(context: Context) {
        val callerInfo = PendingIntent.getActivity(
            context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE
        )
        for (pkg in whatsAppPackages) {
            val intent = Intent(ACTION_OTP_REQUESTED).setPackage(pkg)
                .putExtra(EXTRA_CALLER_INFO, callerInfo)
            try {
                context.sendBroadcast(intent)
            } catch (_: Exception) {
            }
        }
    }
}
