// Backend stand-in (test code): the Agora signalling the app's RTM and RTC stand-ins
// (stubs/src/main/java/io/agora) connect to.
// RTM: websocket /rtm?uid=...&token=... — the server publishes the call signals to a user as publisher "1":
//   frame {"publisher":"1","message":"{\"action\":n,\"payload\":{...}}"}; actions 0 join request (to the
//   creator), 1 call timer (both sides, once the call is established), 2 call ended (the other side; the
//   creator also on its own end), 3 nudge.
// RTC: websocket /rtc?channel=...&uid=... — channel presence: each member hears {"ev":"joined"|"offline","uid"}
//   of the others (a test may put a member in a channel with no socket, standing for the other phone).
package com.fendelor.stubserver

import io.ktor.server.routing.Routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject

class Signalling {
    val rtm = SocketHub()
    /** channel → uid → its socket (null: a member with no socket, played by a test). */
    private val rooms = HashMap<String, LinkedHashMap<Long, DefaultWebSocketServerSession?>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Publishes [payload] under [action] to [to]'s RTM client (in the background; no client = dropped). */
    fun publish(to: Long, action: Int, payload: JsonObject) {
        val frame = obj("publisher" to "1", "message" to obj("action" to action, "payload" to payload).toString())
        scope.launch { rtm.send(to, frame) }
    }

    fun members(channel: String): Set<Long> = synchronized(rooms) { rooms[channel]?.keys?.toSet().orEmpty() }

    suspend fun join(channel: String, uid: Long, session: DefaultWebSocketServerSession?) {
        val others = synchronized(rooms) {
            val room = rooms.getOrPut(channel) { LinkedHashMap() }
            val before = room.toMap()
            room[uid] = session
            before
        }
        others.forEach { (other, s) ->
            s?.send(Frame.Text(obj("ev" to "joined", "uid" to uid).toString()))
            session?.send(Frame.Text(obj("ev" to "joined", "uid" to other).toString()))
        }
    }

    suspend fun leave(channel: String, uid: Long) {
        val others = synchronized(rooms) {
            val room = rooms[channel] ?: return
            room.remove(uid)
            if (room.isEmpty()) rooms.remove(channel)
            room.values.toList()
        }
        others.forEach { it?.send(Frame.Text(obj("ev" to "offline", "uid" to uid).toString())) }
    }

    fun reset() = synchronized(rooms) { rooms.clear() }
}

/** The RTC channel of a call: the creator's session channel while it has one (the creator waits there). */
internal fun rtcChannelFor(creator: User, callId: Long) = creator.sessionId?.let { "session_$it" } ?: "call_$callId"

/** The join request the creator's RTM client gets when [c] is asked for. */
internal fun Store.signalCallRequest(c: CallRec) {
    val u = user(c.userId)
    signalling.publish(c.creatorId, 0, obj("cid" to c.id,
        "user" to obj("uid" to u.id, "avatar" to (u.avatar ?: ""), "name" to (u.name ?: ""), "callRate" to user(c.creatorId).callRate)))
}

/** The call timer (ms the user's balance still buys) both sides get once [c] is established. */
internal fun Store.signalCallTimer(c: CallRec) {
    val payload = obj("timer" to secondsLeft(c) * 1000, "callId" to c.id)
    signalling.publish(c.userId, 1, payload)
    signalling.publish(c.creatorId, 1, payload)
}

/** The end of [c] to [to] (its duration in ms); [sessionEnded] tells the creator its session ended with it. */
internal fun Store.signalCallEnded(c: CallRec, to: Long, sessionEnded: Boolean = false) {
    signalling.publish(to, 2, obj("duration" to c.durationMs, "callId" to c.id, "sId" to c.sessionId,
        "ise" to sessionEnded, "msg" to c.endReason))
}

internal fun signallingRoutes(r: Routing, s: Store) {
    r.webSocket("/rtm") {
        val uid = call.request.queryParameters["uid"]?.toLongOrNull() ?: return@webSocket
        s.signalling.rtm.add(uid, this)
        try {
            for (frame in incoming) Unit
        } finally {
            s.signalling.rtm.remove(uid, this)
        }
    }
    r.webSocket("/rtc") {
        val uid = call.request.queryParameters["uid"]?.toLongOrNull() ?: return@webSocket
        val channel = call.request.queryParameters["channel"] ?: return@webSocket
        s.signalling.join(channel, uid, this)
        try {
            for (frame in incoming) Unit
        } finally {
            s.signalling.leave(channel, uid)
        }
    }
}

// ---- test-facing: the other phone of a call ----

/** [userId] enters the RTC [channel] with no app behind it (the other phone); members with an app hear "joined". */
fun StubServer.joinRtc(userId: Long, channel: String) = runBlocking { store.signalling.join(channel, userId, null) }

fun StubServer.leaveRtc(userId: Long, channel: String) = runBlocking { store.signalling.leave(channel, userId) }

fun StubServer.rtcMembers(channel: String): Set<Long> = store.signalling.members(channel)

/** Sends an RTM signal to [userId]'s app as the server would ([action] 0..3, see the top of this file). */
fun StubServer.publishRtm(userId: Long, action: Int, payload: JsonObject) = store.signalling.publish(userId, action, payload)

/** The creator's phone answers [callId]: it enters the call's channel and the call is established (timer to both). */
fun StubServer.answerCall(callId: Long, channel: String) {
    val c = synchronized(store) { store.calls.getValue(callId) }
    joinRtc(c.creatorId, channel)
    synchronized(store) {
        if (c.startedAt == null) { c.startedAt = store.now(); c.status = "ONGOING" }
        store.signalCallTimer(c)
    }
}

/** The user asks [creatorId] for a call from a phone with no app (the creator's app gets the join request). */
fun StubServer.requestCallAs(userId: Long, creatorId: Long): CallRec = synchronized(store) {
    val cr = store.user(creatorId)
    val c = CallRec(store.nextId(), userId, creatorId, false, "test").also { it.sessionId = cr.sessionId; store.calls[it.id] = it }
    cr.busy = true
    store.signalCallRequest(c)
    c
}

/** The user's phone hangs up [callId] (the creator's app gets the end). */
fun StubServer.endCallAs(userId: Long, callId: Long) {
    val c = synchronized(store) { store.endCall(store.calls.getValue(callId), "USER_ENDED").also { store.signalCallEnded(it, it.creatorId) } }
    leaveRtc(userId, rtcChannelFor(user(c.creatorId), c.id))
}
