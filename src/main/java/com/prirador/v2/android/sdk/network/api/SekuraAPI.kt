package com.prirador.v2.android.sdk.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The silent network auth URL, called over the cellular network.
 */
interface SekuraAPI {
    @GET
    suspend fun callSnaUrl(@Url url: String): Response<String>
}
