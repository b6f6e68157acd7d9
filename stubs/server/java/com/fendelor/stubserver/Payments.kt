// Backend stand-in (test code): payments endpoints (wallet, packs, orders left unpaid, payout, KYC).
package com.fendelor.stubserver

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.util.Base64

private val UPI = Regex("^[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}$")
private val PAN = Regex("^[A-Z]{5}[0-9]{4}[A-Z]$")
private const val GST = 0.18
private const val TDS = 0.10
private const val MIN_WITHDRAW = 100.0
private val APPS = listOf("com.google.android.apps.nbu.paisa.user" to "GPay", "com.phonepe.app" to "PhonePe", "net.one97.paytm" to "Paytm")
private val COUPONS = listOf(Triple("FIRST10", 10, 99L), Triple("BIG20", 20, 199L))

private fun money(v: Double) = "%.2f".format(v)

// A pack's own talk time is its price; one crediting more sends what it credits as its discounted talk time.
private fun skuJson(k: Sku, selected: Boolean) = obj(
    "skid" to k.code, "prc" to k.price.toString(), "dprc" to k.price.toString(), "tlktm" to k.price.toString(),
    "dtktm" to if (k.talkTime > k.price) k.talkTime.toString() else null, "off" to if (k.talkTime > k.price) "${(k.talkTime - k.price) * 100 / k.price}% extra" else null,
    "tg" to k.tag, "islt" to selected, "vrnt" to 0
)

/** Amounts of an order for [k] with an optional coupon: before tax, GST, after tax, coupon discount. */
private class Amounts(k: Sku, couponId: String?) {
    val coupon = COUPONS.firstOrNull { it.first == couponId && k.price >= it.third }
    val base = k.price.toDouble()
    val discount = (coupon?.second ?: 0) * base / 100
    val gst = (base - discount) * GST
    val total = base - discount + gst
}

// With a coupon the amount before tax is the discounted one: with the extra talk time and the discount it makes
// the pack's talk time, which a paid order credits.
private fun priceJson(k: Sku, am: Amounts) = mapOf(
    "ambt" to money(am.base - am.discount), "amft" to money(am.total), "gst" to money(am.gst), "dscamt" to money(am.discount),
    "xtt" to (k.talkTime - k.price).coerceAtLeast(0).toString(), "amafet" to k.talkTime.toString(),
    "bcnf" to 1, "apps" to APPS.map { obj("nm" to it.second, "pkid" to it.first) },
    "txcmp" to listOf(obj("nm" to "GST (18%)", "vl" to money(am.gst))), "cddd" to false, "upien" to true,
    "cpinf" to obj("bstcp" to am.coupon?.let { obj("cptl" to "${it.second}% off", "cpcd" to it.first, "cpid" to it.first, "cpact" to true) },
        "icplst" to true, "dscp" to money(am.discount), "hasCouponDiscount" to (am.coupon != null))
)

private fun ledgerJson(r: LedgerRow, host: Boolean) = obj(
    "transactionid" to r.txnId, "title" to r.title, "invoice" to if (r.kind == "PAYOUT") "${r.txnId}.pdf" else null,
    "transactionamount" to r.amount, "transactiontype" to r.txnType, "transactionstatus" to r.status, "timestamp" to r.ts,
    "transactionduration" to r.duration, "message" to null,
    "callId" to if (host) r.callId else null, "chatId" to if (host) r.chatId else null,
    // Every host row has its breakdown: a payout's is its withdrawal less TDS, a call's or chat's its earning.
    "breakdownResponse" to if (host) r.breakup ?: breakup(r.amount.toDouble(), if (r.kind == "PAYOUT") TDS else 0.0) else null
)

/** Amount breakdown of [amount] rupees less [tdsRate] of TDS, in paise as the app reads it. */
private fun breakup(amount: Double, tdsRate: Double = TDS): kotlinx.serialization.json.JsonObject {
    val paise = Math.round(amount * 100)
    val tds = Math.round(paise * tdsRate)
    return obj(
        "withdrawalAmount" to paise, "tds" to tds, "convenienceFee" to 0, "agencyCommission" to 0,
        "creditAmount" to paise - tds,
        "breakdownDetails" to obj("tdsDetails" to obj("tdsAmount" to tds, "tdsPercentage" to tdsRate * 100),
            "agencyCommissionDetails" to obj("percentage" to 0.0, "amount" to 0), "convenienceFee" to 0)
    )
}

/** A small PNG standing in for the QR of [text]: a 25x25 grid of 8 px modules, black where a bit of the text's SHA-256 is set. */
private fun qrPng(text: String): ByteArray {
    val bits = java.security.MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
    val img = java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_BYTE_BINARY)
    for (x in 0 until 200) for (y in 0 until 200) {
        val m = (y / 8) * 25 + x / 8
        val on = (bits[m / 8 % bits.size].toInt() shr (m % 8) and 1) == 1
        img.setRGB(x, y, if (on) 0 else 0xFFFFFF)
    }
    return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }.toByteArray()
}

