/*
 * Builds two app-wide Ktor clients, told apart by qualifiers: an OkHttp client for JSON requests
 * against a base URL, and a CIO client used for WebSockets. KtorHelpers supplies each
 * configuration step, and CFileLinkProvider supplies the base URL.
 */
package com.fendelor.domain.di

import com.fendelor.domain.interceptors.KtorHelpers
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object KtorClientProvider {

    @Provides
    @Singleton
    @HttpClientRegular
    fun provideHttpClient(
        ktorHelpers: KtorHelpers,
        cFileLinkProvider: CFileLinkProvider
    ): HttpClient {
        return HttpClient(OkHttp) {
            // Read once, when the singleton client is built, so a later change to prodBaseUrl does
            // not reach this client.
            val baseUrl = cFileLinkProvider.prodBaseUrl

            // Every request starts from these defaults, so a request that gives only a relative
            // path is resolved against baseUrl and sends JSON with UTF-8.
            defaultRequest { // Apply default config
                url { takeFrom(baseUrl) }
                contentType(
                    ContentType.Application.Json.withParameter("charset", "UTF-8")
                )
                accept(ContentType.Application.Json)
                ktorHelpers.addHeaders(this)
            }
            ktorHelpers.addAuth(this)
            ktorHelpers.addSerializationAndDeserialization(this)
            ktorHelpers.addLogger(this)
            ktorHelpers.addTimeouts(this)
        }
    }

    @Provides
    @Singleton
    @HttpClientWebSocket
    fun provideHttpClientWebSocket(ktorHelpers: KtorHelpers): HttpClient {
        // Only addWebSocket is applied here, so the base URL, headers, auth, logging and timeouts
        // of the regular client are not set on this one.
        return HttpClient(CIO) {
            ktorHelpers.addWebSocket(this)
        }
    }
}
