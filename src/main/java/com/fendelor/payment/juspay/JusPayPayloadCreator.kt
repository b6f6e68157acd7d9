/*
 * Builds request JSON for the Juspay hyper SDK. Each creator picks an action name and a fixed set
 * of keys, then hands them to buildPayload, which wraps them in a shared envelope. The envelope
 * carries a fresh random requestId on every call, so two payloads built from identical arguments
 * still differ. The creators share no state.
 */
package com.fendelor.payment.juspay

import com.fendelor.utilities.Log
import org.json.JSONObject
import java.util.UUID

class JusPayPayloadCreator {
    companion object {
        /**
         * All three check flags are always true; only the BIN and the token vary between calls.
         */
        fun createCardInfoPayload(cardBin: String, clientAuthToken: String): JSONObject {
            return buildPayload(
                "cardInfo",
                mapOf(
                    kotlin.Pair("cardBin", cardBin),
                    kotlin.Pair("checkDirectOtpSupport", true),
                    kotlin.Pair("checkMandateSupport", true),
                    kotlin.Pair("checkTokenizeSupport", true),
                    kotlin.Pair("clientAuthToken", clientAuthToken)
                )
            )
        }

        /**
         * Builds a UPI collect request. The same customUpiId is written under both custVpa and
         * upi_vpa, upiSdkPresent is false, and redirect_after_payment is true.
         */
        fun createCustomUpiPaymentPayload(
            customUpiId: String,
            orderId: String,
            clientAuthToken: String
        ): JSONObject {
            Log.d("JusPayPayloadCreator", "createCustomUpiPaymentPayload: isCustomUI false")
            return buildPayload(
                "upiTxn",
                mapOf(
                    kotlin.Pair("orderId", orderId),
                    kotlin.Pair("custVpa", customUpiId),
                    kotlin.Pair("payment_method_type", "UPI"),
                    kotlin.Pair("upiSdkPresent", false),
                    kotlin.Pair("displayNote", "UPI Collect"),
                    kotlin.Pair("clientAuthToken", clientAuthToken),
                    kotlin.Pair("paymentMethod", "UPI_COLLECT"),
                    kotlin.Pair("redirect_after_payment", true),
                    kotlin.Pair("upi_vpa", customUpiId)
                )
            )
        }

        /**
         * If building throws, the error is logged and an empty JSONObject is returned, with no
         * requestId, service or payload. Callers therefore see an empty object rather than an
         * exception.
         */
        fun createInitiatePayload(customerId: String): JSONObject {
            return try {
                buildPayload(
                    "initiate",
                    mapOf(
                        kotlin.Pair("merchantId", "YOUR_MERCHANT_ID"),
                        kotlin.Pair("clientId", "YOUR_CLIENT_ID"),
                        kotlin.Pair("customerId", customerId),
                        kotlin.Pair("environment", "production")
                    )
                )
            } catch (e: Exception) {
                Log.e("JusPayPayloadCreator", "Error creating initiate payload: " + e.message)
                JSONObject()
            }
        }

        /**
         * Params are copied after action, so a params key named action replaces it. With org.json,
         * a null value removes the key instead of storing JSON null, and a NaN or infinite Double
         * makes put throw JSONException. Example: buildPayload("upiTxn", mapOf("orderId" to "42"))
         * yields a payload of {action: upiTxn, orderId: 42}.
         */
        fun buildPayload(
            action: String,
            params: Map<String, Any?> = emptyMap(),
        ): JSONObject {
            return JSONObject().apply {
                put("requestId", UUID.randomUUID().toString())
                put("service", "in.juspay.hyperapi")
                put("payload", JSONObject().apply {
                    put("action", action)
                    params.forEach { (k, v) -> put(k, v) }
                })
            }
        }

        /**
         * The card number, expiry and security code go into the payload exactly as given, with no
         * formatting or checks here.
         */
        fun createCardTxnPayload(
            orderId: String,
            clientAuthToken: String,
            cardNumber: String,
            cardExpMonth: String,
            cardExpYear: String,
            cardSecurityCode: String,
            paymentMethod: String,
            saveToLocker: Boolean,
            tokenize: Boolean,
            cardNickName: String
        ): JSONObject {
            return buildPayload(
                "cardTxn",
                mapOf(
                    kotlin.Pair("orderId", orderId),
                    kotlin.Pair("paymentMethod", paymentMethod),
                    kotlin.Pair("cardNumber", cardNumber),
                    kotlin.Pair("cardExpMonth", cardExpMonth),
                    kotlin.Pair("cardExpYear", cardExpYear),
                    kotlin.Pair("cardSecurityCode", cardSecurityCode),
                    kotlin.Pair("saveToLocker", saveToLocker),
                    kotlin.Pair("clientAuthToken", clientAuthToken),
                    kotlin.Pair("tokenize", tokenize),
                    kotlin.Pair("cardNickName", cardNickName)
                )
            )
        }

        /**
         * Uses the cardTxn action like createCardTxnPayload, but sends cardToken instead of a card
         * number and expiry, and omits saveToLocker and cardNickName.
         */
        fun createSavedCardPayload(
            orderId: String,
            clientAuthToken: String,
            token: String,
            cardSecurityCode: String,
            paymentMethod: String,
            tokenize: Boolean
        ): JSONObject {
            return buildPayload(
                "cardTxn",
                mapOf(
                    kotlin.Pair("orderId", orderId),
                    kotlin.Pair("paymentMethod", paymentMethod),
                    kotlin.Pair("cardToken", token),
                    kotlin.Pair("cardSecurityCode", cardSecurityCode),
                    kotlin.Pair("clientAuthToken", clientAuthToken),
                    kotlin.Pair("tokenize", tokenize)
                )
            )
        }

        /**
         * Pays through the app named by packageName, with upiSdkPresent true and showLoader false.
         * The collect flow above instead sends a VPA with upiSdkPresent false.
         */
        fun createUpiPayPayload(
            packageName: String,
            orderId: String,
            clientAuthToken: String
        ): JSONObject {
            return buildPayload(
                "upiTxn",
                mapOf(
                    kotlin.Pair("orderId", orderId),
                    kotlin.Pair("upiSdkPresent", true),
                    kotlin.Pair("payWithApp", packageName),
                    kotlin.Pair("displayNote", "Brightpay recharge"),
                    kotlin.Pair("clientAuthToken", clientAuthToken),
                    kotlin.Pair("showLoader", false),
                    kotlin.Pair("paymentMethod", "UPI_PAY")
                )
            )
        }
    }
}
