// Backend stand-in (test code): call-service endpoints (calls, chat sessions, ratings, reports, history).
package com.fendelor.stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

private fun Store.call(id: Long?): CallRec = calls[id ?: -1] ?: throw ApiError(1013, "Call not found")

private fun Store.creatorFor(id: Long?): User {
    val c = users[id ?: -1]?.takeIf { it.isCreator } ?: throw ApiError(1010, "Invalid creator id")
    if (!c.online) throw ApiError(1011, "Creator is offline")
    if (c.busy) throw ApiError(1012, "Creator is busy")
    return c
}

private fun Store.mine(c: CallRec, u: User): CallRec {
    if (u.id != c.userId && u.id != c.creatorId) throw ApiError(1013, "Call not found")
    return c
}

/** The end-call answer; the duration in ms, as the app formats it. */
private fun callEndJson(c: CallRec) = obj("duration" to c.durationMs, "msg" to c.endReason)

/** A `ce` (chat ended) frame for the side that did not end the chat. */
internal fun Store.chatEndFrame(c: CallRec, to: Long, sessionEnd: Boolean) = obj(
    "sId" to (if (to == c.userId) c.creatorId else c.userId), "rId" to to, "cId" to c.chatId, "ac" to "ce",
    "cts" to java.time.Instant.ofEpochMilli(now()).toString(),
    "bd" to obj("totTm" to c.durationMs, "ise" to sessionEnd, "rea" to c.endReason, "cId" to c.chatId, "clid" to c.id, "sId" to c.sessionId)
)

/** `CreatorCallHistoryContentReponse` of [c] as seen by [me]; `status`/`chStatus` are the other side's presence now for calls/chats (0 online, 1 busy, 2 offline). */
private fun Store.historyJson(c: CallRec, me: User): JsonObject {
    val other = user(if (me.id == c.userId) c.creatorId else c.userId)
    val status = when { !other.online -> 2; other.busy -> 1; else -> 0 }
    return obj(
        "avatar" to other.avatar, "name" to other.name,
        "status" to status, "chStatus" to if (other.chatSessionId == null) 2 else status,
        "cid" to if (c.isChat) null else c.id, "chId" to c.chatId, "cchId" to if (c.isChat) c.id else null,
        "dur" to c.durationMs, "uid" to other.id, "cts" to c.requestedAt,
        "footer" to obj("type" to if (c.isChat) 2 else 1, "value" to if (me.isCreator) "%.2f".format(c.cost * Store.CREATOR_SHARE) else c.cost.toString()),
        "onlS" to if (other.online) "Online" else null, "tier" to 1
    )
}

private fun rtc(u: User, channel: String) = "rtc-${u.id}-$channel"

