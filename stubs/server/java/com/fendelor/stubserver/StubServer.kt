// The backend stand-in: a small in-memory server on loopback that answers the app's REST endpoints
// (userservice, call-service, chat-service, feed-service, payments, campaign-service) in the app's
// {code, message, data} envelope, the chat websocket, the Neuronet analytics endpoint and the
// pre-signed audio upload target. Test code only; it stands in for the real backend, which is not here.
package com.fendelor.stubserver

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.contentType
import io.ktor.server.request.header
import io.ktor.server.request.receiveChannel
import io.ktor.server.request.receiveParameters
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.utils.io.toByteArray
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import java.util.Base64

/**
 * The server. `start(port)` binds 127.0.0.1 (0 = any free port) and returns the bound port; `stop()`
 * shuts it down. State lives in [store] and is kept across requests until [reset] or a new instance.
 * Paths: REST under the base URL `http://127.0.0.1:<port>/`, websocket at [WS_PATH], Neuronet events at
 * [EVENTS_PATH], audio uploads (PUT) under [UPLOAD_PATH].
 */
class StubServer {
    val store = Store()
    private var server: EmbeddedServer<*, *>? = null
    var port: Int = 0
        private set

    fun start(port: Int = 0): Int {
        check(server == null) { "already started" }
        val s = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(ContentNegotiation) { json(J) }
            install(WebSockets) { pingPeriodMillis = 10_000 }
            routing { routes(this) }
        }
        s.start(wait = false)
        this.port = runBlocking { s.engine.resolvedConnectors().first().port }
        server = s
        store.baseUrl = baseUrl
        return this.port
    }

    fun stop() {
        server?.stop(100, 1000)
        server = null
    }

    /** Drops all state (users, sessions, orders, messages, events...), keeps the catalogue defaults. */
    fun reset() = store.reset()

    val baseUrl get() = "http://127.0.0.1:$port/"
    val webSocketUrl get() = "ws://127.0.0.1:$port$WS_PATH"
    val eventsUrl get() = "http://127.0.0.1:$port$EVENTS_PATH"

    // ---- test-facing seeding and inspection ----

    /** A signed-up user (role USER) with a session; returns it (its jwt/refresh token in [User.jwt]/[User.refreshToken]). */
    fun createUser(mobile: String, name: String = "User$mobile", gender: String = "M", balance: Long = 0): User =
        synchronized(store) {
            store.userByMobile(mobile).also {
                it.name = name; it.gender = gender; it.role = "USER"; it.balance = balance
                store.issueTokens(it)
            }
        }

    /** A signed-up, verified creator; [online] puts them in the feeds as available for calls and chats. */
    fun createCreator(
        mobile: String, name: String = "Creator$mobile", callRate: Float = 10f, chatRate: Float = 5f,
        online: Boolean = true
    ): User = synchronized(store) {
        store.userByMobile(mobile).also {
            it.name = name; it.gender = "F"; it.role = "CREATOR"; it.verified = true
            it.dob = "01-01-2000"; it.avatar = "${store.baseUrl}static/avatar/creator/${it.id}.webp"
            it.callRate = callRate; it.chatRate = chatRate
            store.issueTokens(it)
            if (online) { it.online = true; it.onlineSince = store.now(); it.sessionId = store.nextId(); it.chatSessionId = it.sessionId }
        }
    }

    fun giveBalance(userId: Long, amount: Long) = synchronized(store) { store.user(userId).balance += amount }
    fun balanceOf(userId: Long): Long = synchronized(store) { store.user(userId).balance }
    fun earningsOf(userId: Long): Double = synchronized(store) { store.user(userId).earnings }
    fun setOnline(userId: Long, online: Boolean) = synchronized(store) {
        store.user(userId).apply { this.online = online; busy = false; if (online) onlineSince = store.now() }
    }

    /** The OTP last sent to [mobile] by `userservice/v1/otp/send`, or null. */
    fun lastOtp(mobile: String): String? = synchronized(store) { store.otps[mobile] }

    /** Vendor tokens (Prirador / Truecaller code) the server accepts, with the phone each stands for. */
    fun registerPriradorToken(token: String, mobile: String) = synchronized(store) { store.vendorTokens[token] = mobile }
    fun registerTruecallerCode(code: String, mobile: String) = synchronized(store) { store.vendorTokens[code] = mobile }

    /** Juspay is stood in as unpaid: only a test marks an order paid (credits the wallet) or failed. */
    fun markPaid(orderId: String) = synchronized(store) { store.completeOrder(store.orders.getValue(orderId)) }
    fun markFailed(orderId: String) = synchronized(store) { store.orders.getValue(orderId).status = "FAILED" }
    fun orders(): List<Order> = synchronized(store) { store.orders.values.toList() }

    /** Makes [userId]'s current jwt stale, so the next request gets 401 and the app refreshes it. */
    fun expireJwt(userId: Long) = synchronized(store) { store.jwts.values.removeIf { it == userId } }

    /** Moves the server's clock forward (call and chat durations, timers). */
    fun advanceClock(ms: Long) = synchronized(store) { store.clockOffset += ms }

    fun receivedEvents(): List<JsonElement> = synchronized(store) { store.analyticsEvents.toList() }
    fun receivedEventAuth(): List<String?> = synchronized(store) { store.analyticsAuth.toList() }
    /** Mixpanel's flushes (`{event, properties}` each) to the server URL the app gives it (base + "mixpanel"). */
    fun receivedMixpanel(): List<JsonElement> = synchronized(store) { store.mixpanelEvents.toList() }
    fun uploads(): Map<String, ByteArray> = synchronized(store) { store.uploads.toMap() }
    fun messages(chatId: String): List<ChatMsg> = synchronized(store) { store.messages[chatId].orEmpty().toList() }
    fun calls(): List<CallRec> = synchronized(store) { store.calls.values.toList() }
    fun ratings(): List<JsonObject> = synchronized(store) { store.ratings.toList() }
    fun reports(): List<JsonObject> = synchronized(store) { store.reports.toList() }
    fun feedback(): List<JsonObject> = synchronized(store) { store.feedback.toList() }
    fun user(id: Long): User = synchronized(store) { store.user(id) }
    fun userByMobile(mobile: String): User? = synchronized(store) { store.users.values.firstOrNull { it.mobile == mobile } }

    /** Sends a frame over the websocket to [userId] (e.g. a `ce` or `rt` a test wants to push). */
    fun pushToSocket(userId: Long, frame: JsonObject) = runBlocking { store.sockets.send(userId, frame) }

    private fun routes(r: Routing) {
        val api = Api(r, store)
        userService(api)
        callService(api)
        chatService(api)
        feedService(api)
        payments(api)
        chatSocket(r, store)
        signallingRoutes(r, store)
        // Neuronet analytics: a JSON array of events, Bearer session key; 200 and kept.
        for (path in listOf(EVENTS_PATH, EVENTS_PATH.trimEnd('/'))) r.post(path) {
            val text = call.receiveText()
            val auth = call.request.header("Authorization")
            val el = runCatching { J.parseToJsonElement(text) }.getOrNull()
            if (el !is JsonArray) return@post call.respondText("{}", ContentType.Application.Json, HttpStatusCode.BadRequest)
            synchronized(store) { store.analyticsEvents.addAll(el); store.analyticsAuth.add(auth) }
            call.respondText("{\"status\":\"ok\",\"count\":${el.size}}", ContentType.Application.Json)
        }
        // Mixpanel's track, engage and groups endpoints: a form whose `data` is a JSON array in base64; "1" is success.
        r.post("$MIXPANEL_PATH/{kind}/") {
            val data = call.receiveParameters()["data"]
            val el = runCatching { J.parseToJsonElement(String(Base64.getDecoder().decode(data!!), Charsets.UTF_8)) }.getOrNull()
            if (el is JsonArray && call.parameters["kind"] == "track") synchronized(store) { store.mixpanelEvents.addAll(el) }
            call.respondText(if (el is JsonArray) "1" else "0")
        }
        // Anything else: a 404 still in the envelope (the app decodes the body before the status).
        r.route("{...}") {
            handle { call.respond(HttpStatusCode.NotFound, obj("code" to 404, "message" to "No such endpoint: ${call.request.local.method.value} ${call.request.local.uri}")) }
        }
        // Target of the pre-signed URL from userservice/v1/audio/upload.
        r.put("$UPLOAD_PATH/{key}") {
            val key = call.parameters["key"]!!
            val bytes = call.receiveChannel().toByteArray()
            val known = synchronized(store) {
                val owner = store.uploadKeys[key]
                if (owner != null) { store.uploads[key] = bytes; store.user(owner).audioUploaded = true }
                owner != null
            }
            call.respondText("", status = if (known) HttpStatusCode.OK else HttpStatusCode.Forbidden)
        }
    }

    companion object {
        // The paths CFileLinkProvider derives from the base URL by default (websocket = base + "ws",
        // analytics = base + "events/").
        const val WS_PATH = "/ws"
        const val EVENTS_PATH = "/events/"
        const val MIXPANEL_PATH = "/mixpanel"
        const val UPLOAD_PATH = "/upload/audio"
    }
}

