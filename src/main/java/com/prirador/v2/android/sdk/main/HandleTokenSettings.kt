/*
 * Sends the uid, when present, to onUid first, then always passes the whole settings object to
 * onResult.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings

internal fun handleTokenSettings(
    tokenAsIdUIdAndTimerSettings: TokenAsIdUIdAndTimerSettings,
    onUid: (String) -> Unit,
    onResult: (TokenAsIdUIdAndTimerSettings) -> Unit
) {
    tokenAsIdUIdAndTimerSettings.uid?.let { uid -> onUid.invoke(uid) }
    onResult.invoke(tokenAsIdUIdAndTimerSettings)
}
