/*
 * Four handlers turn the JSONObject back into text and decode it with JsonProvider's lenient Json,
 * which skips unknown keys, into a response model. They then map that model onto PaymentMethodType
 * or CardBinInfo values, while the outage handler reads the JSONObject directly. Decode failures
 * are not caught here and reach the caller.
 */
package com.galdafen.utils

import com.galdafen.model.CardBinInfo
import com.galdafen.model.CardInfoResponse
import com.galdafen.model.PaymentMethodType
import com.galdafen.model.PaymentMethodsResponse
import com.galdafen.model.UpiAppsResponse
import org.json.JSONObject

/** Turns the payloads of the SDK's process_result events into the gateway models. */
object ExpressCheckoutResponseParser {

    fun handleUpiAppsResponse(payload: JSONObject): List<PaymentMethodType.UpiApp> =
        JsonProvider.instance.decodeFromString(UpiAppsResponse.serializer(), payload.toString()).availableApps.map {
            PaymentMethodType.UpiApp(it.appName, it.packageName, it.supportsMandate, it.supportsPay)
        }

    /** The distinct payment method types offered, and the net-banking banks among them. */
    fun processPaymentMethodsResponse(payload: JSONObject): Pair<List<String>, List<PaymentMethodType.NetBanking>> {
        val methods = JsonProvider.instance.decodeFromString(PaymentMethodsResponse.serializer(), payload.toString()).paymentMethods
        // For method types CARD, NB, NB, UPI the first list is CARD, NB, UPI in first-seen order,
        // and the second holds one NetBanking for each of the two NB rows.
        return methods.map { it.paymentMethodType }.distinct() to
            methods.filter { it.paymentMethodType == "NB" }.map { PaymentMethodType.NetBanking(it.paymentMethod, it.description) }
    }

    fun handleCardInfoResponse(payload: JSONObject): CardBinInfo? {
        val info = JsonProvider.instance.decodeFromString(CardInfoResponse.serializer(), payload.toString())
        // An empty id yields null instead of a CardBinInfo with an empty binDigit.
        if (info.id.isEmpty()) return null
        return CardBinInfo(
            binDigit = info.id, cardType = info.type, tokenizeSupport = info.checkTokenizeSupport,
            mandateSupport = info.checkMandateSupport, directOtpSupport = info.checkDirectOtpSupport,
            extendedCardType = info.extendedCardType, country = info.country, cardSubType = info.cardSubType,
            brand = info.brand, bank = info.bank
        )
    }

    fun handleSavedCardsResponse(payload: JSONObject): List<PaymentMethodType.SavedCard> =
        JsonProvider.instance.decodeFromString(PaymentMethodType.SavedCardsResponse.serializer(), payload.toString()).cards

    /** Payment methods the gateway reports as down. */
    fun handleOutageResponse(payload: JSONObject): List<String> {
        // A missing "outages" key, or one that is not an array, gives an empty list.
        val outages = payload.optJSONArray("outages") ?: return emptyList()
        // Each entry may be an object, which gives its paymentMethod (or "" when that key is
        // absent), or a plain string. For example, [{"paymentMethod":"UPI"},"NB"] gives UPI, NB.
        return (0 until outages.length()).map { i ->
            outages.optJSONObject(i)?.optString("paymentMethod") ?: outages.optString(i)
        }
    }
}
