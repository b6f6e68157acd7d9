/*
 * Runs GenericRepoImpl.validateName over a real Ktor client against a local JDK HttpServer, which
 * records each request and answers with a fixed JSON body. Repository code reaches its API,
 * network and data-store helpers through a Hilt entry point. So repo() first builds those helpers,
 * marks the network as Wi-Fi and hands them to EntryPointTestApp before the repository is used.
 * Each test sets `answer`, then checks the result, the error type and message, and the recorded
 * request line.
 */
package com.fendelor.domain.repository

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.dataStore.DataStoreManagerImpl
import com.fendelor.domain.dataStore.UserPreferencesSerializer
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.utilities.exceptions.InvalidNameException
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import com.sun.net.httpserver.HttpServer
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress

/** Gives BaseRepository its entry point the way the Hilt application does. */
class EntryPointTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * This must be set before any repository call looks up its entry point; repo() sets it.
     */
    lateinit var entryPoint: EntryPointInstanceProvider
    /**
     * Hilt's entry-point lookup asks the application for this component, so returning the test
     * object here is how it gets found.
     */
    override fun generatedComponent(): Any = entryPoint
}

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class GenericRepoImplTest {

    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    private var answer = ""

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back later through
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI}"
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Every request gets status 200 whatever its path, and only the JSON envelope in the
            // body differs.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun repo(): GenericRepoImpl {
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val client = HttpClient(OkHttp) {
            // The base URL points at this test's port, so the APIs' relative paths reach the local
            // server.
            defaultRequest { url("http://127.0.0.1:${server.address.port}/") }
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; coerceInputValues = true }) }
        }
        val genericApi = GenericApi(app, client)
        val networkManager = NetworkManager(app)
        // NetworkManager reads connectivity through the manager SocketManager hands it at start.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network Wi-Fi capabilities, so the network check sees a connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // Reflection writes the private field directly, so renaming that field in NetworkManager
        // would make getDeclaredField throw NoSuchFieldException.
        NetworkManager::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .set(networkManager, connectivity)
        val dataStore = DataStoreManagerImpl(app, UserPreferencesSerializer())
        // Implementing GeneratedComponent lets Hilt's entry-point lookup cast this object straight
        // to the provider interface.
        app.entryPoint = object : EntryPointInstanceProvider, GeneratedComponent {
            override fun provideGenericApi() = genericApi
            override fun provideNetworkManager() = networkManager
            override fun provideDataStoreManager(): DataStoreManager = dataStore
        }
        return GenericRepoImpl(genericApi, AuthApi(app, client), CFileLinkProvider())
    }

    @Test
    fun validNameIsAcceptedFromTheEnvelope() = runBlocking {
        answer = """{"code":200,"message":"valid","data":{}}"""
        // Code 200 in the envelope counts as success even though the data is empty.
        val result = repo().validateName("asha")
        assertTrue(result.isSuccess)
        assertEquals(listOf("POST /userservice/v1/username/validate?name=asha"), requests)
    }

    @Test
    fun envelopeCode2003BecomesInvalidNameException() = runBlocking {
        answer = """{"code":2003,"message":"Name already taken"}"""
        val error = repo().validateName("asha").exceptionOrNull()
        // Envelope code 2003 becomes an InvalidNameException that carries the server's message.
        assertTrue(error is InvalidNameException)
        assertEquals("Name already taken", error?.message)
    }
}