/** Starts the stand-in from the command line: `StubServerMain [port]` (default 8080); runs until the process ends. */
object StubServerMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer()
        // 8080 is the port CFileLinkProvider points at unless connecto.server.url says otherwise.
        val port = server.start(args.firstOrNull()?.toInt() ?: 8080)
        println("backend stand-in on ${server.baseUrl} (websocket ${server.webSocketUrl}, events ${server.eventsUrl})")
        Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
        Thread.currentThread().join()
    }
}

// ---------------------------------------------------------------------------------------------
// Shared helpers: JSON, envelope, auth, request reading
// ---------------------------------------------------------------------------------------------

internal val J = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }

/** An error answered in the envelope: `code` is the app's error code (1001..6002, 400, 401, 500). */
class ApiError(val code: Int, override val message: String, val http: HttpStatusCode = HttpStatusCode.OK) : Exception(message)

/** A paged answer: `{code, message, data:{content:[...]}}`. */
class Paged(val items: List<Any?>)

/** Builds a JSON object; null values are left out (the app's models default them). */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(pairs.filter { it.second != null }.associate { it.first to el(it.second) })

fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to el(it.value) })
    is Iterable<*> -> JsonArray(v.map { el(it) })
    else -> JsonPrimitive(v.toString())
}

/** What a handler sees: the call, the caller (when authenticated), the body and query. */
class Ctx(val call: ApplicationCall, val store: Store, private val caller: User?, val bodyText: String) {
    val user: User get() = caller ?: throw ApiError(401, "Unauthorized", HttpStatusCode.Unauthorized)
    val userOrNull: User? get() = caller
    val bodyEl: JsonElement? by lazy { if (bodyText.isBlank()) null else runCatching { J.parseToJsonElement(bodyText) }.getOrNull() }
    val body: JsonObject get() = bodyEl as? JsonObject ?: JsonObject(emptyMap())

