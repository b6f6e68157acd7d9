/*
 * Delivers one stored response to the service's response callback and logs it before delivery.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.utils.Logger

internal class ResponseCallbackInvoker(private val service: PriradorServiceImpl, private val response:PriradorResponse) {
    suspend fun run(){
        // With no callback the response is dropped. The exception is passed to logException rather
        // than thrown, and nothing is delivered.
        if (service.responseCallback == null) {
            PriradorSDK.logException(
                Throwable(
                    "Cannot invoke response because response callback is not set. Please set the response callback to receive responses."
                )
            )
            return
        }
        Logger.log(response.toString())
        service.getResponseCallback().invoke(response)

    }
}
