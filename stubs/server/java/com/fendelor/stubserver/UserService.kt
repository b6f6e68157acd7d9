// Backend stand-in (test code): userservice endpoints.
package com.fendelor.stubserver

import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import java.security.MessageDigest
import java.util.UUID
import kotlin.random.Random

/** `UserResponse` of a user. */
internal fun userJson(u: User) = obj(
    "uid" to u.id, "usrn" to "user${u.id}", "nm" to u.name, "dob" to u.dob, "gnd" to u.gender, "mob" to u.mobile,
    "avt" to u.avatar, "isvf" to if (u.verified) "VERIFIED" else "PENDING", "rol" to u.role, "onlEn" to u.onlineEnabled,
    "onlEnCh" to u.chatEnabled, "priLangId" to u.priLang?.toString(), "blkRes" to u.blockedReason
)

/** `VerifyOtpResponse`/`SignUpCompleteResponse`: a fresh session; `usr` only once the user signed up. */
private fun Store.loginAnswer(u: User, deviceId: String?): Map<String, Any?> {
    u.deviceId = deviceId ?: u.deviceId
    issueTokens(u)
    return mapOf(
        "id" to u.id, "jwt" to u.jwt, "rft" to u.refreshToken, "usr" to u.role?.let { userJson(u) },
        "ccdt" to u.country, "cucd" to u.currency, "onlEn" to u.onlineEnabled
    )
}

private val NAME_RULE = Regex("^[A-Za-z][A-Za-z0-9 ]{2,19}$")

private fun Store.checkName(name: String?, self: User?) {
    if (name == null || !NAME_RULE.matches(name.trim())) throw ApiError(2003, "Name must be 3-20 letters or digits")
    if (users.values.any { it !== self && it.name.equals(name.trim(), ignoreCase = true) }) throw ApiError(2003, "Name already taken")
}

private fun Store.languageName(id: Long?) = languages.firstOrNull { it.first == id }?.second

