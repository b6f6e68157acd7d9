/*
 * Wraps the SDK's user-authentication HTTP endpoints and its cellular SNA request behind suspend
 * functions that return ApiResponse values. Most methods run one apiManager.userAuthAPI call
 * inside makeApiCall from BaseRepository and convert the reply with handleResponse. verifyOTP and
 * verifySSOCode first merge the SDK's global uid, token and asId into their parameters through
 * buildQueryParams. makeSNACall instead goes through a lazily built cellular network object that
 * shares apiManager's sekuraApi, and events are handed straight to EventApiRepository.
 */
package com.prirador.v2.android.sdk.repository

import android.app.Activity
import android.net.Uri
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.network.api.ApiManager
import com.prirador.v2.android.sdk.network.cellular.PriradorCellularNetwork
import com.prirador.v2.android.sdk.network.cellular.PriradorCellularNetworkImpl
import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import com.prirador.v2.android.sdk.utils.ApiResponse
import com.prirador.v2.android.sdk.utils.handleResponse
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * PublishedApi lets public inline functions of the SDK reach this internal class and its marked
 * members.
 */
@PublishedApi
internal class UserAuthApiRepository(context: Activity, userAuthTimeout: Long, snaTimeout: Long) : BaseRepository() {

    @PublishedApi
    internal val activity = context

    /**
     * Both timeouts go to ApiManager, and its sekuraApi is reused by the cellular network object,
     * so HTTP and SNA calls share one ApiManager.
     */
    @PublishedApi
    internal val apiManager = ApiManager(context, userAuthTimeout, snaTimeout)
    /**
     * Built lazily, so the cellular network object is only created on the first SNA call. That
     * first access happens inside makeSNACall's try block, so a failing constructor comes
     * back as an Error result.
     */
    private val priradorCellularNetwork: PriradorCellularNetwork by lazy {
        PriradorCellularNetworkImpl(activity, apiManager.sekuraApi)
    }

    companion object {
        // Adds the SDK's uid, token and asId to the given parameters when they are set.
        fun buildQueryParams(
            repository: UserAuthApiRepository, map: Map<String, String>
        ): LinkedHashMap<String, String> {
            // A LinkedHashMap keeps the caller's keys in order, with the SDK values added after
            // them. A caller key with the same name is overwritten in place, so
            // {"a":"1","uid":"x"} with an SDK uid of "u" becomes {"a":"1","uid":"u"}.
            val queryParams = LinkedHashMap<String, String>()
            queryParams.putAll(map)

            // uid is nullable and skipped when blank, while token and asId below are only checked
            // for emptiness, so a whitespace-only token is still sent.
            if (!PriradorSDK.uid.isNullOrBlank()) {
                queryParams["uid"] = PriradorSDK.uid!!
            }

            if (PriradorSDK.token.isNotEmpty()) {
                queryParams["token"] = PriradorSDK.token
            }

            if (PriradorSDK.asId.isNotEmpty()) {
                queryParams["asId"] = PriradorSDK.asId
            }

            return queryParams
        }

        fun sendEvent(queryParams: LinkedHashMap<String, String>) {
            EventApiRepository.sendEvent(queryParams)
        }
    }

    /**
     * Instance entry point for the companion's sendEvent; the map is passed on unchanged, without
     * buildQueryParams.
     */
    fun pushEvent(eventData: LinkedHashMap<String, String>) = sendEvent(eventData)

    suspend fun getTransactionStatus(
        transactionId: String
    ): ApiResponse<TransactionStatusResponse> = makeApiCall {
        // Unlike getSNATransactionStatus, this request carries no query parameters, only the
        // transaction id.
        apiManager.userAuthAPI.getTransactionStatus(transactionId).handleResponse()
    }

    suspend fun getSNATransactionStatus(
        queryParams: Map<String, String>, transactionId: String
    ): ApiResponse<TransactionStatusResponse> = makeApiCall {
        apiManager.userAuthAPI.getSNATransactionStatus(transactionId, queryParams).handleResponse()
    }

    suspend fun getState(queryParams: Map<String, String>): ApiResponse<StateApiResponse> = makeApiCall {
        apiManager.userAuthAPI.getState(queryParams).handleResponse()
    }

    suspend fun makeSNACall(url: String): ApiResponse<Any?> {
        // Every exception except cancellation is turned into ApiResponse.Error with cause
        // "sdk_error", so callers only see a throw from this method when it is cancelled.
        try {
            return priradorCellularNetwork.requestOverCellular(Uri.parse(url))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = JSONObject()
            error.put("cause", "sdk_error")
            // A message-less exception still gets a non-null brief, so the error JSON always has
            // both keys.
            error.put("brief", e.message ?: "Unknown Exception triggered.")
            return ApiResponse.Error(error)
        }
    }

    suspend fun postIntent(
        merchantId: String, intentBody: PostIntentRequestBody
    ): ApiResponse<IntentResponse> = makeApiCall {
        apiManager.userAuthAPI.postIntent(merchantId, intentBody).handleResponse()
    }

    suspend fun getMerchantConfig(
        merchantId: String, queryParams: Map<String, String>
    ): ApiResponse<MerchantConfigResponse> = makeApiCall {
        apiManager.userAuthAPI.getMerchantConfig(merchantId, queryParams).handleResponse()
    }

    suspend fun verifyOTP(
        queryParams: LinkedHashMap<String, String>, pathhash: String
    ): ApiResponse<TransactionStatusResponse> = makeApiCall {
        // Only the two verify calls add the SDK identifiers; the other endpoints send their query
        // maps as given.
        apiManager.userAuthAPI.verifyOTP(pathhash, buildQueryParams(this, queryParams))
            .handleResponse()
    }

    suspend fun verifySSOCode(
        queryParams: Map<String, String>, code: String
    ): ApiResponse<TransactionStatusResponse> = makeApiCall {
        apiManager.userAuthAPI.verifySSOCode(code, buildQueryParams(this, queryParams)).handleResponse()
    }

}
