/*
 * Starts the primary authentication flow. It records the caller's callback, stops early with an
 * error response through invokeResponse when the SDK lacks state or merchant config, or when MFA
 * is enabled. It then checks the request and the target channel's availability, unless a pending
 * one-tap session is being continued with an OTP. Finally it works out otpLength from the merchant
 * channel config and hands the request to processRequest.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.dto.AuthenticationMedium
import com.prirador.v2.android.sdk.dto.PriradorChannelType
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.utils.Utility
import org.json.JSONObject

internal suspend fun PriradorServiceImpl.startAuthFlow(
    authCallback: ResponseCallback,
    request: PriradorRequest, onFetchAsIdAndToken: (TokenAsIdUIdAndTimerSettings) -> Unit, onReceiveUid: (String) -> Unit
) {
    // These are set before any early return, so the chosen callback is already in place when a
    // failure response is sent.
    authType = AuthType.PrimaryAuthType
    responseCallback = authCallback
    val merchantConfigResponse = PriradorSDK.merchantConfig
    if (PriradorSDK.currentState.isBlank() || merchantConfigResponse == null) {
        invokeResponse(PriradorResponse.initFailure)
        return
    }
    // Only an explicit true stops here; a null isMFAEnabled lets the flow continue.
    if (merchantConfigResponse.isMFAEnabled == true) {
        val errorObject = Utility.createErrorObject(
            "4001",
            "PriraDor headless SDK doesn't support 2FA as of now."
        )
        invokeResponse(
            PriradorResponse(
                ResponseTypes.INITIATE,
                errorObject,
                4001
            )
        )
        return
    }

    val sessionUid = PriradorSDK.uid
    val platformInfo = PriradorSDK.platformInfo
    // Validation is skipped only when an OTP is present, the request is not valid, and a token, a
    // uid and a first pending item with onetap request data all exist.
    if (request.otp == null || request.isValid() || !(
                PriradorSDK.token.isNotEmpty() &&
                        !sessionUid.isNullOrEmpty() && platformInfo.pendingItems.isNotEmpty() &&
                        platformInfo.pendingItems.first().onetapRequestData != null
                )
    ) {
        // A valid request, or one that names a channel, goes on to the channel availability check;
        // any other request fails with code 4000.
        if (request.isValid() || request.channelType != null) {
            when (request.authenticationMedium) {
                AuthenticationMedium.MOBILE -> {
                    // The second argument to isChannelEnabled is true for mobile, WhatsApp and
                    // Truecaller, and false for email.
                    if (!PriradorServiceImpl.isChannelEnabled(PriradorSDK.mobileInputName, true)) {
                        invokeResponse(PriradorResponse.channelInactive("phone"))
                        return
                    }
                }

                AuthenticationMedium.EMAIL -> {
                    if (!PriradorServiceImpl.isChannelEnabled(PriradorSDK.emailInputName, false)) {
                        invokeResponse(PriradorResponse.channelInactive("email"))
                        return
                    }
                }

                AuthenticationMedium.CHANNEL -> {
                    // A missing channel type is checked under an empty name and reported the same
                    // way.
                    if (!PriradorServiceImpl.isChannelEnabled(
                            request.channelType?.value ?: "",
                            request.channelType == PriradorChannelType.WHATSAPP ||
                                    request.channelType == PriradorChannelType.TRUECALLER
                        )
                    ) {
                        invokeResponse(
                            PriradorResponse.channelInactive(
                                request.channelType?.name ?: ""
                            )
                        )
                        return
                    }
                }

                else -> {}
            }
        } else {
            val errorObject = Utility.createErrorObject(
                "4000",
                "The request values are incorrect, see details."
            )
            val details = JSONObject()
            val allowedChannels = request.channelType

            // In this branch channelType is null, so the phone detail is added only when both
            // identifier and country code are present; otherwise details stays an empty object.
            if (((request.identifier != null && request.countryCode != null) || allowedChannels == PriradorChannelType.TRUECALLER || allowedChannels == PriradorChannelType.WHATSAPP)
                && !request.isValid()
            ) {
                details.put("phone", "Please enter a valid phone number")
            }

            errorObject.put("details", details)
            invokeResponse(
                PriradorResponse(
                    ResponseTypes.INITIATE, errorObject, 4000
                )
            )
            return
        }
    }

    val priradorConfig = PriradorSDK.merchantConfig?.channelConfig

    // Compared with identifierType after uppercasing, so "mobile" matches MOBILE. With no matching
    // channel, otpLength keeps its earlier value.
    val identifier = when (request.authenticationMedium) {
        AuthenticationMedium.MOBILE -> "MOBILE"
        AuthenticationMedium.EMAIL -> "EMAIL"
        else -> "NONE"
    }

    if (identifier == "NONE") {
        // Requests that are neither mobile nor email get -1.
        otpLength = -1
    } else {
        // The last matching OTP or OTP_LINK channel decides the value
        for (config in priradorConfig ?: emptyList()) {
            if (config.identifierType?.uppercase() == identifier) {
                for (channel in config.channel ?: emptyList()) {
                    val channelName = channel.name?.uppercase()
                    if (channelName == "OTP" || channelName == "OTP_LINK") {
                        // Example: a "mobile" config with channels OTP (length 6) then OTP_LINK
                        // (length 4) leaves otpLength at 4; a matching channel without a length
                        // sets -1.
                        otpLength = channel.otpLength ?: -1
                    }
                }
            }
        }
    }
    // Only requests that passed every check above reach this call, and it gets null as its second
    // argument.
    processRequest(request, null, onFetchAsIdAndToken, onReceiveUid)
}
