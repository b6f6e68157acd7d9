/*
 * Lazily builds an OkHttp client with fixed 30-second timeouts and a lenient-Gson Retrofit
 * EventAPI against the events base URL. The client is created only when eventApi is first
 * accessed.
 */
package com.prirador.v2.android.sdk.network.api

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EventApiManager {
    private val gson = GsonBuilder()
        .setLenient()
        .create()

    private val eventClient = lazy {
        val client = OkHttpClient.Builder()
        client.connectTimeout(30, TimeUnit.SECONDS)
        client.readTimeout(30, TimeUnit.SECONDS)
        client.writeTimeout(30, TimeUnit.SECONDS)
        return@lazy client.build()
    }

    val eventApi by lazy {
        Retrofit.Builder()
            .baseUrl(PriradorHosts.eventsBaseUrl)
            .client(eventClient.value)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(EventAPI::class.java)
    }

}
