// Backend stand-in (test code): chat-service endpoints, the chat websocket and served media.
package com.fendelor.stubserver

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.request.receiveMultipart
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Routing
import io.ktor.server.routing.RoutingNode
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.webSocket
import io.ktor.util.AttributeKey
import io.ktor.utils.io.readRemaining
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.io.readByteArray
import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.util.UUID

private fun iso(ms: Long) = Instant.ofEpochMilli(ms).toString()
private fun typName(t: Int) = when (t) { 0 -> "TEXT"; 1 -> "AUDIO"; 2 -> "RECHARGE"; 3 -> "SESSION_BREAK"; else -> "TEXT" }
private fun statusName(st: Int) = when (st) { 1 -> "sent"; 2 -> "delivered"; 3 -> "read"; else -> "pending" }

/** The latest chat session (a chat [CallRec]) with [chatId] that [u] is part of. */
private fun Store.chatOf(chatId: String?, u: User): CallRec? =
    calls.values.lastOrNull { it.isChat && it.chatId == chatId && (it.userId == u.id || it.creatorId == u.id) }

/** Open websocket sessions by user id. */
class SocketHub {
    private val sessions = HashMap<Long, MutableSet<DefaultWebSocketServerSession>>()
    fun add(uid: Long, s: DefaultWebSocketServerSession) = synchronized(this) { sessions.getOrPut(uid) { mutableSetOf() }.add(s) }
    fun remove(uid: Long, s: DefaultWebSocketServerSession) = synchronized(this) { sessions[uid]?.remove(s) }
    fun isConnected(uid: Long) = synchronized(this) { !sessions[uid].isNullOrEmpty() }

    /** Sends [frame] to every open socket of [uid]; false when none is open. */
    suspend fun send(uid: Long, frame: JsonObject): Boolean {
        val targets = synchronized(this) { sessions[uid]?.toList().orEmpty() }
        targets.forEach { runCatching { it.send(Frame.Text(frame.toString())) } }
        return targets.isNotEmpty()
    }
}

internal fun chatService(a: Api) {
    val s = a.store
    a.get("chat-service/get/message/prompts") {
        obj("prompts" to if (user.isCreator) listOf("Hi! How is your day going?", "What do you like to do on weekends?")
        else listOf("Hi!", "How are you?", "What music do you like?"))
    }
    a.post("chat-service/get/message/{chatId}") {
        val chatId = path("chatId")
        val size = (qLong("pageSize") ?: 20).toInt().coerceIn(1, 100)
        val epoch = qLong("epoch") ?: -1
        synchronized(s) {
            val u = user
            s.chatOf(chatId, u) ?: throw ApiError(400, "Not your chat")
            val cleared = s.chatClearedAt[u.id to chatId] ?: Long.MIN_VALUE
            val all = s.messages[chatId].orEmpty().filter { it.cts > cleared && (epoch < 0 || it.cts < epoch) }.sortedByDescending { it.cts }
            val page = all.take(size)
            // the next page starts below the oldest one sent; the app ends its paging on an empty page
            obj("ntcr" to page.lastOrNull()?.cts, "cntlst" to page.map { m ->
                obj("tmId" to m.tmId, "chId" to m.chatId, "mId" to m.mId, "sId" to m.sId, "rId" to m.rId, "cts" to iso(m.cts),
                    "uts" to iso(m.cts), "typ" to typName(m.typ), "mst" to statusName(m.status), "rd" to m.reply, "cnt" to m.content, "dur" to m.dur)
            })
        }
    }
    a.post("chat-service/delete/message/{chatId}") {
        val chatId = path("chatId")
        synchronized(s) {
            val u = user
            s.chatOf(chatId, u) ?: throw ApiError(400, "Not your chat")
            s.chatClearedAt[u.id to chatId] = s.now()
        }
        obj("message" to "deleted")
    }
    // Voice notes: multipart with an `audioInfo` JSON part ({dur, size}) and a `file` part.
    a.post("chat-service/upload") {
        var info: JsonObject? = null
        var bytes: ByteArray? = null
        call.receiveMultipart().forEachPart { part ->
            when (part) {
                is PartData.FormItem -> if (part.name == "audioInfo") info = runCatching { J.parseToJsonElement(part.value) as JsonObject }.getOrNull()
                is PartData.FileItem -> if (part.name == "file") bytes = part.provider().readRemaining().readByteArray()
                else -> {}
            }
            part.dispose()
        }
        val data = bytes ?: throw ApiError(400, "Missing file")
        val declared = info?.l("size")
        if (declared != null && declared != data.size.toLong()) throw ApiError(400, "Size does not match")
        val key = "${user.id}-${UUID.randomUUID()}.mp3"
        synchronized(s) { s.media[key] = data }
        obj("url" to "${s.baseUrl}media/chat/$key")
    }
}

