// A stand-in for the PriraDor vendor's sign-in service (user-auth, events and the silent network
// auth host), for tests on this machine. It keeps its state in memory and computes each answer
// from the request: the OTP it "sends" (kept in an outbox) is the code that verifies.
package com.prirador.stubserver

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondRedirect
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts on 127.0.0.1:[port]. [silentAuthApps] are the app ids whose config enables silent network
 * auth. [userAuthUrl], [eventsUrl] and [snaUrl] are the base URLs to give the SDK.
 */
class PriraDorVendorServer(val port: Int, private val silentAuthApps: Set<String> = emptySet()) {
    val baseUrl = "http://127.0.0.1:$port/"
    val userAuthUrl = "${baseUrl}user-auth/"
    val eventsUrl = "${baseUrl}events/"
    val snaUrl = "${baseUrl}sna/"

    /** A message the service sent to a phone number or an email address. */
    data class Message(val to: String, val channel: String, val text: String, val otp: String)

    private class Session(val state: String, val appId: String, val installationId: String) {
        var requestId: String = ""
        var channel: String = ""
        var communicationMode: String? = null
        var identity: String = ""
        var identityType: String = "MOBILE"
        var otp: String? = null
        var ssoCode: String? = null
        var truecallerState: String? = null
        var snaDone = false
        var status = "PENDING"
        var uid: String? = null
        var token: String? = null
        var failure: String? = null
    }

    private val random = SecureRandom()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val uids = ConcurrentHashMap<String, String>()
    private val boundContacts = ConcurrentHashMap<String, MutableSet<String>>()
    private val truecallerCodes = ConcurrentHashMap<String, String>()
    val outbox = CopyOnWriteArrayList<Message>()
    val events = CopyOnWriteArrayList<Map<String, String>>()

    /** The channel chosen for each intent, in order. */
    val intents = CopyOnWriteArrayList<String>()

    /** Told of each token the service issues, with the contact it verified (the merchant's backend checks tokens with the service). */
    var onTokenIssued: (token: String, identity: String) -> Unit = { _, _ -> }

    /** The last message sent to [to] (a number with its country code, or an email). */
    fun lastMessageTo(to: String): Message? = outbox.lastOrNull { it.to == to }

    private var engine: EmbeddedServer<*, *>? = null

