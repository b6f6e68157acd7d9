// Backend stand-in (test code): in-memory state (users, sessions, calls, chats, orders, ledger, events).
package com.fendelor.stubserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ceil
import kotlin.math.min

/** A user or creator account; balance is the user wallet in rupees, earnings the creator (HOST) wallet. */
class User(val id: Long, var mobile: String) {
    var name: String? = null
    var dob: String? = null
    var gender: String = ""
    var avatar: String? = null
    /** null until sign-up; then "USER" or "CREATOR". */
    var role: String? = null
    var verified = false
    var audioUploaded = false
    var priLang: Long? = null
    var secLang: Long? = null
    var priLangTxt: String? = null
    var onlineEnabled = true
    var chatEnabled = true
    var blockedReason: String? = null
    var balance = 0L
    var earnings = 0.0
    var chatEarnings = 0.0
    var callRate = 10f
    var chatRate = 5f
    var online = false
    var busy = false
    var onlineSince = 0L
    var sessionId: Long? = null
    var chatSessionId: Long? = null
    var fcmToken: String? = null
    var appInstanceId: String? = null
    var sdkIds: JsonObject? = null
    var deviceId: String? = null
    var currency = "INR"
    var country = "IN"
    val interests = mutableListOf<Int>()
    val upis = mutableListOf<String>()
    var payoutUpi: String? = null
    var payoutName: String? = null
    var payoutPan: String? = null
    var kycPan: String? = null
    var kycStatus = "NOT_STARTED"
    var freshdeskRid: String? = null
    var freeCashClaimed = false
    var jwt: String? = null
    var refreshToken: String? = null
    val blocked = mutableSetOf<Long>()
    val createdAt = System.currentTimeMillis()
    val isCreator get() = role == "CREATOR"
}

/** A call (or, with [isChat], a chat session) between a user and a creator. */
class CallRec(val id: Long, val userId: Long, val creatorId: Long, val isChat: Boolean, val source: String?) {
    /** REQUESTED → ONGOING → ENDED. */
    var status = "REQUESTED"
    var chatId: String? = null
    var sessionId: Long? = null
    val requestedAt = System.currentTimeMillis()
    var startedAt: Long? = null
    var endedAt: Long? = null
    var cost = 0L
    var endReason: String? = null
    val hiddenFor = mutableSetOf<Long>()
    val volume = mutableListOf<JsonElement>()
    val durationMs get() = if (startedAt == null) 0L else (endedAt ?: startedAt!!) - startedAt!!
}

class ChatMsg(
    val mId: String, val chatId: String, val sId: Long, val rId: Long, val tmId: String?,
    val typ: Int, val content: String?, val dur: Long?, val reply: JsonElement?, val cts: Long
) {
    /** 1 sent, 2 delivered, 3 read. */
    var status = 1
}

class Order(val oid: String, val userId: Long, val sku: Sku, val callId: String?, val couponId: String?) {
    /** CREATED → INITIATED (payment started) → COMPLETED (only via a test's markPaid) / FAILED. */
    var status = "CREATED"
    var method: String? = null
    var gatewayRef: String? = null
    val createdAt = System.currentTimeMillis()
}

class Sku(val code: String, val price: Long, val talkTime: Long, val chat: Boolean = false, val tag: String? = null)

class LedgerRow(
    val txnId: String, val userId: Long, val wallet: String, val txnType: String, val status: String,
    val title: String, val amount: String, val ts: Long, val duration: Long? = null, val kind: String,
    val callId: Long? = null, val chatId: String? = null, val breakup: JsonObject? = null
)

class Store {
    var baseUrl = ""
    var clockOffset = 0L
    fun now() = System.currentTimeMillis() + clockOffset
    private val ids = AtomicLong(1000)
    fun nextId() = ids.incrementAndGet()

    val users = LinkedHashMap<Long, User>()
    val otps = HashMap<String, String>()
    val vendorTokens = HashMap<String, String>()
    val jwts = HashMap<String, Long>()
    val refreshTokens = HashMap<String, Long>()
    val calls = LinkedHashMap<Long, CallRec>()
    val messages = HashMap<String, MutableList<ChatMsg>>()
    val chatClearedAt = HashMap<Pair<Long, String>, Long>()
    val orders = LinkedHashMap<String, Order>()
    val ledger = mutableListOf<LedgerRow>()
    val ratings = mutableListOf<JsonObject>()
    val reports = mutableListOf<JsonObject>()
    val feedback = mutableListOf<JsonObject>()
    val nudges = mutableListOf<JsonObject>()
    val notifications = mutableListOf<JsonObject>()
    val impressions = mutableListOf<JsonElement>()
    val analyticsEvents = mutableListOf<JsonElement>()
    val analyticsAuth = mutableListOf<String?>()
    val mixpanelEvents = mutableListOf<JsonElement>()
    val uploadKeys = HashMap<String, Long>()
    val uploads = HashMap<String, ByteArray>()
    val media = HashMap<String, ByteArray>()
    val sockets = SocketHub()
    /** Agora RTM/RTC signalling (Signalling.kt). */
    val signalling = Signalling()

    /** Experiments and configs served by `userservice/v1/exp/config` (a test may change them). */
    // feed_top_section off: its online-now carousel scrolls without end, so a test that wants it stores it itself
    val experiments = linkedMapOf(
        "show_chat" to 1, "show_leaderboard" to 1, "feed_top_section" to 0, "show_realtime_creator" to 1,
        "full_screen_welcome" to 0, "show_tax_break_down" to 1, "slashed_price_wallet" to 0
    )
    val configs = linkedMapOf("homepage" to "CALL", "chatpage" to "CHAT", "callpage" to "CALL")

