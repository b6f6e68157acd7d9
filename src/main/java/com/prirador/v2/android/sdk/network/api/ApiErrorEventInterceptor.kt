/*
 * Times each request through an OkHttp interceptor chain and reports its outcome as an analytics
 * event through EventApiRepository. intercept measures latency around chain.proceed and passes the
 * request, response and latency to logApiResponse, which builds a JSON payload and picks a success
 * or error event name from the status code. If proceed throws, intercept sends an error event with
 * the exception message and then rethrows the original exception.
 */
package com.prirador.v2.android.sdk.network.api

import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.repository.EventApiRepository
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class ApiErrorEventInterceptor : Interceptor{
    companion object{
        /**
         * Returns the response the caller must use from then on. For an error status with a body,
         * this is a rebuilt copy, because the original body stream has been consumed.
         */
        fun logApiResponse(request: Request,response:Response ,latency: Long): Response{
            val url = request.url.toString()
            // successful responses of these urls are not reported
            if (UserAuthAPI.nonBffUrls.any { url.startsWith(it) } && response.isSuccessful) {
                return response
            }
            val requestId: String? = response.header("x-request-id")
            val rawBodyForEventLog = response.body

            val eventPayload = JSONObject()
            val statusCode = response.code

            eventPayload.put("which_api", request.url.toString())
            eventPayload.put("method", request.method)
            eventPayload.put("status_code", statusCode)
            if (requestId != null) {
                eventPayload.put("x-request-id", requestId)
            }
            eventPayload.put("token", PriradorSDK.token)
            eventPayload.put("latency",latency)
            val eventName: String
            var finalResponse = response
            // Only 2xx counts as success. For example, a 304 or 404 takes the error branch and has
            // its body captured.
            if (statusCode in 200..299) {
                eventName = "native_api_response_success"
            } else {
                if (rawBodyForEventLog == null) {
                    // An error response without a body is returned untouched, and no event is
                    // sent.
                    return response
                }
                // the body can be read only once, so it is rebuilt for the caller
                val errorString: String = rawBodyForEventLog.string()
                val newBody = errorString.toResponseBody(rawBodyForEventLog.contentType())

                finalResponse = response.newBuilder()
                    .body(newBody)
                    .build()

                eventPayload.put("api_response",errorString)
                eventName = "native_api_response_error"
            }
            // The request id, when present, is passed separately as well as inside the payload.
            EventApiRepository.sendEvent(eventName, eventPayload, requestId)
            return finalResponse
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Latency is in milliseconds and covers only proceed, including any interceptors added
        // after this one.
        val startTime = System.currentTimeMillis()
        val response: Response
        try {
            response = chain.proceed(request)
            val endTime = System.currentTimeMillis()
            val latency = endTime - startTime
            return logApiResponse(request, response, latency)
        } catch (e: Exception) {
            val errorPayload = JSONObject()
            errorPayload.put("which_api", request.url.toString())
            errorPayload.put("method", request.method)
            errorPayload.put("api_exception", e.message ?: "no message in api exception")
            errorPayload.put("token", PriradorSDK.token)
            EventApiRepository.sendEvent(
                eventName = "native_api_response_error",
                eventPayload = errorPayload,
                requestID = null
            )
            // Rethrowing after the report means the caller still sees the failure.
            throw e
        }
    }
}
