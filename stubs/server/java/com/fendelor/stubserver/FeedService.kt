// Backend stand-in (test code): feed-service and campaign-service endpoints.
package com.fendelor.stubserver

import kotlinx.serialization.json.JsonArray

// "All" is id 1, as the app takes it (its feed loads with 1 before the filters come, and it finds "All" by that id)
private val FILTERS = listOf(1 to "All", 2 to "Hindi", 3 to "English", 4 to "New")

/** `HostDataResponse` of a creator. */
private fun Store.hostJson(c: User, chat: Boolean = false): Any {
    val rates = ratings.filter { it.l("creatorId") == c.id }.mapNotNull { it.l("rating") }
    return obj(
        "userid" to c.id, "age" to 24, "rating" to if (rates.isEmpty()) 4.5f else rates.average().toFloat(), "avatar" to c.avatar,
        "name" to c.name, "rate" to if (chat) c.chatRate else c.callRate, "rbd" to if (chat) c.chatRate else c.callRate, "currency" to "INR",
        "status" to when { !c.online -> "OFFLINE"; c.busy -> "BUSY"; else -> "ONLINE" }, "tier" to 1,
        "category" to c.interests.map { interestNames[it - 1] },
        "priLang" to languages.firstOrNull { it.first == c.priLang }?.second,
        "secLang" to languages.firstOrNull { it.first == c.secLang }?.second,
        "loc" to c.country, "sessionid" to c.sessionId, "dsc" to "Hi, I am ${c.name}"
    )
}

/** Creators for the feeds: online first, then by rate; [chat] = only those with a chat session. */
private fun Store.feedCreators(viewer: User, fid: Long?, chat: Boolean): List<User> = users.values
    .filter { it.isCreator && it.id != viewer.id && it.id !in viewer.blocked && (!chat || it.chatSessionId != null) }
    .filter {
        when (fid) {
            2L -> it.priLang == 2L || it.secLang == 2L
            3L -> it.priLang == 1L || it.secLang == 1L
            4L -> calls.values.none { c -> c.creatorId == it.id }
            else -> true
        }
    }
    .sortedWith(compareBy({ !it.online }, { it.busy }, { if (chat) it.chatRate else it.callRate }))

/** Talk time in seconds per creator, most first. */
private fun Store.leaderboard(): List<Pair<User, Long>> = users.values.filter { it.isCreator }
    .map { c -> c to calls.values.filter { it.creatorId == c.id && it.startedAt != null }.sumOf { it.durationMs } / 1000 }
    .sortedByDescending { it.second }

