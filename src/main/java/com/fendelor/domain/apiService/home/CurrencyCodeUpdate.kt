/*
 * Posts the user's currency code to the server and returns the string payload as a Result. The
 * connection is checked first, then the envelope is parsed and logged, and any throw inside
 * becomes Result.failure, including the ones raised below.
 */
package com.fendelor.domain.apiService.home


import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

private const val TAG = "BaseRepository"

suspend fun BaseRepository.setValidCurrency(api: HomeApi, currencyCode: String): Result<String?> {
    return try {
        val isNetworkAvailable = networkManager.isInternetAvailable()
        if (!isNetworkAvailable) {
            throw NoInternetException()
        }
        // currencyCode is sent as the "scc" pair, and httpPostWithoutBody decides where that pair
        // goes in the request.
        val call = api.httpPostWithoutBody(
            "userservice/v1/set/valid/currency",
            Pair("scc", currencyCode)
        )
        // The body is parsed before the status is checked, so a reply that does not fit BaseData
        // fails here instead of in the branches below.
        val body = call.body<BaseData<String>>()
        Log.d(TAG, "getNormalResponseKtor: url -> ${call.request.url}")
        Log.d(TAG, "getNormalResponseKtor: headers -> ${call.request.headers}")
        Log.d(TAG, "getNormalResponseKtor: request body -> ${call.request.content}")
        Log.d(TAG, "getNormalResponseKtor: body -> $body")
        if (call.status.value == HttpStatusCode.OK.value) {
            // Success needs both HTTP 200 and an envelope code of 200. For example, HTTP 200 with
            // code 401 goes to the else branch, which uses the status text as the fallback
            // message.
            if (body.code != null && body.code == HttpStatusCode.OK.value) {
                Result.success(body.data)
            } else {
                throw throwExceptionBasedOnResponseCode(body.code, body.message ?: call.status.description)
            }
        } else {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
    } catch (e: Throwable) {
        Log.e(TAG, "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
