package com.prirador.v2.android.sdk.utils

import android.util.Log

/**
 * Debug log of the SDK.
 */
internal object Logger {
    private const val TAG = "PriradorSDK"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
