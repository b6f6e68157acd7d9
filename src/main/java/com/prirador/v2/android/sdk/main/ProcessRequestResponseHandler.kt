/*
 * A function object that forwards each PriradorResponse it is given to the service's
 * invokeResponse.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

internal class ProcessRequestResponseHandler(private val service: PriradorServiceImpl) : (PriradorResponse) -> Unit {
    override fun invoke(response: PriradorResponse) {
        service.invokeResponse(response)
    }
}