internal fun callService(a: Api) {
    val s = a.store
    // ---- user side: calls ----
    // A call is asked for as its waiting screen opens, and that screen hears the answer only once it is
    // shown (the app drops effects nobody listens to yet), so the stand-in answers after a real set-up's delay.
    a.post("call-service/v1/call/request") {
        kotlinx.coroutines.delay(CALL_SETUP_MS)
        synchronized(s) {
            val u = user
            val cr = s.creatorFor(qLong("creatorId"))
            if (u.balance < cr.callRate) throw ApiError(1004, "Not enough balance")
            val c = CallRec(s.nextId(), u.id, cr.id, false, q("source")).also { it.sessionId = cr.sessionId; s.calls[it.id] = it }
            cr.busy = true
            s.signalCallRequest(c)
            obj("rtcToken" to rtc(u, rtcChannelFor(cr, c.id)), "rtcChannel" to rtcChannelFor(cr, c.id), "callId" to c.id)
        }
    }
    a.post("call-service/v1/call/request/random") {
        kotlinx.coroutines.delay(CALL_SETUP_MS)
        synchronized(s) {
            val u = user
            val wanted = qLong("creatorId")
            val free = s.users.values.filter { it.isCreator && it.online && !it.busy && it.id !in u.blocked }
            val cr = free.firstOrNull { it.id == wanted } ?: free.minByOrNull { it.callRate } ?: throw ApiError(1003, "All creators are offline")
            if (u.balance < cr.callRate) throw ApiError(1004, "Not enough balance")
            val c = CallRec(s.nextId(), u.id, cr.id, false, q("source")).also { it.sessionId = cr.sessionId; s.calls[it.id] = it }
            cr.busy = true
            s.signalCallRequest(c)
            obj("rtcToken" to rtc(u, rtcChannelFor(cr, c.id)), "rtcChannel" to rtcChannelFor(cr, c.id), "callId" to c.id,
                "creator" to obj("uid" to cr.id, "avatar" to (cr.avatar ?: ""), "name" to (cr.name ?: ""), "callRate" to cr.callRate))
        }
    }
    a.post("call-service/v1/rtmToken") {
        val uid = qLong("uid") ?: user.id
        obj("rtmToken" to "rtm-$uid-${user.id}", "rtmChannel" to "rtm_$uid")
    }
    a.get("call-service/v1/call/status") {
        synchronized(s) {
            val c = s.mine(s.call(qLong("callId")), user)
            if (c.status == "ENDED") throw ApiError(1013, "Call ended")
            obj("timer" to s.secondsLeft(c) * 1000)
        }
    }
    a.post("call-service/v1/user/endCall") {
        synchronized(s) {
            val c = s.mine(s.call(qLong("callId")), user)
            s.signalCallEnded(s.endCall(c, "USER_ENDED"), c.creatorId)
            callEndJson(c)
        }
    }
    // ---- creator side: going online, calls ----
    a.post("call-service/v1/online/status") {
        synchronized(s) {
            val u = user
            if (!u.isCreator) throw ApiError(1005, "User role invalid")
            if (!u.verified || !u.onlineEnabled) throw ApiError(1008, "Creator not enabled for online")
            if (u.callRate <= 0f) throw ApiError(1007, "Call rate not defined")
            u.online = true; u.busy = false; u.onlineSince = s.now(); u.sessionId = s.nextId()
            // callId -1: no call yet (the app takes any join request then; a missing id would read as 0).
            obj("rtmToken" to "rtm-${u.id}-${u.sessionId}", "rtmChannel" to "rtm_${u.id}",
                "rtcToken" to rtc(u, "session_${u.sessionId}"), "rtcChannel" to "session_${u.sessionId}", "callId" to -1, "sessionId" to u.sessionId)
        }
    }
    a.post("call-service/v1/online/status/refresh") {
        synchronized(s) {
            val u = user
            if (u.sessionId == null || qLong("sid") != u.sessionId) throw ApiError(1009, "Invalid creator session id")
            u.online = true
            // A call a user asked for and that is not yet established is handed over here.
            val pending = s.calls.values.lastOrNull { it.creatorId == u.id && !it.isChat && it.status == "REQUESTED" }
            obj("rtmToken" to "rtm-${u.id}-${u.sessionId}", "rtmChannel" to "rtm_${u.id}",
                "rtcToken" to rtc(u, "session_${u.sessionId}"),
                "rtcChannel" to "session_${u.sessionId}", "callId" to (pending?.id ?: -1), "sessionId" to u.sessionId)
        }
    }
    a.post("call-service/v1/callEstablished") {
        synchronized(s) {
            val u = user
            val c = s.call(qLong("callId"))
            if (c.creatorId != u.id || (qLong("userId") != null && qLong("userId") != c.userId)) throw ApiError(1013, "Call not found")
            if (c.status == "ENDED") throw ApiError(1013, "Call ended")
            if (c.startedAt == null) { c.startedAt = s.now(); c.status = "ONGOING"; s.signalCallTimer(c) }
            val caller = s.user(c.userId)
            obj("st" to c.startedAt, "et" to c.startedAt!! + (caller.balance / s.rateOf(c) * 60_000).toLong(),
                "rp" to s.skus.first().price.toString(), "bttk" to "0",
                "cc" to obj("cn" to caller.country, "tit" to "Talking to ${caller.name}"))
        }
    }
    a.post("call-service/v1/creator/endCall") {
        synchronized(s) {
            val u = user
            val c = s.mine(s.call(qLong("callId")), u)
            s.endCall(c, "CREATOR_ENDED")
            val endSession = q("endSession") == "true"
            s.signalCallEnded(c, c.userId)
            s.signalCallEnded(c, u.id, endSession)
            if (endSession) { u.online = false; u.sessionId = null }
            callEndJson(c)
        }
    }
    a.get("call-service/v1/creators/call/summary") {
        synchronized(s) {
            val mine = s.calls.values.filter { it.creatorId == user.id && !it.isChat && it.startedAt != null }
            obj("act" to mine.sumOf { it.durationMs } / 1000, "tc" to mine.size)
        }
    }
    a.get("call-service/v1/session/stats") {
        synchronized(s) {
            val u = user
            val sid = qLong("sid")
            val inSession = s.calls.values.filter { it.creatorId == u.id && it.sessionId == sid && it.startedAt != null }
            obj("tt" to inSession.sumOf { it.durationMs } / 1000, "tct" to inSession.size,
                "calls" to inSession.reversed().map { s.historyJson(it, u) })
        }
    }
    a.get("call-service/v1/prompts") {
        val type = q("type") ?: "CALL"
        obj("lobby" to listOf(obj("t" to "Stay online", "st" to "Users can reach you while you are online ($type)")),
            "call" to listOf(obj("t" to "Ask about their day", "st" to "Open questions keep the talk going")))
    }
    a.on(GET_OR_POST, "call-service/v1/send/nudge") {
        synchronized(s) {
            val c = s.mine(s.call(long("cid")), user)
            s.nudges.add(obj("uid" to long("uid"), "cid" to c.id, "from" to user.id))
        }
        obj("message" to "sent")
    }
    a.post("call-service/v1/send/creator-online/notif") {
        synchronized(s) {
            val target = s.user(qLong("targetUserId") ?: throw ApiError(400, "Missing targetUserId"))
            s.notifications.add(obj("to" to target.id, "from" to user.id, "sessionId" to qLong("sessionId")))
        }
        obj("message" to "notified")
    }
    a.get("call-service/v1/session-notif/suggested/users") {
        synchronized(s) {
            val u = user
            val ids = s.calls.values.filter { it.creatorId == u.id }.map { it.userId }.distinct()
            obj("users" to ids.map { s.user(it) }.map { obj("uid" to it.id, "fn" to it.name, "avt" to it.avatar) })
        }
    }
    a.post("call-service/v1/call/volume") {
        synchronized(s) {
            val c = s.mine(s.call(long("cid")), user)
            (body["vd"] as? JsonArray)?.let { c.volume.addAll(it) }
        }
        obj("message" to "saved")
    }
    // ---- ratings, reports, history ----
    a.get("call-service/v1/ratingAndReport/options") {
        val creator = q("isCreator") == "true"
        obj("reportOptions" to (if (creator) listOf("Abusive user", "Silent caller", "Other") else listOf("Rude behaviour", "Poor audio", "Other"))
            .mapIndexed { i, t -> obj("id" to i + 1, "title" to t) },
            "tagsByRating" to listOf(
                obj("ratings" to listOf(1, 2), "tags" to listOf("Rude", "Not interested", "Bad audio")),
                obj("ratings" to listOf(3), "tags" to listOf("Okay", "Short call")),
                obj("ratings" to listOf(4, 5), "tags" to listOf("Friendly", "Good listener", "Fun"))))
    }
    a.post("call-service/v1/rating") {
        val rating = long("rating")
        if (rating == null || rating !in 1..5) throw ApiError(400, "Rating must be 1 to 5")
        synchronized(s) {
            val u = user
            val c = s.mine(s.call(qLong("cid")), u)
            if (s.ratings.any { it.l("callId") == c.id && it.l("by") == u.id }) throw ApiError(400, "Already rated")
            s.ratings.add(obj("callId" to c.id, "by" to u.id, "creatorId" to c.creatorId, "rating" to rating,
                "tags" to body["tags"], "type" to q("type")))
        }
        obj("message" to "thanks")
    }
    a.post("call-service/v1/report/call") {
        val reason = long("id") ?: throw ApiError(400, "Missing report option")
        synchronized(s) {
            val u = user
            val c = s.mine(s.call(qLong("cid")), u)
            val other = if (u.id == c.userId) c.creatorId else c.userId
            val block = q("isBlk") == "true"
            if (block) u.blocked.add(other)
            s.reports.add(obj("callId" to c.id, "by" to u.id, "against" to other, "id" to reason, "desc" to str("desc"),
                "block" to block, "type" to q("type")))
        }
        obj("message" to "reported")
    }
    a.get("call-service/v1/calls/history") {
        synchronized(s) {
            val u = user
            val page = qLong("page")?.toInt() ?: 0
            val size = qLong("size")?.toInt() ?: 20
            val list = s.calls.values.filter { (it.userId == u.id || it.creatorId == u.id) && u.id !in it.hiddenFor && it.status == "ENDED" }
                .filter { q("onlineOnly") != "true" || s.user(if (u.id == it.userId) it.creatorId else it.userId).online }
                .reversed()
            Paged(list.drop(page * size).take(size).map { s.historyJson(it, u) })
        }
    }
    a.on(DELETE, "call-service/v2/calls/history/delete") {
        fun ids(k: String) = (body[k] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.longOrNull }.orEmpty()
        synchronized(s) {
            val u = user
            val wanted = ids("callIds") + ids("chatIds")
            val hit = s.calls.values.filter { it.id in wanted && (it.userId == u.id || it.creatorId == u.id) && u.id !in it.hiddenFor }
            hit.forEach { it.hiddenFor.add(u.id) }
            obj("deletedCalls" to hit.size)
        }
    }
    a.on(DELETE, "call-service/v1/calls/history/all") {
        synchronized(s) {
            val u = user
            val hit = s.calls.values.filter { (it.userId == u.id || it.creatorId == u.id) && it.status == "ENDED" && u.id !in it.hiddenFor }
            hit.forEach { it.hiddenFor.add(u.id) }
            obj("deletedCalls" to hit.size)
        }
    }
    // ---- chat sessions ----
    suspend fun Ctx.startChat(creatorId: Long?): Any {
        val (answer, frame) = synchronized(s) {
            val u = user
            val cr = s.creatorFor(creatorId)
            if (cr.chatSessionId == null || !cr.chatEnabled) throw ApiError(1011, "Creator is not online for chat")
            if (u.balance < cr.chatRate) throw ApiError(1004, "Not enough balance")
            val chatId = "${u.id}_${cr.id}"
            val first = s.calls.values.none { it.chatId == chatId }
            val c = CallRec(s.nextId(), u.id, cr.id, true, "CHAT").also { it.chatId = chatId; it.sessionId = cr.chatSessionId; s.calls[it.id] = it }
            cr.busy = true
            obj("chatId" to chatId, "creatorId" to cr.id, "userId" to u.id, "callId" to c.id) to obj(
                "sId" to u.id, "rId" to cr.id, "cId" to chatId, "ac" to "ci", "cts" to java.time.Instant.ofEpochMilli(s.now()).toString(),
                "bd" to obj("cId" to chatId, "clid" to c.id, "fiMsg" to obj("isft" to first, "t" to "${u.name} wants to chat")))
        }
        s.sockets.send(frame.l("rId")!!, frame)
        return answer
    }
    a.post("call-service/v1/chat/connect") { startChat(qLong("creatorId")) }
    a.post("call-service/v1/chat/random/creator") {
        val wanted = qLong("creatorId")
        val pick = synchronized(s) {
            val free = s.users.values.filter { it.isCreator && it.online && !it.busy && it.chatSessionId != null && it.id !in user.blocked }
            (free.firstOrNull { it.id == wanted } ?: free.minByOrNull { it.chatRate })?.id ?: throw ApiError(1003, "All creators are offline")
        }
        startChat(pick)
    }
    a.post("call-service/v1/chat/start/session") {
        synchronized(s) {
            val u = user
            if (!u.isCreator) throw ApiError(1005, "User role invalid")
            if (!u.verified || !u.chatEnabled) throw ApiError(1008, "Creator not enabled for online")
            u.chatSessionId = s.nextId(); u.online = true; u.busy = false; u.onlineSince = s.now()
            obj("sessionId" to u.chatSessionId)
        }
    }
    a.post("call-service/v1/chat/online/refresh") {
        synchronized(s) {
            val u = user
            if (u.chatSessionId == null || qLong("sId") != u.chatSessionId) throw ApiError(1009, "Invalid creator session id")
            u.online = true
        }
        obj("message" to "online")
    }
    a.post("call-service/v1/chat/establish") {
        val frames = synchronized(s) {
            val u = user
            val c = s.call(qLong("ccId"))
            if (!c.isChat || c.creatorId != u.id) throw ApiError(1013, "Chat not found")
            if (c.status == "ENDED") throw ApiError(1013, "Chat ended")
            if (c.startedAt == null) { c.startedAt = s.now(); c.status = "ONGOING" }
            val t = s.secondsLeft(c)
            listOf(c.userId, c.creatorId).map { to ->
                obj("rId" to to, "cId" to c.chatId, "ac" to "rt", "bd" to obj("t" to t))
            }
        }
        frames.forEach { s.sockets.send(it.l("rId")!!, it) }
        obj("message" to "established")
    }
    a.get("call-service/v1/chat/status") {
        synchronized(s) {
            val c = s.mine(s.call(qLong("callId")), user)
            if (!c.isChat) throw ApiError(1013, "Chat not found")
            obj("timer" to s.secondsLeft(c))
        }
    }
    a.get("call-service/v1/chat/audio-banner-status") {
        synchronized(s) {
            val c = s.mine(s.call(qLong("callId")), user)
            s.messages[c.chatId].orEmpty().none { it.typ == 1 && it.sId == user.id }
        }
    }
    a.post("call-service/v1/chat/disconnect") {
        val (answer, frame) = synchronized(s) {
            val u = user
            val c = s.mine(s.call(qLong("callId")), u)
            if (!c.isChat || (q("chatId") != null && q("chatId") != c.chatId)) throw ApiError(1013, "Chat not found")
            val wasOpen = c.status != "ENDED"
            s.endCall(c, "USER_ENDED")
            obj("ischnd" to true, "totTm" to c.durationMs, "rsn" to c.endReason) to if (wasOpen) s.chatEndFrame(c, c.creatorId, false) else null
        }
        frame?.let { s.sockets.send(it.l("rId")!!, it) }
        answer
    }
    a.post("call-service/v1/chat/disconnect/creator") {
        val frame = synchronized(s) {
            val u = user
            val c = s.mine(s.call(qLong("callId")), u)
            if (!c.isChat || c.creatorId != u.id) throw ApiError(1013, "Chat not found")
            val wasOpen = c.status != "ENDED"
            s.endCall(c, "CREATOR_ENDED")
            if (wasOpen) s.chatEndFrame(c, c.userId, false) else null
        }
        frame?.let { s.sockets.send(it.l("rId")!!, it) }
        true
    }
    a.post("call-service/v1/chat/end/session") {
        val frames = synchronized(s) {
            val u = user
            if (u.chatSessionId == null || qLong("sessionId") != u.chatSessionId) throw ApiError(1009, "Invalid creator session id")
            val open = s.calls.values.filter { it.isChat && it.creatorId == u.id && it.status != "ENDED" }
            open.forEach { s.endCall(it, "SESSION_ENDED") }
            u.chatSessionId = null
            if (u.sessionId == null) u.online = false
            open.map { s.chatEndFrame(it, it.userId, true) }
        }
        frames.forEach { s.sockets.send(it.l("rId")!!, it) }
        true
    }
}

private const val CALL_SETUP_MS = 300L
