package com.prirador.v2.android.sdk.repository

import com.prirador.v2.android.sdk.utils.ApiResponse
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

/**
 * Runs API calls so that a failure on the device comes back as an error result.
 */
open class BaseRepository {
    suspend fun <T> makeApiCall(call: suspend () -> ApiResponse<T>): ApiResponse<T> =
        try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResponse.Error(
                JSONObject().put("cause", "sdk_error").put("brief", e.message ?: e.javaClass.simpleName)
            )
        }
}