    /** A query parameter; some app calls put them in headers instead, so those are read as well. */
    fun q(name: String): String? = call.request.queryParameters[name] ?: call.request.headers[name]
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun qReq(name: String): String = q(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "Missing $name")
    fun str(name: String): String? = (body[name] as? JsonPrimitive)?.contentOrNull
    fun long(name: String): Long? = (body[name] as? JsonPrimitive)?.let { it.longOrNull ?: it.contentOrNull?.toDoubleOrNull()?.toLong() }
    fun bool(name: String): Boolean? = (body[name] as? JsonPrimitive)?.booleanOrNull
    fun path(name: String): String = call.parameters[name] ?: throw ApiError(400, "Missing $name")
}

/**
 * Registers routes on [r] against [store]: [on] maps [path] for some methods; the handler's result
 * becomes the envelope's `data` ([Paged] → paged envelope); `auth` = the caller must present a live
 * `Authorization: Bearer <jwt>` (else HTTP 401, which makes the app refresh its token).
 */
class Api(val r: Route, val store: Store) {
    fun on(methods: List<HttpMethod>, path: String, auth: Boolean = true, h: suspend Ctx.() -> Any?) {
        methods.forEach { m ->
            r.route(path, m) {
                handle {
                    // A multipart body is left for the handler to read.
                    val multipart = call.request.contentType().match(ContentType.MultiPart.Any)
                    val text = if (multipart) "" else runCatching { call.receiveText() }.getOrDefault("")
                    val caller = synchronized(store) { store.userForAuth(call.request.headers.getAll("Authorization")) }
                    try {
                        if (auth && caller == null) throw ApiError(401, "Unauthorized", HttpStatusCode.Unauthorized)
                        val data = Ctx(call, store, caller, text).h()
                        val env = if (data is Paged) obj("code" to 200, "message" to "success", "data" to obj("content" to data.items))
                        else JsonObject(mapOf("code" to JsonPrimitive(200), "message" to JsonPrimitive("success"), "data" to el(data)))
                        call.respond(HttpStatusCode.OK, env)
                    } catch (e: ApiError) {
                        call.respond(e.http, obj("code" to e.code, "message" to e.message))
                    } catch (e: Exception) {
                        call.respond(HttpStatusCode.InternalServerError, obj("code" to 500, "message" to (e.message ?: e.toString())))
                    }
                }
            }
        }
    }
    fun get(path: String, auth: Boolean = true, h: suspend Ctx.() -> Any?) = on(GET, path, auth, h)
    fun post(path: String, auth: Boolean = true, h: suspend Ctx.() -> Any?) = on(POST, path, auth, h)
}

val GET = listOf(HttpMethod.Get)
val POST = listOf(HttpMethod.Post)
val PUT = listOf(HttpMethod.Put)
val DELETE = listOf(HttpMethod.Delete)
val PUT_OR_POST = listOf(HttpMethod.Put, HttpMethod.Post)
val GET_OR_POST = listOf(HttpMethod.Get, HttpMethod.Post)

internal fun JsonElement?.strOrNull(): String? = (this as? JsonPrimitive)?.contentOrNull
internal fun JsonElement?.longOrNull(): Long? = (this as? JsonPrimitive)?.let { it.longOrNull ?: it.contentOrNull?.toLongOrNull() }
internal fun JsonObject.s(k: String) = this[k].strOrNull()
internal fun JsonObject.l(k: String) = this[k].longOrNull()
