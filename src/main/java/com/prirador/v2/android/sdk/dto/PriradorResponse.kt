/*
 * Builds the PriradorResponse values the SDK returns: a response type, an optional JSON body and
 * an optional status code. Companion factories either fill fixed error bodies or wrap request
 * results. The error factories and getters build a new JSONObject on each call, so a change to one
 * result does not reach later ones.
 */
package com.prirador.v2.android.sdk.dto

import com.prirador.v2.android.sdk.main.PriradorSDK
import org.json.JSONObject

data class PriradorResponse(val responseType: ResponseTypes, val response: JSONObject?, val statusCode: Int?) {
    override fun toString(): String {
        return "PriradorResponse(responseType=$responseType, response=$response, statusCode=$statusCode)"
    }

    companion object {
        /**
         * Here errorCode is an Int, while the other errors store it as a String; 4003 is also the
         * status code.
         */
        internal fun channelInactive(channel: String) = PriradorResponse(
            responseType = ResponseTypes.INITIATE,
            response = JSONObject().apply {
                put("errorCode", 4003)
                put("errorMessage", "The request channel is incorrect, see details.")
                put("details", JSONObject().apply {
                    put("channelType", "$channel channel is not active. Please enable it from the PRIRADOR Dashboard")
                })
            },
            statusCode = 4003
        )

        internal fun initiateResponse(
            requestId: String, channel: String, otpLength: Int, authType: String, deliveryChannel: String?
        ): PriradorResponse {
            return PriradorResponse(
                responseType = ResponseTypes.INITIATE,
                response = JSONObject().apply {
                    put("requestId", requestId)
                    put("channel", channel)
                    put("authType", authType)
                    // A null or blank delivery channel leaves the key out.
                    if (!deliveryChannel.isNullOrBlank()) put("deliveryChannel", deliveryChannel)
                    // -1 means no length; with channel "OTP" and otpLength 6 the key is added, but
                    // with any channel other than OTP or OTP_LINK it is omitted.
                    if (otpLength != -1 && (channel == "OTP" || channel == "OTP_LINK")) put("otpLength", otpLength)
                },
                statusCode = 200
            )
        }

        /**
         * apply returns the same object, so authType is written into the caller's JSONObject
         * rather than a copy.
         */
        internal fun verifyResponse(statusCode: Int?, response: JSONObject, authType: String) =
            PriradorResponse(responseType = ResponseTypes.VERIFY, response = response.apply {
                put("authType", authType)
            }, statusCode = statusCode)

        /**
         * Built on each access, so tsId holds PriradorSDK.sessionId
         * as it is at that moment.
         */
        internal val sdkInitFailed: PriradorResponse get() = PriradorResponse(
            ResponseTypes.FAILED, JSONObject().apply {
                put("errorCode", "5003")
                put("errorMessage", "Failed to initialize the SDK")
                put("tsId", PriradorSDK.sessionId)
            }, 5003
        )

        /** Sent when start is called before initialize has loaded the state and config. */
        internal val initFailure: PriradorResponse get() = sdkInitFailed

        /** Sent when the state or the merchant config cannot be loaded. */
        internal val defaultError: PriradorResponse get() = sdkInitFailed

        /**
         * Carries 9106 both as a string errorCode and as the Int status code.
         */
        internal fun transactionTimeout() = PriradorResponse(
            ResponseTypes.VERIFY, JSONObject().apply {
                put("errorCode", "9106")
                put("errorMessage", "Transaction timeout")
            }, 9106
        )

        /**
         * The status code is 400, not the 12002 in the body.
         */
        internal fun networkFailure() = PriradorResponse(
            responseType = ResponseTypes.AUTO_FLOW_ACTION, response = JSONObject().apply {
                put("errorCode", "12002")
                put("errorMessage", "Network failure")
            }, statusCode = 400
        )

        internal fun silentAuthFailed() = PriradorResponse(
            responseType = ResponseTypes.AUTH_TERMINATED, response = JSONObject().apply {
                // Uses the shared constant, so this code matches the entry in
                // PriradorConstant.errorCodes.
                put("errorCode", PriradorConstant.EC.SILENT_AUTHENTICATION_FAILED)
                put("errorMessage", "Silent Authentication failed.")
            }, statusCode = 400
        )
    }
}
