/*
 * Keeps at most one in-flight call per URL path. A new request to a busy path cancels the older
 * call and replaces it in a shared map. A superseded call that still returns, or that fails with
 * an IOException after cancellation, surfaces as OldRequestCancellationException.
 */
package com.prirador.v2.android.sdk.network.api

import com.prirador.v2.android.sdk.utils.Logger
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response

internal class CancellableCallInterceptor : Interceptor {
    /**
     * Keyed by encoded path only, so requests that differ only in their query strings still
     * replace each other.
     */
    private val inFlightCalls = ConcurrentHashMap<String, Call>()
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath

        val oldCallToCancel = inFlightCalls[path]
        if (oldCallToCancel != null) {
            oldCallToCancel.cancel()
            Logger.log("Cancelling request for endpoint: $path")
            inFlightCalls.remove(path)
        }

        val currentCall = chain.call()
        inFlightCalls[path] = currentCall

        try {
            val response = chain.proceed(request)

            if (inFlightCalls[path] != currentCall) {
                response.close()
                throw OldRequestCancellationException()
            }

            return response
        } catch (e: IOException) {
            if (currentCall.isCanceled()) {
                throw OldRequestCancellationException()
            }
            throw e
        } finally {
            if (inFlightCalls[path] == currentCall) {
                inFlightCalls.remove(path)
            }
        }
    }
}