/** Media uploaded through chat-service/upload. */
private fun mediaRoute(r: Routing, s: Store) {
    r.get("media/chat/{key}") {
        val bytes = synchronized(s) { s.media[call.parameters["key"]] }
        if (bytes == null) call.respond(HttpStatusCode.NotFound, obj("code" to 404, "message" to "not found"))
        else call.respondBytes(bytes, ContentType("audio", "mpeg"))
    }
}

/**
 * The image answered for [path] under static/ (avatars, flags, banners named in answers): a placeholder PNG of one
 * solid colour of its own (from the path), in the shape the app lays such an image out in: a flag 3:2, a banner
 * 3:1, a tutorial or video thumbnail 4:3, the full-screen leaderboard 9:16, an avatar or anything else square.
 */
private fun placeholderImage(path: String): ByteArray {
    val (w, h) = when {
        path.startsWith("flag/") -> 96 to 64
        path.startsWith("banner/") -> 360 to 120
        path.startsWith("tutorial/") || path.startsWith("video/") -> 320 to 240
        path == "leaderboard.webp" -> 360 to 640
        else -> 160 to 160
    }
    val hue = (path.hashCode() and 0xffff) / 65536f
    val image = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
    val rgb = java.awt.Color.HSBtoRGB(hue, 0.45f, 0.6f)
    for (y in 0 until h) for (x in 0 until w) image.setRGB(x, y, rgb)
    return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
}

/** A 3-second MP4 with one AAC track (placeholder frames; the test device has no decoder), answered for every video under static/ (the creator's onboarding videos). */
private val VIDEO = java.util.Base64.getDecoder().decode(
    "AAAAGGZ0eXBpc29tAAACAGlzb21tcDQxAAACOG1vb3YAAABsbXZoZAAAAAAAAAAAAAAAAAAAA+gAAAu4AAEAAAEAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAIAAAHEdHJhawAAAGB0a2hkAAAAAwAAAAAAAAAAAAAAAQAAAAAAAAAAAAALuAAAAAAAAAAAAAAAAAEAAAAAAQAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAVxtZGlhAAAAIG1kaGQAAAAAAAAAAAAAAAAAAAPoAAALuFXEAAAAAAAtaGRscgAAAAAAAAAAc291bgAAAAAAAAAAAAAAAFNvdW5kSGFuZGxlcgAAAAEHbWluZgAAABBzbWhkAAAAAAAAAAAAAAAkZGluZgAAABxkcmVmAAAAAAAAAAEAAAAMdXJsIAAAAAEAAADLc3RibAAAAFtzdHNkAAAAAAAAAAEAAABLbXA0YQAAAAAAAAABAAAAAAAAAAAAAgAQAAAAAKxEAAAAAAAnZXNkcwAAAAADGQABAAQRQBUAAAAAAfQAAAH0AAUCEhAGAQIAAAAYc3R0cwAAAAAAAAABAAAAAwAAA+gAAAAcc3RzYwAAAAAAAAABAAAAAQAAAAMAAAABAAAAIHN0c3oAAAAAAAAAAAAAAAMAAAAEAAAABAAAAAQAAAAUc3RjbwAAAAAAAAABAAACWAAAABRtZGF0AAAAAAAAAAAAAAAA")

private fun staticRoute(r: Routing) {
    r.get("static/{path...}") {
        val path = call.parameters.getAll("path").orEmpty()
        val name = path.lastOrNull().orEmpty()
        if (name.substringAfterLast('.', "") in setOf("png", "webp", "jpg", "jpeg")) call.respondBytes(placeholderImage(path.joinToString("/")), ContentType.Image.PNG)
        else if (name.endsWith(".mp4")) call.respondBytes(VIDEO, ContentType.Video.MP4)
        else call.respond(HttpStatusCode.NotFound, obj("code" to 404, "message" to "not found"))
    }
}

private val WS_USER = AttributeKey<Long>("stub-ws-user")

/**
 * The chat websocket: handshake needs `Authorization: Bearer <jwt>` (else 401, no upgrade). Frames in:
 * `{ac, bd, rId, tmId, cId, mId}`; frames out: `{sId, rId, tmId, mId, cId, uts, cts, st, ac, bd}`.
 */
