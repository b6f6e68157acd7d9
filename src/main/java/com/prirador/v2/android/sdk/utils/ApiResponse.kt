package com.prirador.v2.android.sdk.utils

import org.json.JSONObject
import retrofit2.Response

/**
 * Result of an API call: the body, or an error JSON ({statusCode, response} for an HTTP error,
 * {cause, brief} for a failure on the device).
 */
sealed class ApiResponse<out T>(val data: T?, val error: JSONObject?) {
    class Success<T>(data: T?) : ApiResponse<T>(data, null)

    class Error<T>(error: JSONObject?) : ApiResponse<T>(null, error) {
        val json: JSONObject? get() = error
        val errorBody: JSONObject? get() = error
    }
}

/**
 * An error carrying the server's error JSON and HTTP status.
 */
class ApiException(
    message: String,
    val errorJsonObject: JSONObject?,
    val httpStatusCode: Int
) : Exception(message)

/**
 * Maps a Retrofit response: 2xx gives its body, anything else {statusCode, response: error body}.
 */
fun <T> Response<T>.handleResponse(): ApiResponse<T> {
    if (isSuccessful) return ApiResponse.Success(body())
    val errorText = errorBody()?.string().orEmpty()
    val errorJson = JSONObject().put("statusCode", code())
    try {
        errorJson.put("response", JSONObject(errorText))
    } catch (_: Exception) {
        errorJson.put("response", JSONObject().put("errorMessage", errorText))
    }
    return ApiResponse.Error(errorJson)
}