    fun start(): PriraDorVendorServer {
        engine = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(ContentNegotiation) { json() }
            routing {
                get("/user-auth/v1/state") {
                    val appId = call.parameters["appId"].orEmpty()
                    if (appId.isBlank()) return@get call.error(HttpStatusCode.Unauthorized, "401", "appId is missing")
                    val state = "st-" + UUID.randomUUID()
                    sessions[state] = Session(state, appId, call.parameters["inId"].orEmpty())
                    call.respond(buildJsonObject { put("state", state) })
                }
                get("/user-auth/v1/merchant/{state}/config") {
                    val session = call.session() ?: return@get
                    val appId = call.parameters["appId"].orEmpty()
                    if (appId != session.appId) return@get call.error(HttpStatusCode.Unauthorized, "401", "UnAuthorized request")
                    call.respond(merchantConfig(session))
                }
                post("/user-auth/v1/merchant/{state}/intent") {
                    val session = call.session() ?: return@post
                    val body = JsonObjectReader(call.receiveText())
                    val answer = intent(session, body)
                    intents.add(session.channel)
                    call.respond(answer)
                }
                get("/user-auth/v1/transaction/{state}/status") {
                    val session = call.session() ?: return@get
                    call.respond(transactionStatus(session))
                }
                get("/user-auth/v1/transaction/{state}/sna-status") {
                    val session = call.session() ?: return@get
                    call.respond(snaStatus(session, call.parameters["lapseMeta"]))
                }
                get("/user-auth/v1/verify/{state}/otp") {
                    val session = call.session() ?: return@get
                    val otp = call.parameters["otp"]
                    if (otp.isNullOrEmpty()) return@get call.error(HttpStatusCode.BadRequest, "7112", "Empty OTP")
                    if (otp != session.otp) return@get call.error(HttpStatusCode.BadRequest, "7118", "Incorrect OTP")
                    call.respond(succeed(session))
                }
                get("/user-auth/v1/verify/{state}/code") {
                    val session = call.session() ?: return@get
                    verifyCode(call, session)
                }
                // The provider's consent page of an SSO channel: it sends the browser back to the
                // app's redirect URI with a code for the session.
                get("/user-auth/sso/authorize") {
                    val session = sessions[call.parameters["state"].orEmpty()]
                        ?: return@get call.error(HttpStatusCode.NotFound, "404", "Unknown state")
                    val code = "sso-" + UUID.randomUUID()
                    session.ssoCode = code
                    // The stub sends the browser straight back with only the code, with no sign-in
                    // or consent screen and without echoing the state it was given, unlike an
                    // OAuth 2.0 authorization endpoint, which returns the request's state with the
                    // code.
                    call.respondRedirect("${call.parameters["redirect_uri"]}?code=$code")
                }
                // The Truecaller app's consent for a Truecaller state: it grants an authorization code.
                get("/truecaller/consent") {
                    val tcState = call.parameters["state"].orEmpty()
                    if (sessions.values.none { it.truecallerState == tcState }) {
                        return@get call.error(HttpStatusCode.NotFound, "404", "Unknown Truecaller state")
                    }
                    val code = "tc-" + UUID.randomUUID()
                    truecallerCodes[code] = tcState
                    call.respond(buildJsonObject { put("authorizationCode", code) })
                }
                // The carrier's silent network auth URL, reached over mobile data.
                get("/sna/v1/{state}") {
                    val session = sessions[call.parameters["state"].orEmpty()]
                        ?: return@get call.respondText("unknown", status = HttpStatusCode.NotFound)
                    session.snaDone = true
                    call.respondText("OK")
                }
                get("/events/event") {
                    events.add(call.parameters.entries().associate { it.key to it.value.first() })
                    call.respondText("", status = HttpStatusCode.OK)
                }
            }
        }.start(wait = false)
        return this
    }

    fun stop() {
        engine?.stop(0, 1000)
    }

    private suspend fun ApplicationCall.session(): Session? {
        val session = sessions[parameters["state"].orEmpty()]
        if (session == null) error(HttpStatusCode.NotFound, "404", "Unknown state")
        return session
    }

    private suspend fun ApplicationCall.error(status: HttpStatusCode, code: String, message: String) {
        respond(status, buildJsonObject {
            put("errorCode", code)
            put("errorMessage", message)
        })
    }

    private fun merchantConfig(session: Session): JsonObject = buildJsonObject {
        put("authType", "OTP")
        put("isMFAEnabled", false)
        put("channelConfig", buildJsonArray {
            add(channelConfig("MOBILE", listOf("PHONE" to "INPUT", "OTP" to "OTP", "WHATSAPP" to "BUTTON", "TRUE_CALLER" to "BUTTON", "SILENT_AUTH" to "BUTTON")))
            add(channelConfig("EMAIL", listOf("EMAIL" to "INPUT", "OTP" to "OTP", "GMAIL" to "BUTTON", "DEVICE" to "BUTTON")))
        })
        put("merchant", buildJsonObject {
            put("priradorId", session.appId)
            put("loginURI", "prirador.${session.appId.lowercase()}://prirador")
            put("config", buildJsonObject { put("isSilentAuthEnabled", session.appId in silentAuthApps) })
        })
        // Contacts verified before on this installation are offered for one tap.
        put("deviceBindIdentity", buildJsonArray {
            boundContacts[session.installationId].orEmpty().forEach { contact ->
                add(buildJsonObject {
                    put("value", contact)
                    put("type", "phone")
                    put("carrier", "jio")
                    put("dbiId", "dbi-" + contact.hashCode().toUInt())
                })
            }
        })
    }

    private fun channelConfig(identifierType: String, channels: List<Pair<String, String>>) = buildJsonObject {
        put("identifierType", identifierType)
        put("channel", buildJsonArray {
            channels.forEach { (name, type) ->
                add(buildJsonObject {
                    put("name", name)
                    put("type", type)
                    if (type == "OTP") put("otpLength", 6)
                })
            }
        })
    }

    private fun intent(session: Session, body: JsonObjectReader): JsonObject {
        val channel = body.string("channel")
        val mobile = body.string("mobile")
        val email = body.string("email")
        session.requestId = "req-" + UUID.randomUUID()
        session.status = "PENDING"
        session.failure = null
        val boundContact = body.stringList("communicationModes").firstOrNull()
        return when {
            // A tap on a contact already verified on this installation: verified at once.
            body.string("type") == "BUTTON" && boundContact != null &&
                boundContacts[session.installationId]?.contains(boundContact) == true -> {
                session.identity = boundContact
                session.channel = "ONETAP"
                quantumLeapResponse(session, intent = null, polling = false, oneTap = succeed(session)["oneTap"])
            }
            channel == "GMAIL" || channel == "FACEBOOK" -> {
                session.channel = channel
                val redirect = body.string("loginUri")
                quantumLeapResponse(
                    session,
                    intent = "${userAuthUrl}sso/authorize?state=${session.state}&redirect_uri=$redirect",
                    polling = false
                )
            }
            channel == "TRUE_CALLER" -> {
                session.channel = channel
                val tcState = "tcs-" + UUID.randomUUID()
                session.truecallerState = tcState
                quantumLeapResponse(session, intent = "truecallersdk://truesdk?state=$tcState", polling = false)
            }
            channel == "WHATSAPP" -> {
                session.channel = channel
                quantumLeapResponse(session, intent = "https://wa.me/910000000000?text=${session.requestId}", polling = true)
            }
            // Silent network auth when the app enables it and the device can run it.
            mobile != null && body.boolean("isWhatsAppEnabled") -> {
                session.identity = mobile
                session.channel = "SILENT_AUTH"
                session.communicationMode = "SILENT_AUTH"
                quantumLeapResponse(session, intent = "${snaUrl}v1/${session.state}", polling = true, timeout = 2_000, interval = 200)
            }
            // A passkey for a number already verified on this installation when the device supports
            // it, unless this is the fallback after a failed passkey.
            mobile != null && body.boolean("ssEnabled") && !body.boolean("isWebAuthnFallback") &&
                boundContacts[session.installationId]?.contains(mobile) == true -> {
                session.identity = mobile
                session.identityType = "MOBILE"
                session.channel = "DEVICE"
                quantumLeapResponse(session, intent = passkeyRequest(session), polling = false)
            }
            mobile != null -> sendOtp(session, mobile, "MOBILE", "SMS")
            email != null -> sendOtp(session, email, "EMAIL", "EMAIL")
            else -> buildJsonObject {
                put("errorCode", "4000")
                put("errorMessage", "The request values are incorrect")
            }
        }
    }

    private fun sendOtp(session: Session, to: String, identityType: String, mode: String): JsonObject {
        val otp = (100000 + random.nextInt(900000)).toString()
        session.identity = to
        session.identityType = identityType
        session.channel = "OTP"
        session.communicationMode = mode
        session.otp = otp
        outbox.add(Message(to, mode, "<#> $otp is your verification code.", otp))
        return quantumLeapResponse(session, intent = null, polling = true)
    }

    private fun quantumLeapResponse(
        session: Session,
        intent: String?,
        polling: Boolean,
        timeout: Long = 60_000,
        interval: Long = 300,
        oneTap: JsonElement? = null
    ) = buildJsonObject {
        put("quantumLeap", quantumLeap(session, intent, polling, timeout, interval))
        if (oneTap != null) put("oneTap", oneTap)
    }

    private fun quantumLeap(session: Session, intent: String?, polling: Boolean, timeout: Long = 60_000, interval: Long = 300) =
        buildJsonObject {
            put("channel", session.channel)
            put("intent", intent?.let { JsonPrimitive(it) } ?: JsonNull)
            put("channelAuthToken", session.requestId)
            put("asId", "as-" + session.state)
            put("uid", uidOf(session))
            put("pollingRequired", polling)
            put("timerSettings", buildJsonObject {
                put("timeout", timeout)
                put("interval", interval)
            })
            put("communicationMode", session.communicationMode?.let { JsonPrimitive(it) } ?: JsonNull)
        }

    private fun passkeyRequest(session: Session): String = buildJsonObject {
        put("isRegistration", true)
        put("data", buildJsonObject {
            put("challenge", UUID.randomUUID().toString().replace("-", ""))
            put("rp", buildJsonObject {
                put("id", "127.0.0.1")
                put("name", "Sign-in stand-in")
            })
            put("user", buildJsonObject {
                put("id", uidOf(session))
                put("name", session.identity)
                put("displayName", session.identity)
            })
            put("pubKeyCredParams", buildJsonArray {
                add(buildJsonObject {
                    put("type", "public-key")
                    put("alg", -7)
                })
            })
            put("timeout", 60000)
            put("attestation", "none")
        }.toString())
    }.toString()

    private fun uidOf(session: Session): String =
        uids.getOrPut(session.identity.ifBlank { session.installationId }) { "uid-" + UUID.randomUUID() }

    /** Marks the session verified and binds the contact to the installation. */
    private fun succeed(session: Session): JsonObject {
        session.status = "SUCCESS"
        val uid = uidOf(session)
        session.uid = uid
        val token = session.token ?: ("tok-" + UUID.randomUUID()).also { session.token = it; onTokenIssued(it, session.identity) }
        if (session.identityType == "MOBILE" && session.identity.isNotBlank()) {
            boundContacts.getOrPut(session.installationId) { ConcurrentHashMap.newKeySet() }.add(session.identity)
        }
        return buildJsonObject {
            put("authDetail", authDetail(session))
            put("oneTap", buildJsonObject {
                put("status", "SUCCESS")
                put("requestId", session.requestId)
                put("data", buildJsonObject {
                    put("token", token)
                    put("userId", uid)
                    put("timestamp", System.currentTimeMillis().toString())
                    put("identities", buildJsonArray {
                        add(buildJsonObject {
                            put("identityType", session.identityType)
                            put("identityValue", session.identity)
                            put("channel", session.channel)
                            put("verified", true)
                        })
                    })
                })
            })
        }
    }

    private fun authDetail(session: Session) = buildJsonObject {
        put("status", session.status)
        put("communicationMode", session.communicationMode?.let { JsonPrimitive(it) } ?: JsonNull)
        put("communicationDelivered", session.otp != null)
        put("channel", session.channel)
        put("token", session.requestId)
        session.failure?.let { put("errorDetails", it) }
        put("user", buildJsonObject { session.uid?.let { put("uid", it) } })
    }

    private fun transactionStatus(session: Session): JsonObject =
        if (session.status == "SUCCESS") succeed(session)
        else buildJsonObject { put("authDetail", authDetail(session)) }

    private fun snaStatus(session: Session, lapseMeta: String?): JsonObject = when {
        session.snaDone -> succeed(session).let { verified ->
            buildJsonObject {
                verified.forEach { (k, v) -> put(k, v) }
                put("quantumLeap", quantumLeap(session, null, false))
            }
        }
        // The SDK gave up on the carrier check: the OTP goes by SMS instead.
        lapseMeta != null -> {
            val fallback = sendOtp(session, session.identity, "MOBILE", "SMS")
            session.status = "FAILED"
            val failed = authDetail(session)
            // The OTP sent instead is a new pending transaction.
            session.status = "PENDING"
            buildJsonObject {
                put("authDetail", failed)
                put("quantumLeap", fallback["quantumLeap"]!!)
            }
        }
        else -> buildJsonObject { put("authDetail", authDetail(session)) }
    }

    private suspend fun verifyCode(call: ApplicationCall, session: Session) {
        val code = call.parameters["code"]
        val ssoSdkResponse = call.parameters["ssoSdkResponse"]
        val webauthnData = call.parameters["webauthnData"]
        when {
            code != null && code == session.ssoCode -> call.respond(succeed(session))
            ssoSdkResponse != null -> {
                val response = JsonObjectReader(ssoSdkResponse)
                val tcCode = response.string("code")
                val tcState = tcCode?.let { truecallerCodes.remove(it) }
                if (response.boolean("success") && tcState != null && tcState == session.truecallerState) {
                    session.identityType = "MOBILE"
                    call.respond(succeed(session))
                } else {
                    session.failure = response.string("errorMessage") ?: "SSO response refused"
                    call.error(HttpStatusCode.BadRequest, response.string("errorCode") ?: "400", session.failure!!)
                }
            }
            webauthnData != null -> call.error(HttpStatusCode.BadRequest, "9010", "Passkey response not recognised")
            else -> call.error(HttpStatusCode.BadRequest, "400", "Invalid code")
        }
    }

    /** Reads the fields of a JSON object body. */
    private class JsonObjectReader(text: String) {
        private val obj: JsonObject = try {
            kotlinx.serialization.json.Json.parseToJsonElement(text).jsonObject
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }

        fun string(key: String): String? =
            (obj[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.ifBlank { null }

        fun boolean(key: String): Boolean = (obj[key] as? JsonPrimitive)?.content == "true"

        fun stringList(key: String): List<String> =
            (obj[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content } ?: emptyList()
    }
}
