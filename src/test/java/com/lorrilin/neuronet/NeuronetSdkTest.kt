package com.lorrilin.neuronet

import android.app.Application
import com.lorrilin.neuronet.domain.model.Event
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.model.NeuronetInitParams
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import com.sun.net.httpserver.HttpServer
import io.github.aakira.napier.Antilog
import io.github.aakira.napier.LogLevel
import io.github.aakira.napier.Napier
import java.util.concurrent.CountDownLatch
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeuronetSdkTest {

    private class Received(val authorization: String?, val body: String)

    private lateinit var server: HttpServer
    private val received = LinkedBlockingQueue<Received>()

    @Before
    fun startServer() {
        // other test classes in this JVM may have queued events while the SDK was down; run them now,
        // with no SDK up, so they are dropped instead of filling the next batch
        runBlocking { NeuronetSdk.processPendingOperations() }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/events") { exchange ->
            received.add(Received(exchange.requestHeaders.getFirst("Authorization"), exchange.requestBody.readBytes().decodeToString()))
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    /** The instances this test started: their coroutines end with the test. */
    private val started = mutableListOf<Neuronet>()

    @After
    fun stop() {
        Napier.takeLogarithm()
        NeuronetSdk.vaporize()
        // a flush that vaporize cancels still logs "No pending events to flush" (its count fails with the cancellation,
        // read as none), which the next test's latch would take for its own instance's initial flush
        runBlocking { withTimeout(60_000) { started.forEach { it.eventScope.coroutineContext.job.join() } } }
        server.stop(0)
    }

    private fun initialize(batchSize: Int) = runBlocking {
        val config = NeuronetConfig(
            "http://127.0.0.1:${server.address.port}/events", "1700000000000", "0",
            batchSize, 10000, emptyMap(), emptyMap(), false
        )
        NeuronetSdk.initialize(NeuronetInitParams(RuntimeEnvironment.getApplication(), config)).also { started += it }
    }

    private fun pendingCount(): Int = runBlocking {
        koinApplication!!.koin.get<NeuronetRepository>().getEventsCount().getOrThrow()
    }

    /** Waits up to 30 s for [count] pending events; [seen] tells what else happened on a failure. */
    private fun awaitPending(count: Int, seen: () -> String = { "" }) {
        repeat(600) { if (pendingCount() == count) return; Thread.sleep(50) }
        assertEquals(seen(), count, pendingCount())
    }

    private fun events(request: Received) = Json.parseToJsonElement(request.body).jsonArray

    @Test
    fun trackedEventsWaitInTheDatabaseUntilAFlushPostsThemWithTheSessionKey() {
        // initialize launches its own flush of what is already pending; wait until it has found nothing
        val initialFlushChecked = CountDownLatch(1)
        val errors = java.util.concurrent.ConcurrentLinkedQueue<String>()
        Napier.base(object : Antilog() {
            override fun performLog(priority: LogLevel, tag: String?, throwable: Throwable?, message: String?) {
                if (message == "No pending events to flush") initialFlushChecked.countDown()
                if (priority == LogLevel.ERROR) errors += "$message $throwable"
            }
        })
        val neuronet = initialize(batchSize = 20)
        assertTrue(initialFlushChecked.await(30, TimeUnit.SECONDS))
        neuronet.updateUserId("42")
        neuronet.trackEvent("call_started", linkedMapOf("creator" to "7"))
        neuronet.trackEvent("call_ended", linkedMapOf("seconds" to 30))
        awaitPending(2) { "errors $errors, still the SDK's instance: ${NeuronetSdk.neuronet === neuronet}, sent ${received.size}" }
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))

        neuronet.flushPendingEvents()

        val request = received.poll(30, TimeUnit.SECONDS)!!
        assertEquals("Bearer 1700000000000", request.authorization)
        // each track call inserts on its own coroutine, so the two may reach the database in either order
        val sent = events(request).associateBy { it.jsonObject["ep_event_name"]!!.jsonPrimitive.content }
        assertEquals(setOf("call_started", "call_ended"), sent.keys)
        assertEquals("42_1700000000000", sent.getValue("call_started").jsonObject["ep_session_id"]!!.jsonPrimitive.content)
        assertEquals("30", sent.getValue("call_ended").jsonObject["seconds"]!!.jsonPrimitive.content)
        awaitPending(0)
    }

    @Test
    fun anEventLeftFromAnEarlierSessionIsSentWithItsOwnSession() {
        val initialFlushChecked = CountDownLatch(1)
        Napier.base(object : Antilog() {
            override fun performLog(priority: LogLevel, tag: String?, throwable: Throwable?, message: String?) {
                if (message == "No pending events to flush") initialFlushChecked.countDown()
            }
        })
        val neuronet = initialize(batchSize = 20)
        assertTrue(initialFlushChecked.await(30, TimeUnit.SECONDS))
        runBlocking { koinApplication!!.koin.get<NeuronetRepository>().insertEvent(Event("app_open", emptyMap(), "1600000000500", "1600000000000")).getOrThrow() }

        neuronet.flushPendingEvents()

        val sent = events(received.poll(30, TimeUnit.SECONDS)!!).single().jsonObject
        assertEquals("0_1600000000000", sent["ep_session_id"]!!.jsonPrimitive.content)
        awaitPending(0)
    }

    @Test
    fun operationsQueuedBeforeInitializeRunOnceTheSdkIsUp() {
        NeuronetSdk.queueOperation("trackEvent(app_open)") {
            NeuronetSdk.requireNeuronet().trackEvent("app_open", linkedMapOf())
        }
        Thread.sleep(300)
        initialize(batchSize = 20)

        // initialize's own flush may already send the event once it is stored
        repeat(300) { if (received.isEmpty() && pendingCount() == 0) Thread.sleep(50) }
        NeuronetSdk.requireNeuronet().flushPendingEvents()
        assertEquals("app_open", events(received.poll(30, TimeUnit.SECONDS)!!)[0].jsonObject["ep_event_name"]!!.jsonPrimitive.content)
    }

    @Test
    fun anOperationQueuedOnceTheSdkIsUpStillRuns() {
        initialize(batchSize = 20)
        val ran = CountDownLatch(1)
        NeuronetSdk.queueOperation("flushPendingEvents") { ran.countDown() }
        assertTrue(ran.await(30, TimeUnit.SECONDS))
    }

    @Test
    fun reachingTheBatchSizeFlushesWithoutBeingAsked() {
        val neuronet = initialize(batchSize = 3)
        repeat(3) { neuronet.trackEvent("swipe_$it", linkedMapOf()) }

        // the inserts run on their own coroutines, so a flush may already start while the last one lands
        val sent = mutableListOf<String>()
        while (sent.size < 3) sent += events(received.poll(30, TimeUnit.SECONDS)!!).map { it.jsonObject["ep_event_name"]!!.jsonPrimitive.content }
        assertEquals(setOf("swipe_0", "swipe_1", "swipe_2"), sent.toSet())
        awaitPending(0)
    }

    @Test
    fun vaporizeShutsTheSdkDownSoTheNextInitializeBuildsAFreshInstance() {
        val first = initialize(batchSize = 20)
        NeuronetSdk.vaporize()
        assertFalse(NeuronetSdk.isInitialized())
        assertNotSame(first, initialize(batchSize = 20))
    }
}
