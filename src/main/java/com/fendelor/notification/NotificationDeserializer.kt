package com.fendelor.notification

import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.DefaultParams
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationDeserializer @Inject constructor(
    val dataStoreManager: DataStoreManager
) {
    companion object {

        private const val TAG = "NotificationDeserialize"
        private const val TYPE_CALL = "call"
        private const val TYPE_RANDOM_CALL = "random_call"
        private const val TYPE_DEEPLINK = "deeplink"
        private const val TYPE_WALLET = "wallet"
        private const val TYPE_RECHARGE_SUMMARY = "recharge_summary"

        // Without an explicit flag, a push is silent only when it carries no message.
        private fun isSilent(params: DefaultParams?, message: String?): Boolean {
            // An explicit false keeps even a message-less push visible.
            val isSilent = if (params?.isSilent == null) {
                message.isNullOrEmpty()
            } else params.isSilent == true
            Log.d(TAG, "checkIsSilent: $isSilent -> ${params?.isSilent} -> $message")
            return isSilent
        }

        /**
         * Call and random_call share one label; any unlisted type falls back to "Default".
         */
        fun getChannelName(type: String): String = when (type) {
            TYPE_WALLET -> "Wallet"
            TYPE_CALL, TYPE_RANDOM_CALL -> "Call"
            TYPE_DEEPLINK -> "Links"
            TYPE_RECHARGE_SUMMARY -> "Recharge"
            else -> "Default"
        }

        /**
         * Sound plays unless the push counts as silent (see isSilent).
         */
        fun isSoundEnabled(params: DefaultParams?, message: String?): Boolean = !isSilent(params, message)

        /**
         * A non-zero campaign id from the payload wins; otherwise the message's own id is used
         * when it is numeric, else 0.
         */
        fun resolveCampaignId(messageId: String?, campaignId: Long): Long =
            campaignId.takeIf { it != 0L } ?: messageId?.toLongOrNull() ?: 0L

        /**
         * A positive timeoutSecond wins over timeoutSeconds; (30, 5) gives 5000 ms, (30, 0) gives
         * 30000 ms, and both non-positive give null.
         */
        private fun resolveTimeoutMillis(timeoutSeconds: Int, timeoutSecond: Long): Long? {
            if (timeoutSeconds <= 0 && timeoutSecond <= 0) return null
            return if (timeoutSecond > 0) {
                timeoutSecond * 1000
            } else {
                timeoutSeconds.toLong() * 1000
            }
        }
    }
}

/**
 * Channel used when neither the notification nor the payload names one.
 */
fun defaultChannelId(): String = "default"