internal fun feedService(a: Api) {
    val s = a.store
    fun Ctx.paged(chat: Boolean): Paged = synchronized(s) {
        val page = (qLong("page") ?: 0).toInt()
        val size = (qLong("size") ?: 10).toInt()
        // The chat tab has no filter row and always sends fid 1, so its list is not filtered.
        Paged(s.feedCreators(user, if (chat) null else qLong("fid"), chat).drop(page * size).take(size).map { s.hostJson(it, chat) })
    }
    a.get("feed-service/v1/user/feed") { paged(false) }
    a.get("feed-service/v1/user/feed/chat") { paged(true) }
    a.get("feed-service/v1/user/home") {
        synchronized(s) {
            val anyOnline = s.users.values.any { it.isCreator && it.online && (q("type") != "CHAT" || it.chatSessionId != null) }
            obj("filters" to FILTERS.map { obj("id" to it.first, "name" to it.second) },
                "banners" to if (user.balance == 0L) listOf(obj("imgUrl" to "${s.baseUrl}static/banner/recharge.webp", "rUrl" to "wallet")) else emptyList(),
                "onc" to anyOnline.toString())
        }
    }
    a.get("feed-service/v1/home/creator") {
        synchronized(s) { s.feedCreators(user, null, false).filter { it.online }.map { s.hostJson(it) } }
    }
    a.get("feed-service/v1/get/top/feed") {
        synchronized(s) {
            val board = s.leaderboard().map { it.first }.filter { it.online && it.id !in user.blocked }
            obj("tlt" to "Top creators", "crttoplst" to board.take(5).map { s.hostJson(it) })
        }
    }
    a.get("feed-service/v1/push/creator") {
        synchronized(s) {
            val free = s.feedCreators(user, null, false).filter { it.online && !it.busy }
            val counter = (qLong("counter") ?: 0).toInt()
            val pick = if (free.isEmpty()) null else free[Math.floorMod(counter, free.size)]
            obj("creatorDTO" to pick?.let { s.hostJson(it) }, "request" to (pick != null))
        }
    }
    a.get("feed-service/v1/creator/feed") {
        val type = q("type") ?: "CALL"
        synchronized(s) {
            val me = user
            if (!me.isCreator) throw ApiError(1005, "User role invalid")
            val rank = s.leaderboard().indexOfFirst { it.first.id == me.id } + 1
            obj("tuts" to obj("desc" to "How to get more ${type.lowercase()}s", "urls" to (1..2).map {
                obj("url" to "${s.baseUrl}static/tutorial/$type/$it", "thmb" to "${s.baseUrl}static/tutorial/$it.webp", "des" to "Tip $it")
            }), "bnr" to obj("desc" to "News", "bnn" to listOf(obj("imgUrl" to "${s.baseUrl}static/banner/host.webp", "rUrl" to "leaderboard"))),
                "ldrbrds" to obj("st" to "Leaderboard", "ldrBoards" to listOf(obj("bnrUrl" to "${s.baseUrl}static/banner/ldr.webp", "type" to 1,
                    "title" to "Your rank: $rank", "data" to obj("rank" to rank)))),
                "fsldr" to obj("lUrl" to "${s.baseUrl}static/leaderboard.webp", "lrUrl" to "")) // no redirection: the promo opens the in-app board
        }
    }
    a.post("feed-service/v1/impression") {
        val events = body["eventDTOList"] as? JsonArray ?: throw ApiError(400, "Missing eventDTOList")
        synchronized(s) { s.impressions.addAll(events) }
        obj("received" to events.size)
    }
    // ---- campaign-service (creator leaderboard) ----
    a.get("campaign-service/v1/getCampaigns") {
        // campaigns go by name (the app asks for one as cName); none asked for selects the current one
        val name = "Weekly talk time"
        obj("cam" to listOf(obj("n" to name, "id" to "weekly", "cr" to "${s.baseUrl}static/campaign/rules",
            "it" to listOf(obj("n" to "Calls", "id" to "CALL"), obj("n" to "Chats", "id" to "CHAT")), "seId" to "CALL")),
            "pseId" to (q("cName")?.ifEmpty { null } ?: name), "faq" to "${s.baseUrl}static/campaign/faq")
    }
    a.get("campaign-service/v1/getLeaderBoardCampaigns") {
        synchronized(s) {
            val me = user
            val board = s.leaderboard()
            val mine = board.indexOfFirst { it.first.id == me.id }
            fun reward(rank: Int) = when (rank) { 1 -> "500"; 2 -> "300"; 3 -> "100"; else -> "0" }
            obj("tip" to listOf("Talk more to climb the board"), "dur" to 3000,
                "yr" to obj("tit" to "Your rank", "r" to if (mine < 0) null else mine + 1, "img" to me.avatar, "name" to me.name,
                    "tt" to "${(board.getOrNull(mine)?.second ?: 0) / 60} min", "p" to reward(mine + 1)),
                "top" to obj("tit" to "Top creators", "th" to listOf("Rank", "Creator", "Talk time", "Reward"),
                    "crs" to board.take(10).mapIndexed { i, (c, secs) ->
                        obj("id" to c.id, "r" to i + 1, "img" to c.avatar, "name" to c.name, "tt" to "${secs / 60} min", "p" to reward(i + 1))
                    }),
                "cit" to "Campaign ${q("cName") ?: "weekly"} (${q("chId") ?: "CALL"})")
        }
    }
}
