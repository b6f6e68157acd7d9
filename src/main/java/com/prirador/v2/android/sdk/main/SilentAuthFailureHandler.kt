/*
 * Sends a network-failure response directly to the response callback when silent authentication
 * fails.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

internal class SilentAuthFailureHandler(private val service:PriradorServiceImpl) {
    suspend fun run(){
        service.getResponseCallback().invoke(PriradorResponse.networkFailure())
    }
}