internal fun payments(a: Api) {
    val s = a.store
    fun Store.everPaid(u: User) = orders.values.any { it.userId == u.id && it.status == "COMPLETED" }
    fun Store.welcomeSku() = skus.first()

    a.get("payments/v1/wallet/balance") {
        synchronized(s) {
            val u = user
            val host = q("walletType") == "HOST"
            val redeemable = u.earnings + u.chatEarnings
            // redeemableBalance goes in paise, as the app reads it
            obj("userid" to u.id, "balance" to if (host) redeemable.toLong().toString() else u.balance.toString(),
                "isel" to !s.everPaid(u), "redeemableBalance" to redeemable * 100, "iswe" to (redeemable >= MIN_WITHDRAW),
                "wdmes" to if (redeemable >= MIN_WITHDRAW) null else "Withdraw from ₹${MIN_WITHDRAW.toInt()}",
                "aop" to if (!host && !u.freeCashClaimed && !s.everPaid(u)) obj("id" to 1, "amount" to 10, "offerText" to "Free ₹10",
                    "buttonText" to "Claim") else null,
                "vcc" to obj("cc" to s.currencies, "pcc" to u.currency), "enSale" to false)
        }
    }
    a.get("payments/v1/get/home/offer") {
        synchronized(s) {
            val u = user
            if (s.everPaid(u)) obj() else {
                val k = s.welcomeSku()
                val offer = obj("ttl" to "Welcome offer", "ofttl" to "${k.talkTime} talk time", "offtxt" to "for ₹${k.price}",
                    "psbtntxt" to "Recharge", "ngbtntxt" to "Later", "dsmb" to true, "tmr" to 3600, "gsku" to skuJson(k, true))
                obj("tppack" to offer, "btmpck" to offer)
            }
        }
    }
    a.get("payments/v1/get/welcome/pack") {
        synchronized(s) {
            val u = user
            val k = s.welcomeSku()
            val pending = s.orders.values.any { it.userId == u.id && it.sku == k && it.status == "INITIATED" }
            if (s.everPaid(u)) null
            else obj("shprc" to k.price.toString(), "shdprc" to k.price.toString(), "title" to "Welcome pack", "gsku" to skuJson(k, true),
                "tmr" to 3600, "isPending" to pending, "dspa" to false)
        }
    }
    a.get("payments/v1/wallet/banner") {
        val k = s.skus.last()
        obj("tit" to "Limited time", "tim" to 3600, "skid" to k.code, "sltm" to 0, "iUrl" to "${s.baseUrl}static/banner/sale.webp", "bckSl" to "", "slwbn" to "", "sltxt" to "")
    }
    a.post("payments/campaign/claim") {
        val offerId = (bodyEl as? JsonPrimitive)?.longOrNull ?: throw ApiError(400, "Expected an offer id")
        synchronized(s) {
            val u = user
            if (offerId != 1L) throw ApiError(400, "Unknown offer")
            if (u.freeCashClaimed || s.everPaid(u)) throw ApiError(400, "Offer already used")
            u.freeCashClaimed = true
            u.balance += 10
            s.addLedger(u, "USER", "CREDIT", "Free cash", "10", "BONUS")
        }
        "claimed"
    }
    a.get("payments/v1/get/skus") {
        val wanted = q("rechargePackType")
        obj("getSkusDTOList" to s.skus.mapIndexed { i, k -> skuJson(k, if (wanted != null) k.code == wanted else i == 1) }, "lst" to 0, "sgt" to 1)
    }
    a.get("payments/v1/get/skus/chat") {
        obj("getSkusDTOList" to s.chatSkus.mapIndexed { i, k -> skuJson(k, i == 0) }, "lst" to 0, "sgt" to 1)
    }
    a.get("payments/v1/wallet/history") {
        synchronized(s) {
            val u = user
            val host = q("walletType") == "HOST"
            val page = (qLong("page") ?: 0).toInt()
            val size = (qLong("size") ?: 20).toInt()
            val rows = s.ledger.filter { it.userId == u.id && it.wallet == (if (host) "HOST" else "USER") }
                // Each filter names a direction (CREDIT/DEBIT) or a kind (CALL, CHAT, PAYOUT, RECHARGE, BONUS); NONE/ALL: no filter.
                .filter { r -> listOf(q("txnType"), q("type")).all { t -> t.isNullOrEmpty() || t.equals("ALL", true) || t.equals("NONE", true) || t.equals(r.txnType, true) || t.equals(r.kind, true) } }
                .reversed()
            Paged(rows.drop(page * size).take(size).map { ledgerJson(it, host) })
        }
    }
    a.get("payments/v1/get/coupon") {
        // The wallet asks with no pack (an empty skc): every coupon, none checked against a pack.
        val k = q("skc")?.takeIf { it.isNotEmpty() }?.let { s.sku(it) }
        obj("cpls" to COUPONS.map { (code, pct, min) ->
            val fits = k == null || k.price >= min
            obj("cptl" to "$pct% off", "cpdesc" to "On packs from ₹$min", "cpcd" to code, "cpid" to code, "cpact" to fits,
                "cpmsg" to if (fits) null else "Needs a pack of ₹$min or more", "cpoff" to "$pct")
        })
    }
    a.post("payments/v1/get/payment/apps") {
        val k = s.sku(str("skc"))
        val am = Amounts(k, str("cpid"))
        // jpct: the client token the app hands the payment SDK for this session.
        JsonObjectOf(priceJson(k, am) + mapOf("qren" to true, "upc" to false, "jpct" to "jp-${user.id}-${k.code}", "jpcte" to "900"))
    }
    a.post("payments/v1/orders/checkout") {
        val k = s.sku(str("skc"))
        synchronized(s) {
            val u = user
            val am = Amounts(k, str("cpid"))
            val o = Order("ORD${s.nextId()}", u.id, k, str("clid"), am.coupon?.first).also { s.orders[it.oid] = it }
            JsonObjectOf(priceJson(k, am) + mapOf("oid" to o.oid, "tawDsc" to money(am.total), "jpct" to "jp-${o.oid}",
                "jpcte" to "900", "totalAmountWithCoupon" to money(am.total), "totalCreditedAmountWithCoupon" to k.talkTime.toString()))
        }
    }
    a.post("payments/v1/orders/intiatetxn") {
        synchronized(s) {
            val u = user
            val o = s.orders[str("oid")]?.takeIf { it.userId == u.id } ?: throw ApiError(400, "Unknown order")
            if (o.status == "COMPLETED" || o.status == "FAILED") throw ApiError(400, "Order is ${o.status}")
            o.status = "INITIATED"; o.method = str("pymthd")
            val am = Amounts(o.sku, o.couponId)
            val upi = "upi://pay?pa=merchant@bank&am=${money(am.total)}&tr=${o.oid}"
            obj("cid" to u.id, "oid" to o.oid, "qr" to Base64.getEncoder().encodeToString(qrPng(upi)))
        }
    }
    a.post("payments/v1/orders/status") {
        synchronized(s) {
            val u = user
            val o = s.orders[str("oid")]?.takeIf { it.userId == u.id } ?: throw ApiError(400, "Unknown order")
            str("gtwRefId")?.let { o.gatewayRef = it }
            obj("status" to o.status, "orderUid" to o.oid, "orderInfo" to o.createdAt)
        }
    }
    a.get("payments/v1/verify/vpa") {
        val vpa = qReq("vpa")
        val ok = UPI.matches(vpa)
        if (ok) synchronized(s) { user.upis.apply { if (vpa !in this) add(vpa) } }
        obj("validityStatus" to if (ok) 1 else 0)
    }
    a.get("payments/v1/get/upi") { synchronized(s) { JsonObjectOf(mapOf("upis" to user.upis.toList())) } }
    a.post("payments/v1/save/payment/details") {
        val upi = str("uid"); val nm = str("nm"); val pan = str("pnno")?.uppercase()
        if (upi == null || !UPI.matches(upi)) throw ApiError(2001, "Invalid UPI id")
        if (pan == null || !PAN.matches(pan)) throw ApiError(2002, "Invalid PAN")
        if (nm.isNullOrBlank()) throw ApiError(2003, "Invalid name")
        synchronized(s) { user.apply { payoutUpi = upi; payoutName = nm.trim(); payoutPan = pan } }
        obj("uid" to upi, "nm" to nm.trim(), "pnno" to pan)
    }
    a.get("payments/v1/get/payment/details") {
        val u = user
        if (u.payoutUpi == null) throw ApiError(2004, "No payment details found")
        obj("uid" to u.payoutUpi, "nm" to u.payoutName, "pnno" to u.payoutPan)
    }
    // ---- payout (creator earnings) ----
    a.get("payments/earnings") {
        synchronized(s) {
            val u = user
            fun details(chat: Boolean) = s.calls.values.filter { it.creatorId == u.id && it.isChat == chat && it.status == "ENDED" && it.startedAt != null }
                .map { obj("historyId" to it.id, "talktime" to it.durationMs / 60_000.0, "redeemableRate" to Store.CREATOR_SHARE,
                    "startDate" to java.time.Instant.ofEpochMilli(it.startedAt!!).toString(), "endDate" to java.time.Instant.ofEpochMilli(it.endedAt!!).toString()) }
            // The earnings page reads its three totals in paise (and the bonus block below too).
            obj("redeemableAmount" to (u.earnings + u.chatEarnings) * 100, "talktimeEarnings" to u.earnings * 100, "chatTalktimeEarnings" to u.chatEarnings * 100,
                "details" to details(false), "chatDetails" to details(true),
                "bonusAndPenalityDetails" to obj("campaignWins" to 0.0, "otherBonuses" to 0.0, "penalities" to 0.0, "total" to 0.0))
        }
    }
    a.on(GET_OR_POST, "payments/kyc/status") {
        val u = user
        obj("status" to u.kycStatus, "details" to u.kycPan?.let { obj("pan" to it, "name" to u.name) },
            "message" to if (u.kycStatus == "COMPLETED") "KYC verified" else "Complete your KYC to withdraw")
    }
    a.post("payments/kyc/process") {
        val pan = str("pan")?.uppercase()
        if (pan == null || !PAN.matches(pan)) throw ApiError(2002, "Invalid PAN")
        // The tax register files each PAN under its holder type, the fourth letter (P a person, C a company...).
        if (pan[3] !in "ABCFGHJLPT") throw ApiError(2005, "PAN not found with the tax department")
        synchronized(s) {
            val u = user
            // A PAN already verified on another account goes to manual review.
            val taken = s.users.values.any { it.id != u.id && it.kycPan == pan }
            u.kycPan = pan; u.kycStatus = if (taken) "IN_PROGRESS" else "COMPLETED"
            obj("status" to u.kycStatus, "details" to obj("pan" to pan, "name" to u.name),
                "message" to if (taken) "KYC under review" else "KYC verified")
        }
    }
    a.on(PUT_OR_POST, "payments/kyc/verify") {
        val upi = str("upiId")
        if (upi == null || !UPI.matches(upi)) throw ApiError(6001, "Invalid UPI id")
        val u = user
        val holder = if (upi == u.payoutUpi) u.payoutName else u.name
        obj("isValid" to true, "accountHolderName" to holder, "isKycMatched" to (u.kycStatus == "COMPLETED" && holder == u.name),
            "msg" to "UPI verified")
    }
    a.get("payments/earnings/withdraw") {
        val u = user
        val redeemable = u.earnings + u.chatEarnings
        obj("upiId" to u.payoutUpi, "userName" to u.name, // Amounts go out in paise, as the app reads them.
            "minAmount" to MIN_WITHDRAW * 100, "maxAmount" to redeemable * 100,
            "iswe" to (redeemable >= MIN_WITHDRAW && u.kycStatus == "COMPLETED"), "showTdsWarning" to true,
            "isKycMatched" to (u.kycStatus == "COMPLETED"), "tdsPercentage" to "${(TDS * 100).toInt()}")
    }
    fun Ctx.checkWithdraw(): Double {
        // The app sends the amount in paise.
        val amount = str("amount")?.toDoubleOrNull()?.div(100) ?: throw ApiError(6002, "Invalid amount")
        val u = user
        if (u.kycStatus != "COMPLETED") throw ApiError(6002, "Complete KYC first")
        if (str("upiId").let { it == null || !UPI.matches(it) }) throw ApiError(6001, "Invalid UPI id")
        if (amount < MIN_WITHDRAW || amount > u.earnings + u.chatEarnings) throw ApiError(6002, "Amount must be between ₹${MIN_WITHDRAW.toInt()} and your balance")
        return amount
    }
    a.on(PUT_OR_POST, "payments/earnings/breakdown") { synchronized(s) { breakup(checkWithdraw()) } }
    a.post("payments/earnings/withdraw") {
        synchronized(s) {
            val amount = checkWithdraw()
            val u = user
            // Taken from call earnings first, then chat earnings.
            val fromCalls = minOf(amount, u.earnings)
            u.earnings -= fromCalls; u.chatEarnings -= amount - fromCalls
            val row = s.addLedger(u, "HOST", "DEBIT", "Withdrawal to ${str("upiId")}", money(amount), "PAYOUT", breakup = breakup(amount))
            obj("isSuccess" to true, "transactionId" to row.txnId, "errorMessage" to null)
        }
    }
    a.get("payments/withdrawal/breakup") {
        synchronized(s) {
            val id = qReq("transactionId")
            s.ledger.firstOrNull { it.txnId == id && it.userId == user.id && it.kind == "PAYOUT" }?.breakup
                ?: throw ApiError(400, "Unknown transaction")
        }
    }
}

/** A JSON object keeping explicit nulls (for keys the app requires to be present). */
@Suppress("FunctionName")
internal fun JsonObjectOf(m: Map<String, Any?>) = kotlinx.serialization.json.JsonObject(m.mapValues { el(it.value) })
