/*
 * Declares the user-auth endpoints as Retrofit suspend functions that return the raw Response, so
 * every caller must check the HTTP status itself, for example through handleResponse. Each @Path
 * argument fills its placeholder in the relative URL, and each entry of a @QueryMap becomes one
 * query parameter. The status, SNA status and both verify calls share TransactionStatusResponse,
 * so their callers read the same authDetail, oneTap and quantumLeap fields.
 */
package com.prirador.v2.android.sdk.network.api

import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The user-auth service: state, merchant config, intent, transaction status, verification.
 */
interface UserAuthAPI {
    @GET("v1/state")
    suspend fun getState(@QueryMap queryParams: Map<String, String>): Response<StateApiResponse>

    @GET("v1/merchant/{merchantId}/config")
    suspend fun getMerchantConfig(
        @Path("merchantId") merchantId: String,
        @QueryMap queryParams: Map<String, String>
    ): Response<MerchantConfigResponse>

    @POST("v1/merchant/{merchantId}/intent")
    suspend fun postIntent(
        @Path("merchantId") merchantId: String,
        @Body intentBody: PostIntentRequestBody
    ): Response<IntentResponse>

    @GET("v1/transaction/{transactionId}/status")
    suspend fun getTransactionStatus(@Path("transactionId") transactionId: String): Response<TransactionStatusResponse>

    @GET("v1/transaction/{transactionId}/sna-status")
    suspend fun getSNATransactionStatus(
        @Path("transactionId") transactionId: String,
        @QueryMap queryParams: Map<String, String>
    ): Response<TransactionStatusResponse>

    @GET("v1/verify/{pathhash}/otp")
    suspend fun verifyOTP(
        @Path("pathhash") pathhash: String,
        @QueryMap queryParams: Map<String, String>
    ): Response<TransactionStatusResponse>

    @GET("v1/verify/{code}/code")
    suspend fun verifySSOCode(
        @Path("code") code: String,
        @QueryMap queryParams: Map<String, String>
    ): Response<TransactionStatusResponse>

    /**
     * nonBffUrls has a getter, so the list is rebuilt from PriradorHosts.userAuthBaseUrl on every
     * read. Its one entry ends at v1/transaction/, which begins both the status and the sna-status
     * paths.
     */
    companion object {
        /** Polling calls: their successes are not reported as API events. */
        val nonBffUrls: List<String>
            get() = listOf("${PriradorHosts.userAuthBaseUrl}v1/transaction/")
    }
}