internal fun userService(a: Api) {
    val s = a.store
    // Country list on the login screen; needs the app's global-config key.
    a.get("userservice/v1/global/config", auth = false) {
        if (call.request.headers["X-API-Key"].isNullOrBlank()) throw ApiError(401, "Missing API key", HttpStatusCode.Unauthorized)
        obj("cCnf" to listOf(
            obj("cf" to "${s.baseUrl}static/flag/in.png", "phc" to "+91", "cur" to "INR", "li" to obj("min" to 10, "max" to 10),
                "imli" to listOf("${s.baseUrl}static/login/1.webp"), "strli" to listOf("Talk to new friends")),
            obj("cf" to "${s.baseUrl}static/flag/ae.png", "phc" to "+971", "cur" to "AED", "li" to obj("min" to 9, "max" to 9),
                "imli" to listOf("${s.baseUrl}static/login/1.webp"), "strli" to listOf("Talk to new friends"))
        ))
    }
    a.get("userservice/v1/exp/config", auth = false) {
        synchronized(s) {
            obj("exp" to s.experiments.map { (k, v) -> obj("exp" to k, "var" to v) },
                "conf" to s.configs.map { (k, v) -> obj("name" to k, "value" to v) })
        }
    }
    a.post("userservice/v1/prirador/verify", auth = false) {
        val token = str("token") ?: throw ApiError(400, "Missing token")
        synchronized(s) {
            val mobile = s.vendorTokens[token] ?: token.takeIf { it.matches(Regex("\\+?\\d{9,13}")) }
                ?: throw ApiError(400, "Invalid token")
            s.loginAnswer(s.userByMobile(mobile), str("deviceId"))
        }
    }
    a.post("userservice/v1/truecaller/verify", auth = false) {
        val code = str("code") ?: throw ApiError(400, "Missing code")
        if (str("code_verifier").isNullOrEmpty()) throw ApiError(400, "Missing code_verifier")
        synchronized(s) {
            val mobile = s.vendorTokens[code] ?: throw ApiError(400, "Invalid code")
            s.loginAnswer(s.userByMobile(mobile), str("deviceId"))
        }
    }
    a.post("userservice/v1/jwt/generate", auth = false) {
        synchronized(s) {
            val uid = s.refreshTokens[str("refreshToken")] ?: throw ApiError(401, "Invalid refresh token")
            val u = s.user(uid)
            u.jwt?.let { s.jwts.remove(it) }
            val jwt = "jwt-${u.id}-${UUID.randomUUID()}"
            s.jwts[jwt] = u.id; u.jwt = jwt
            obj("jwt" to jwt)
        }
    }
    a.post("userservice/v1/otp/send", auth = false) {
        val mobile = str("mobile")?.takeIf { it.matches(Regex("\\+?\\d{9,13}")) } ?: throw ApiError(400, "Invalid mobile number")
        synchronized(s) { s.otps[mobile] = Random.nextInt(1000, 10000).toString() }
        obj("message" to "OTP sent")
    }
    a.post("userservice/v1/otp/verify", auth = false) {
        val mobile = str("mob") ?: throw ApiError(400, "Missing mobile")
        synchronized(s) {
            if (s.otps[mobile] == null || s.otps[mobile] != str("otp")) throw ApiError(400, "Invalid OTP")
            s.otps.remove(mobile)
            s.loginAnswer(s.userByMobile(mobile), str("dvid"))
        }
    }
    a.post("userservice/v1/signup") {
        synchronized(s) {
            val u = user
            // A user who skips the name step signs up without one; a creator always gives hers.
            val creator = body.containsKey("dob") || body.containsKey("avt")
            if (creator || !str("nm").isNullOrBlank()) s.checkName(str("nm"), u)
            val gender = str("gnd")?.takeIf { it == "M" || it == "F" } ?: throw ApiError(400, "Invalid gender")
            u.name = str("nm")?.trim()?.ifEmpty { null }; u.gender = gender
            long("priLang")?.let { u.priLang = it }
            long("secLang")?.let { u.secLang = it }
            // The creator form carries a date of birth and an avatar; the user form does not.
            if (creator) {
                u.dob = str("dob") ?: throw ApiError(400, "Missing dob")
                u.avatar = str("avt") ?: throw ApiError(400, "Missing avatar")
                u.role = "CREATOR"; u.onlineEnabled = false
            } else {
                u.role = "USER"
                u.avatar = u.avatar ?: "${s.baseUrl}static/avatar/user/${u.id % 4}.webp"
                str("cctxt")?.let { u.country = it }
            }
            s.loginAnswer(u, null)
        }
    }
    a.get("userservice/v1/avatars") {
        val role = q("role") ?: "USER"
        obj("avatarsUrl" to (1..6).map { "${s.baseUrl}static/avatar/${role.lowercase()}/$it.webp" })
    }
    a.post("userservice/v1/username/validate") {
        synchronized(s) { s.checkName(q("name"), user) }
        obj("message" to "valid")
    }
    a.get("userservice/v1/languages") {
        val u = user
        val list = s.languages.map { (id, nm) -> obj("id" to id, "txt" to nm, "stxt" to nm, "ch" to nm.take(1)) }
        obj("prl" to list, "srl" to list, "prid" to u.priLang, "scid" to u.secLang)
    }
    a.on(PUT_OR_POST, "userservice/v1/update/languages") {
        synchronized(s) {
            val pri = long("priLang"); val sec = long("secLang")
            if (pri != null && s.languageName(pri) == null || sec != null && s.languageName(sec) == null) throw ApiError(400, "Unknown language")
            if (pri != null && pri == sec) throw ApiError(400, "Primary and secondary language must differ")
            user.apply { pri?.let { priLang = it }; sec?.let { secLang = it }; priLangTxt = str("priLangTxt") ?: s.languageName(priLang) }
        }
        obj("message" to "updated")
    }
    a.get("userservice/v1/audio/text") {
        val lang = q("lang") ?: "English"
        // The script asks only for a language: a creator reads it before sign-up gives her a name here.
        "($lang) Hello, I am happy to talk with you today."
    }
    a.get("userservice/v1/audio/upload") {
        val key = UUID.randomUUID().toString()
        synchronized(s) { s.uploadKeys[key] = user.id }
        "${s.baseUrl.trimEnd('/')}${StubServer.UPLOAD_PATH}/$key"
    }
    a.on(PUT, "userservice/v1/update/verified") {
        synchronized(s) {
            val u = user
            if (!u.isCreator) throw ApiError(1005, "Not a creator")
            // The app marks the creator verified right after it queues the upload, so an issued upload URL is enough.
            if (!u.audioUploaded && u.id !in s.uploadKeys.values) throw ApiError(400, "No verification audio uploaded")
            u.verified = true; u.onlineEnabled = true
        }
        obj("message" to "verified")
    }
    a.get("userservice/v1/logout") {
        synchronized(s) { user.also { it.online = false; s.revokeTokens(it) } }
        obj("message" to "logged out")
    }
    a.get("userservice/v1/delete/hash") {
        val hash = MessageDigest.getInstance("SHA-256").digest("delete:${user.id}".toByteArray())
            .joinToString("") { "%02x".format(it) }.take(12)
        "delete-$hash@support.example"
    }
    a.post("userservice/v1/events") {
        synchronized(s) { user.sdkIds = body }
        obj("message" to "saved")
    }
    a.post("userservice/v1/update/fcmtoken") {
        val token = str("fcmtoken")?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "Missing fcm token")
        synchronized(s) { user.apply { fcmToken = token; appInstanceId = str("app_instance_id") } }
        obj("message" to "saved")
    }
    a.post("userservice/v1/save/feedback") {
        val rate = long("rate")
        if (rate == null || rate !in 1..5) throw ApiError(400, "Rating must be 1 to 5")
        synchronized(s) { s.feedback.add(obj("userId" to user.id, "rate" to rate, "fdbck" to str("fdbck"))) }
        obj("message" to "thanks")
    }
    a.get("userservice/v1/freshdesk/getdetails") { obj("rid" to user.freshdeskRid) }
    a.post("userservice/v1/freshdesk/updateDetails") {
        synchronized(s) { user.freshdeskRid = str("rid") }
        obj("rid" to user.freshdeskRid)
    }
    a.get("userservice/v1/user/info/{userId}") {
        val id = path("userId").toLongOrNull() ?: throw ApiError(400, "Invalid user id")
        synchronized(s) { userJson(s.user(id)) }
    }
    a.post("userservice/v1/set/valid/currency") {
        val cur = qReq("scc")
        if (cur !in s.currencies) throw ApiError(400, "Unsupported currency $cur")
        synchronized(s) { user.currency = cur }
        cur
    }
    a.get("userservice/v1/chat/profile/{chatId}") {
        val chatId = path("chatId")
        synchronized(s) {
            val me = user
            val c = s.calls.values.lastOrNull { it.chatId == chatId } ?: throw ApiError(400, "Unknown chat")
            if (me.id != c.userId && me.id != c.creatorId) throw ApiError(400, "Not your chat")
            val other = s.user(if (me.id == c.userId) c.creatorId else c.userId)
            obj("ud" to obj("uid" to other.id, "nm" to other.name, "avt" to other.avatar), "mcl" to 500, "mard" to 60, "pd" to 10,
                "cEdu" to if (me.isCreator) obj("eduTit" to "Chat tips", "eduStit" to "Reply quickly and kindly", "cEduDur" to 5000) else null)
        }
    }
    a.get("userservice/v1/creator/mobile/whatsapp") { "${s.baseUrl}static/whatsapp/${q("type") ?: "GROUP"}" }
    a.get("userservice/v1/creator/onboarding") {
        val u = user
        val counter = qLong("counter") ?: 0
        obj("vidLst" to (1..3).map {
            obj("vidurl" to "${s.baseUrl}static/video/${q("type") ?: "CALL"}/$it.mp4", "thmbn" to "${s.baseUrl}static/video/$it.webp",
                "trscpt" to listOf("Step $it"), "vpernt" to 0.8f, "vdttl" to "Lesson $it",
                "plrtxts" to obj("ttl" to "Lesson $it", "subttl" to "Watch to continue"))
        }.drop(counter.toInt().coerceIn(0, 3)),
            "isOnl" to u.online, "shag" to if (u.verified) "SUCCESS" else "PENDING")
    }
    a.get("userservice/v1/creator/profile") {
        synchronized(s) {
            val u = user
            if (!u.isCreator) throw ApiError(1005, "Not a creator")
            val mine = s.calls.values.filter { it.creatorId == u.id && it.status == "ENDED" && it.startedAt != null }
            val rates = s.ratings.filter { it.l("creatorId") == u.id }.mapNotNull { it.l("rating") }
            obj("uid" to u.id, "nm" to u.name, "avt" to u.avatar, "dob" to u.dob, "mmsg" to "Member since ${java.time.Instant.ofEpochMilli(u.createdAt).toString().take(10)}",
                "omsg" to if (u.online) "Online" else "Offline", "shlnk" to "${s.baseUrl}share/${u.id}",
                "lang" to listOfNotNull(s.languageName(u.priLang), s.languageName(u.secLang)),
                "intrst" to u.interests.map { s.interestNames[it - 1] }, "vrf" to if (u.verified) "VERIFIED" else "PENDING", "tr" to 1,
                "rat" to if (rates.isEmpty()) "0.0" else "%.1f".format(rates.average()),
                "call" to mine.count { !it.isChat }, "cht" to mine.count { it.isChat },
                "tlktm" to "${mine.sumOf { it.durationMs } / 60_000} min", "onlEn" to u.onlineEnabled, "chEn" to u.chatEnabled,
                "blkRes" to u.blockedReason, "isedt" to true)
        }
    }
    a.get("userservice/v1/get/interest") {
        val u = user
        s.interestNames.mapIndexed { i, n -> obj("intr" to n, "isel" to ((i + 1) in u.interests), "intrid" to i + 1) }
    }
    a.post("userservice/v1/set/interest") {
        val ids = (bodyEl as? JsonArray)?.map { (it as? JsonPrimitive)?.intOrNull ?: throw ApiError(400, "Bad interest id") }
            ?: throw ApiError(400, "Expected a list of interest ids")
        if (ids.any { it !in 1..s.interestNames.size }) throw ApiError(400, "Unknown interest")
        synchronized(s) {
            val u = user
            u.interests.clear(); u.interests.addAll(ids.distinct())
            u.interests.mapIndexed { i, id -> obj("id" to i + 1, "userid" to u.id, "interestid" to id) }
        }
    }
    a.on(PUT, "userservice/v1/update/user/profile") {
        synchronized(s) {
            val u = user
            val nm = str("nm")
            if (nm != null && nm != u.name) s.checkName(nm, u)
            nm?.let { u.name = it.trim() }
            str("dob")?.let { u.dob = it }
            str("avt")?.let { u.avatar = it }
            obj("uid" to u.id, "nm" to u.name, "avt" to u.avatar, "dob" to u.dob)
        }
    }
    a.get("userservice/v1/user/profile") {
        val u = user
        obj("uid" to u.id, "nm" to u.name, "avt" to u.avatar, "dob" to u.dob,
            "msg" to "Member since ${java.time.Instant.ofEpochMilli(u.createdAt).toString().take(10)}",
            "shlnk" to "${s.baseUrl}share/${u.id}", "lng" to (u.priLangTxt ?: s.languageName(u.priLang)))
    }
}
