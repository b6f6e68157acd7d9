/*
 * Passes a fetched token, asId and uid result to onFetchAsIdAndToken, which stores them and
 * persists the uid.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings

private class StartResultTokenHandler : (TokenAsIdUIdAndTimerSettings) -> Unit {
    override fun invoke(result: TokenAsIdUIdAndTimerSettings) {
        PriradorSDK.onFetchAsIdAndToken(result)
    }
}
