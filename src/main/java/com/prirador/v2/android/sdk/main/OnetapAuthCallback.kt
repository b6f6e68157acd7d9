/*
 * Lets the service act as a response callback by passing each response straight to invokeResponse
 * unchanged.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

internal class OnetapAuthCallback(private val service: PriradorServiceImpl):(PriradorResponse)->Unit {
    override fun invoke(response: PriradorResponse) {
        service.invokeResponse(response)
    }
}
