/*
 * Wraps the service's invokeResponse as a plain function so that responses can be passed on as
 * callbacks.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

internal class ResponseForwarder(private val service:PriradorServiceImpl):(PriradorResponse)->Unit {
    override fun invoke(response: PriradorResponse) {
        service.invokeResponse(response)
    }
}
