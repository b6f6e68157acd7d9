/*
 * Passes a network-failure response straight to the response callback when one-tap initiation
 * fails.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

internal class OnetapInitiateFailureHandler(private val service:PriradorServiceImpl) {
    suspend fun run(){
        service.getResponseCallback().invoke(PriradorResponse.networkFailure())
    }
}