    val skus = mutableListOf(
        Sku("SKU_49", 49, 49, tag = "Popular"), Sku("SKU_99", 99, 110), Sku("SKU_199", 199, 230, tag = "Best value"),
        Sku("SKU_499", 499, 600)
    )
    val chatSkus = mutableListOf(Sku("CSKU_29", 29, 29, chat = true), Sku("CSKU_79", 79, 90, chat = true))
    val languages = listOf(1L to "English", 2L to "Hindi", 3L to "Tamil", 4L to "Telugu", 5L to "Bengali")
    val interestNames = listOf("Music", "Movies", "Travel", "Cooking", "Sports", "Books")
    val currencies = listOf("INR", "USD", "AED")

    fun reset() = synchronized(this) {
        listOf(users, otps, vendorTokens, jwts, refreshTokens, calls, messages, chatClearedAt, orders, uploadKeys, uploads, media)
            .forEach { it.clear() }
        listOf(ledger, ratings, reports, feedback, nudges, notifications, impressions, analyticsEvents, analyticsAuth, mixpanelEvents).forEach { it.clear() }
        clockOffset = 0
    }

    fun user(id: Long): User = users[id] ?: throw ApiError(1010, "Invalid user id $id")

    /** [mobile]'s account (a new one when there is none); a number matches with or without its country code (the vendor's `91…`). */
    fun userByMobile(mobile: String): User =
        users.values.firstOrNull { sameNumber(it.mobile, mobile) } ?: User(nextId(), mobile).also { users[it.id] = it }

    private fun sameNumber(a: String, b: String): Boolean {
        val (short, long) = listOf(a.removePrefix("+"), b.removePrefix("+")).sortedBy { it.length }
        return long == short || long.endsWith(short) && long.length - short.length in 1..3
    }

    fun issueTokens(u: User) {
        val jwt = "jwt-${u.id}-${UUID.randomUUID()}"
        val rft = "rft-${u.id}-${UUID.randomUUID()}"
        u.jwt?.let { jwts.remove(it) }
        u.refreshToken?.let { refreshTokens.remove(it) }
        jwts[jwt] = u.id; refreshTokens[rft] = u.id
        u.jwt = jwt; u.refreshToken = rft
    }

    fun revokeTokens(u: User) {
        jwts.values.removeIf { it == u.id }; refreshTokens.values.removeIf { it == u.id }
        u.jwt = null; u.refreshToken = null
    }

    /** The caller named by an `Authorization: Bearer <jwt>` header (raw `<jwt>` accepted too). */
    fun userForAuth(headers: List<String>?): User? = headers.orEmpty()
        .flatMap { it.split(",") }
        .map { it.trim().removePrefix("Bearer ").trim() }
        .firstNotNullOfOrNull { jwts[it] }?.let { users[it] }

    fun sku(code: String?): Sku = (skus + chatSkus).firstOrNull { it.code == code } ?: throw ApiError(400, "Unknown sku $code")

    fun addLedger(u: User, wallet: String, txnType: String, title: String, amount: String, kind: String,
                  status: String = "SUCCESS", duration: Long? = null, callId: Long? = null, chatId: String? = null,
                  breakup: JsonObject? = null): LedgerRow =
        LedgerRow("TXN${nextId()}", u.id, wallet, txnType, status, title, amount, now(), duration, kind, callId, chatId, breakup)
            .also { ledger.add(it) }

    /** A paid order credits the wallet with its pack's talk time. */
    fun completeOrder(o: Order) {
        if (o.status == "COMPLETED") return
        o.status = "COMPLETED"
        val u = user(o.userId)
        u.balance += o.sku.talkTime
        addLedger(u, "USER", "CREDIT", "Recharge ${o.sku.code}", o.sku.talkTime.toString(), "RECHARGE")
    }

    fun rateOf(c: CallRec) = if (c.isChat) user(c.creatorId).chatRate else user(c.creatorId).callRate

    /** Seconds of talk the user's balance still buys in this call (from its start). */
    fun secondsLeft(c: CallRec): Long {
        val rate = rateOf(c)
        if (c.status == "ENDED" || rate <= 0f) return 0
        val allowedMs = (user(c.userId).balance / rate * 60_000).toLong()
        val used = if (c.startedAt == null) 0 else now() - c.startedAt!!
        return maxOf(0, (allowedMs - used) / 1000)
    }

    /** Ends a call or chat: bills each started minute at the creator's rate (at most the balance). */
    fun endCall(c: CallRec, reason: String): CallRec {
        if (c.status == "ENDED") return c
        val creator = user(c.creatorId)
        val usr = user(c.userId)
        c.endedAt = now(); c.endReason = reason
        if (c.startedAt != null) {
            val minutes = ceil(c.durationMs / 60_000.0).toLong()
            c.cost = min(usr.balance, (minutes * rateOf(c)).toLong())
            usr.balance -= c.cost
            val share = c.cost * CREATOR_SHARE
            if (c.isChat) creator.chatEarnings += share else creator.earnings += share
            val kind = if (c.isChat) "CHAT" else "CALL"
            addLedger(usr, "USER", "DEBIT", "${kind.lowercase().replaceFirstChar { it.uppercase() }} with ${creator.name}",
                c.cost.toString(), kind, duration = c.durationMs / 1000, callId = c.id, chatId = c.chatId)
            addLedger(creator, "HOST", "CREDIT", "${kind.lowercase().replaceFirstChar { it.uppercase() }} with ${usr.name}",
                "%.2f".format(share), kind, duration = c.durationMs / 1000, callId = c.id, chatId = c.chatId)
        }
        c.status = "ENDED"
        creator.busy = false
        return c
    }

    companion object {
        /** Part of what the user pays that the creator earns. */
        const val CREATOR_SHARE = 0.5
    }
}
