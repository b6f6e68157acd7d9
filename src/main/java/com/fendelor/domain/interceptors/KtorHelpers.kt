/*
 * Builds and configures Ktor HTTP clients for the app's backend, with header values and tokens
 * read from DataStoreManager. getNewKtroClient makes a standalone Android-engine client with base
 * URL, JSON, the common headers and the raw JWT. addAuth installs bearer auth on an OkHttp config,
 * and its refresh step posts the stored refresh token through such a client, then saves the new
 * JWT or clears stored data. The other add functions each install one concern and return the same
 * config, so callers can chain them on one builder.
 */
package com.fendelor.domain.interceptors

import android.os.Build
import com.fendelor.analytics.manager.NeuronetManager
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.JWTRefreshApiBody
import com.fendelor.data.remote.auth.JWTResponse
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.DeviceDetailsManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.lorrilin.neuronet.NeuronetSdk
import dagger.Lazy
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.pingInterval
import io.ktor.client.request.accept
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json

@Singleton
class KtorHelpers @Inject constructor(
	private val dataStoreManager: DataStoreManager,
	private val json: Json,
	private val cFileLinkProvider: CFileLinkProvider,
    private val socketManager: Lazy<SocketManager>,
    private val neuronetManager: NeuronetManager,

    ) {

	/**
	 * A new client is built on every call, and it has no Auth plugin installed. The DefaultRequest
	 * block runs for each request, so the timestamp and token are read fresh each time. Here the
	 * Authorization value is the bare token, while addWebSocket prefixes it with "Bearer ".
	 */
	internal fun getNewKtroClient() = HttpClient(Android) {
		val prodBaseUrl = cFileLinkProvider.getProdBaseUrl()
		defaultRequest {
			url(prodBaseUrl)
			contentType(ContentType.Application.Json.withParameter("charset", "UTF-8"))
			accept(ContentType.Application.Json)
			addHeaders(this)
			headers {
				// Data store key 2 holds the JWT
				val jwtToken = dataStoreManager.getData(2, "")
				append(
					AUTHORIZATION, jwtToken
				)
			}
		}
		addSerializationAndDeserialization(this)
		addLogger(this)
	}


	fun addAuth(
		config: HttpClientConfig<OkHttpConfig>,
	): HttpClientConfig<OkHttpConfig> {
		config.install(Auth) {
			bearer {
				// Load tokens from DataStore (key 2: JWT, key 4: refresh token)
				loadTokens {
					val jwtToken = dataStoreManager.getData(2, "")
					val refreshToken = dataStoreManager.getData(4, "")
					// Returning null when either token is empty means the bearer provider has no
					// tokens to attach until both are stored.
					if (jwtToken.isNotEmpty() && refreshToken.isNotEmpty()) {
						BearerTokens(
							accessToken = jwtToken,
							refreshToken = refreshToken
						)
					} else {
						null
					}
				}
				// Refresh tokens
				refreshTokens {
					// Only the JWT is renewed, so the same refresh token is read here and returned
					// again in the new BearerTokens.
					val refreshToken = dataStoreManager.getData(4, "")
					// Running the request inside use closes the temporary client once the body is
					// decoded.
					val response = getNewKtroClient().use { client ->
						client.post {
							method = HttpMethod.Post
							url("userservice/v1/jwt/generate")
							setBody(JWTRefreshApiBody(refreshToken))
						}.body<BaseData<JWTResponse>>()
					}
					val newJwtToken = response.data?.jwt
					// When jwt is missing or empty, all stored data is cleared and null is
					// returned, so no new tokens are available for a retry.
					if (newJwtToken.isNullOrEmpty()) {
						dataStoreManager.clearData()
						null
					} else {
						// The JWT is saved before the socket is re-initialised, so any later read
						// of key 2, such as the default headers in addWebSocket, sees the new
						// token.
						dataStoreManager.setData(2, newJwtToken)
                        socketManager.get().init()
						BearerTokens(accessToken = newJwtToken, refreshToken = refreshToken)
					}
				}
			}
		}
		return config
	}

	/**
	 * Mutates the given builder and returns that same builder.
	 */
	fun addHeaders(builder: DefaultRequest.DefaultRequestBuilder): DefaultRequest.DefaultRequestBuilder {
		builder.headers {
			append(TIMESTAMP, System.currentTimeMillis().toString())
			append(PLATFORM, "android")
			append(OS_VERSION, Build.VERSION.RELEASE)
			append(APP_VERSION, "20250172")
			append(APP_VERSION_NAME, "1.5.3")
            append(FINGERPRINT, Build.FINGERPRINT)
			append(
				ANALYTICS_SESSION_ID, if (NeuronetSdk.isInitialized()) {
					val neuronet = NeuronetSdk.requireNeuronet()
					"${neuronet.copyConfig().userId}_${neuronet.copyConfig().sessionKey}"
				} else {
					""
				}
			)
			// Data store key 38 holds the user's currency code
			dataStoreManager.getData(38, "").let {
				// The currency header is left out entirely when no code is stored.
				if (it.isNotEmpty()) append(CURRENCY_CODE, it)
			}
			// The map holds at most one entry, "deviceId", and only when deviceDetails is not
			// null.
			LinkedHashMap<String, String>().apply {
                DeviceDetailsManager.deviceDetails?.let {
                    put("deviceId", it)
                }
			}.forEach {
				append(it.key, it.value)
			}
		}
		return builder
	}

	fun addLogger(builder: HttpClientConfig<*>): HttpClientConfig<*> {
		builder.install(Logging) {
			// Routes Ktor's log output to the app's Log.d under the tag KTOR.
			logger = object : Logger {
				override fun log(message: String) {
					Log.d("KTOR", "log: $message")
				}
			}
			// ALL writes request and response headers and bodies to that logger.
			level = LogLevel.ALL
		}
		return builder
	}


	fun addSerializationAndDeserialization(config: HttpClientConfig<*>): HttpClientConfig<*> {
		config.install(ContentNegotiation) {
			json(json)
		}
		return config
	}

	/**
	 * Timeouts are set at two layers, Ktor's HttpTimeout plugin and the OkHttp engine's connect,
	 * read and write timeouts. All of them are 30 000 ms.
	 */
	fun addTimeouts(builder: HttpClientConfig<OkHttpConfig>): HttpClientConfig<OkHttpConfig> {
		builder.install(HttpTimeout) {
			requestTimeoutMillis = 30000
			socketTimeoutMillis = 30000
		}
		builder.engine {
			config {
				connectTimeout(30000, TimeUnit.MILLISECONDS)
				readTimeout(30000, TimeUnit.MILLISECONDS)
				writeTimeout(30000, TimeUnit.MILLISECONDS)
			}
		}
		return builder
	}

	/**
	 * Sends a ping every 10 seconds. Its Logging install has no custom logger, unlike addLogger,
	 * so output goes to Ktor's default logger.
	 */
	fun addWebSocket(builder: HttpClientConfig<CIOEngineConfig>): HttpClientConfig<CIOEngineConfig> {
		builder.install(WebSockets) {
			pingInterval = 10.seconds
		}
		builder.defaultRequest {
			addHeaders(this)
			val jwtToken = dataStoreManager.getData(2, "")
			headers {
				append(
					HttpHeaders.Authorization,
					"Bearer $jwtToken"
				)
			}
		}
		builder.install(Logging) {
			level = LogLevel.ALL
		}
		return builder
	}

	companion object {

		/**
		 * Header names used by addHeaders and getNewKtroClient.
		 */
		const val ANALYTICS_SESSION_ID = "eloAnalyticsSessionKey"

		const val AUTHORIZATION = "Authorization"

		const val TIMESTAMP = "ts"

		const val PLATFORM = "platform"

		const val OS_VERSION = "osVersion"

		const val FINGERPRINT = "fingerPrint"

		const val APP_VERSION = "appVersion"

		const val APP_VERSION_NAME = "appVersionName"

		const val CURRENCY_CODE = "currencyCode"
	}


}
