/*
 * Sends one event through AnalyticManagerImpl while the Neuronet SDK points at an HTTP server
 * running inside the test, then reads the JSON batch that arrives. The SDK is reset and
 * re-initialized before the event, so it uses this test's config. After the test it is reset again
 * and the server is stopped. The store serves a fixed map of settings, so the shared fields the
 * manager adds can be compared with values the caller also passed.
 */
package com.fendelor.analytics.manager

import android.app.Application
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.lorrilin.neuronet.NeuronetSdk
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.model.NeuronetInitParams
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticManagerImplTest {

    /**
     * These are read-only settings: getData returns the mapped value or the default, and setData
     * discards writes, so the map stays as it was built.
     */
    private class MemoryStore(private val values: Map<Int, Any>) : DataStoreManager {
        override val globalTrigger: SharedFlow<Int> = MutableSharedFlow()
        override val dataLoadedFlow: SharedFlow<UserPreferences> = MutableSharedFlow()
        /**
         * The cast is unchecked, so reading a key as a type other than the stored value's fails
         * where the result is used, not here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T> getData(keyId: Int, defaultValue: T): T = (values[keyId] ?: defaultValue) as T
        override suspend fun <T> setData(keyId: Int, value: T) = Unit
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = Unit
    }

    /**
     * Request bodies are kept in arrival order; the server's handler thread adds them and the test
     * thread polls them.
     */
    private val received = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the OS pick a free port, which is read back through server.address.port; a
     * backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/events") { exchange ->
            received.add(exchange.requestBody.readBytes().decodeToString())
            // A length of -1 means the reply has no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() {
        NeuronetSdk.vaporize()
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0)
    }

    @Test
    fun neuronetOnlyEventCarriesTheSharedFieldsOverCallerKeysExceptLanguage() {
        val app = RuntimeEnvironment.getApplication()
        // The endpoint URL carries the port chosen when the server started.
        val config = NeuronetConfig(
            "http://127.0.0.1:${server.address.port}/events", "1700000000000", "0",
            1, 10000, emptyMap(), emptyMap(), false
        )
        // An app started by an earlier test leaves the SDK up (initialize would return that instance) and may leave queued calls
        NeuronetSdk.vaporize()
        // Pending operations are processed before initialize, so anything queued for an earlier
        // SDK instance is handled before this instance starts.
        runBlocking {
            NeuronetSdk.processPendingOperations()
            NeuronetSdk.initialize(NeuronetInitParams(app, config))
        }
        // Key 0 holds 42, which the assertion expects as user_id. Key 36 holds IN, expected as
        // country_code. Key 20 holds en, which the event's own language_selected is expected to
        // override.
        val store = MemoryStore(mapOf(0 to 42L, 20 to "en", 36 to "IN"))
        val links = CFileLinkProvider()
        val manager = AnalyticManagerImpl(
            app, ConnectoAppsFlyer(app, links, store), MixPanelManager(app, links, store),
            FirebaseAnalyticsManager(app), NeuronetManager(app, links), store
        )

        // The caller passes its own user_id and language_selected, so the assertion can show which
        // source wins for each field.
        manager.logEvent(4, "wallet_opened", mapOf("user_id" to "caller", "language_selected" to "ta"))

        // Calls still running in an earlier test's app may add their own events first
        val event = generateSequence { received.poll(10, TimeUnit.SECONDS) }
            .flatMap { Json.parseToJsonElement(it).jsonArray.map { e -> e.jsonObject } }
            .first { it["ep_event_name"]?.jsonPrimitive?.content == "wallet_opened" }
        // Bodies arrive asynchronously. Each poll waits up to 10 s, each body is parsed as a JSON
        // array of events, and the first event named wallet_opened is taken. A poll that times out
        // returns null, which ends the sequence and makes first throw.
        val fields = listOf("ep_event_name", "user_id", "language_selected", "platform", "country_code", "app_build_number")
            .map { event[it]?.jsonPrimitive?.content }
        // Traced through: user_id comes out as 42 from the store although the caller passed
        // caller, while language_selected keeps the caller's ta rather than the stored en.
        assertEquals(listOf("wallet_opened", "42", "ta", "android", "IN", "20250172"), fields)
    }
}