internal fun chatSocket(r: Routing, s: Store) {
    mediaRoute(r, s)
    staticRoute(r)
    r.route(StubServer.WS_PATH) {
        (this as RoutingNode).intercept(ApplicationCallPipeline.Plugins) {
            val c = context
            val u = synchronized(s) { s.userForAuth(c.request.headers.getAll("Authorization")) }
            if (u == null) {
                c.respond(HttpStatusCode.Unauthorized, obj("code" to 401, "message" to "Unauthorized"))
                finish()
            } else c.attributes.put(WS_USER, u.id)
        }
        webSocket {
            val uid = call.attributes[WS_USER]
            s.sockets.add(uid, this)
            try {
                for (frame in incoming) {
                    if (frame !is Frame.Text) continue
                    val m = runCatching { J.parseToJsonElement(frame.readText()) as JsonObject }.getOrNull() ?: continue
                    for ((to, out) in s.onSocketFrame(uid, m)) s.sockets.send(to, out)
                }
            } finally {
                s.sockets.remove(uid, this)
            }
        }
    }
}

/** Handles one frame from [uid]; returns the frames to send (to whom, what). */
private fun Store.onSocketFrame(uid: Long, m: JsonObject): List<Pair<Long, JsonObject>> = synchronized(this) {
    val me = users[uid] ?: return emptyList()
    val ac = m.s("ac")
    val cId = m.s("cId")
    val bd = (m["bd"] as? JsonObject)?.let { JsonObject(it - "type") }
    val chat = chatOf(cId, me)
    val other = chat?.let { if (it.userId == uid) it.creatorId else it.userId }
    val now = now()
    when (ac) {
        "sm" -> {
            val tmId = m.s("tmId")
            if (chat == null || other == null || chat.status == "ENDED" || other in me.blocked) {
                return listOf(uid to obj("ac" to "f", "cId" to cId, "tmId" to tmId, "mId" to (m.s("mId") ?: tmId), "sId" to uid, "rId" to m.l("rId")))
            }
            val msg = ChatMsg(UUID.randomUUID().toString(), cId!!, uid, other, tmId ?: "", bd?.l("typ")?.toInt() ?: 0,
                bd?.s("msg"), bd?.l("dur"), bd?.get("rd"), now)
            val delivered = sockets.isConnected(other)
            msg.status = if (delivered) 2 else 1
            messages.getOrPut(cId) { mutableListOf() }.add(msg)
            fun out(st: Int) = obj("sId" to uid, "rId" to other, "tmId" to msg.tmId!!.ifEmpty { msg.mId }, "mId" to msg.mId, "cId" to cId,
                "uts" to iso(now), "cts" to iso(now), "st" to st, "ac" to "sm", "bd" to (bd ?: obj()))
            listOf(other to out(2), uid to out(msg.status))
        }
        "ms" -> {
            val mId = m.s("mId") ?: bd?.s("mId")
            val msg = messages[cId].orEmpty().firstOrNull { it.mId == mId && it.rId == uid } ?: return emptyList()
            msg.status = 3
            listOf(msg.sId to obj("sId" to uid, "rId" to msg.sId, "mId" to mId, "cId" to cId, "st" to 3, "ac" to "ms", "bd" to obj("mId" to mId)))
        }
        "ams" -> {
            if (chat == null || other == null) return emptyList()
            messages[cId].orEmpty().filter { it.rId == uid }.forEach { it.status = 3 }
            listOf(other to obj("sId" to uid, "rId" to other, "cId" to cId, "ac" to "ams", "bd" to obj("clId" to chat.id)))
        }
        "ty" -> {
            if (chat == null || other == null || chat.status == "ENDED") return emptyList()
            listOf(other to obj("sId" to uid, "rId" to other, "cId" to cId, "ac" to "ty", "bd" to (bd ?: obj())))
        }
        "pp" -> {
            // A creator's lobby ping keeps their chat session online.
            val sid = bd?.l("sId")
            if (me.isCreator && sid != null && sid == me.chatSessionId) { me.online = true; me.onlineSince = if (me.onlineSince == 0L) now else me.onlineSince }
            val live = bd?.l("callId")?.let { calls[it] }?.let { it.status != "ENDED" }
            listOf(uid to obj("sId" to uid, "rId" to uid, "cId" to cId, "ac" to "pp",
                "bd" to obj("isOnl" to (me.online || live == true).toString(), "callId" to bd?.l("callId"), "sId" to sid)))
        }
        else -> listOf(uid to obj("ac" to "u", "cId" to cId))
    }
}
