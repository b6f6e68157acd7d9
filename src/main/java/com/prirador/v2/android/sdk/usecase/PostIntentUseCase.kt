/*
 * Posts an authentication intent to the server and turns the reply into a
 * PostIntentUseCaseResponse. invoke first resets shared SDK state (pending items, the status use
 * case's polling flag and response, communication mode, pending identifier). It then builds a
 * PostIntentRequestBody from the request JSON, device checks and merchant config, and hands it to
 * makeRequest. makeRequest posts the body and branches on error or success, the polling flag,
 * oneTap data, the DEVICE and SILENT_AUTH channels and PriradorSDK.initiatePresent().
 * buildPriradorResponse maps a reply to an initiate response and, as a side effect, sets the SDK
 * communication mode. It reads the otpLength field that invoke stores, so it only sees a real
 * length after invoke has run.
 */
package com.prirador.v2.android.sdk.usecase

import android.net.Uri
import com.prirador.v2.android.sdk.dto.PriradorChannelType
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.dto.SdkAuthParams
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiResponse
import com.prirador.v2.android.sdk.utils.DeviceInfoUtils
import com.prirador.v2.android.sdk.view.models.ContactType
import org.json.JSONObject

internal class PostIntentUseCase(
    private val userAuthApiRepository: UserAuthApiRepository,
    private val useCaseProvider: UseCaseProvider
) {

    companion object {
        private fun parseSdkAuthParams(intent: String, method: String): SdkAuthParams {
            val uri = Uri.parse(intent)
            val nonce = uri.getQueryParameter("nonce")
                ?: "failed_to_fetch"

            val clientId = uri.getQueryParameter("client_id")
                ?: uri.getQueryParameter("clientId")
                ?: "failed_to_fetch"

            // Picks the first entry whose value equals method ignoring case. With no match the
            // channel type falls back to WHATSAPP.
            val priradorChannelType = PriradorChannelType.entries.find {
                it.value.equals(
                    other = method,
                    ignoreCase = true
                )
            } ?: PriradorChannelType.WHATSAPP
            return SdkAuthParams(
                nonce = nonce,
                clientId = clientId,
                channelType = priradorChannelType,
                permissions = listOf(
                    "email",
                    "public_profile"
                )
            )
        }
    }

    /**
     * Kept on the instance so buildPriradorResponse and the silent-auth branch can read the value
     * given to invoke without it being passed down.
     */
    private var otpLength: Int = -1

    /**
     * The otpLength parameter only feeds the initiate responses. The body's otpLength field comes
     * from the request JSON instead. A null or blank communicationMode sends no communication
     * modes; otherwise it is sent as a one-item list.
     */
    suspend operator fun invoke(
        priradorRequest: PriradorRequest,
        communicationMode: String?,
        otpLength: Int,
        isWebAuthnFallback: Boolean
    ): PostIntentUseCaseResponse {
        // Queues the request and clears the status use case's polling flag and last response state
        // before the new request goes out.
        PriradorSDK.platformInfoProvider.pendingItems.add(priradorRequest)
        useCaseProvider.transactionStatusUseCase.run {
            isPolling = false
            responseState.value = null
        }
        // These resets stand on the error path. Only a success with data sets pendingIdentifier,
        // and only buildPriradorResponse or the SILENT_AUTH branch change the mode.
        PriradorSDK.setCommunicationMode("NA")
        PriradorSDK.pendingIdentifier = ""
        // Stored before the request so every initiate response built for this call reports this
        // OTP length. It stays -1 until the first call.
        this.otpLength = otpLength
        val data = priradorRequest.toJson()
        val platformInfo = PriradorSDK.platformInfoProvider
        val metaData = platformInfo.getMetaData()

        // Maps the SDK channel names to the names the server is sent, for example GOOGLE_SDK
        // becomes GMAIL; any other value passes through. buildPriradorResponse maps back to the
        // _SDK names when initiatePresent() is true.
        val channelName = data.optString("channel").let { c ->
            when {
                c == "GOOGLE_SDK" -> "GMAIL"
                c == "FACEBOOK_SDK" -> "FACEBOOK"
                else -> c
            }
        }

        // optString yields "" for a missing key, so a missing or blank country code is sent as
        // null.
        val countryCode = data.optString("countryCode").let { cC ->
            cC.ifBlank {
                null
            }
        }

        // False when the merchant config, its merchant, its config or the flag itself is null.
        val withIntentCallback = PriradorSDK.merchantConfig?.merchant?.config?.isSilentAuthEnabled ?: false

        // True only when silent auth is enabled for the merchant, the request has an identifier or
        // a verified PHONE contact, and the device supports silent auth. For example, with silent
        // auth enabled, no identifier and an EMAIL contact, the result is false.
        val isWhatsAppEnabled = if (withIntentCallback) {
            if (priradorRequest.identifier != null || priradorRequest.onetapRequestData?.verifiedContact?.contactType == ContactType.PHONE) {
                DeviceInfoUtils.isSilentAuthSupported
            } else {
                false
            }
        } else {
            false
        }

        // Any non-zero result from checkBiometricSupport, negative values included, counts as
        // enabled.
        val ssEnabled = platformInfo.checkBiometricSupport() != 0

        // Each optional text field follows the same rule: a missing or blank value in the request
        // JSON is sent as null rather than "".
        val postIntentRequestBody = PostIntentRequestBody(
            channel = channelName,
            email = data.optString("email").let { eM ->
                eM.ifBlank {
                    null
                }
            },
            hasWhatsapp = platformInfo.appInfo.optString("hasWhatsapp"),
            identifierType = data.optString("identifierType") ?: "",
            metaData = metaData.toString(),
            mobile = data.optString("mobile").let { mO ->
                mO.ifBlank {
                    null
                }
            },
            mobileCountryCode = countryCode,
            isWhatsAppEnabled = isWhatsAppEnabled,
            ssEnabled = ssEnabled,
            type = data.optString("type") ?: "",
            value = data.optString("value"),
            expiry = data.optString("expiry").let { expiry ->
                expiry.ifBlank { null }
            },
            deliveryChannel = data.optString("deliveryChannel").let { dC ->
                dC.ifBlank {
                    null
                }
            },
            otpLength = data.optString("otpLength").let { oL ->
                oL.ifBlank {
                    null
                }
            },
            communicationModes = communicationMode.isNullOrBlank().run {
                if (this) null else listOf(communicationMode!!)
            },
            recoverAddress = data.optString("value").isNullOrBlank(),
            requestId = data.optString("requestId").let {
                it.ifBlank {
                    null
                }
            },
            tokenAsIdAndUIdInput = try {
                JSONObject().also { tid ->
                    if (!data.optString("tid").isNullOrBlank()) {
                        tid.put("tid", data.optString("tid"))
                    }
                }.toString()
            } catch (exception: Exception) {
                null
            },
            asId = PriradorSDK.getAsIdForPostIntent()
        )
        // Both branches send the same body through makeRequest; the fallback branch only sets the
        // body's isWebAuthnFallback flag first.
        return if (isWebAuthnFallback) {
            postIntentRequestBody.apply {
                this.isWebAuthnFallback = true
            }
            makeRequest(postIntentRequestBody)
        } else {
            makeRequest(
                postIntentRequestBody
            )
        }
    }

    /**
     * Posts the body with the SDK's current state. On error it returns an INITIATE response with
     * the error body's "response" object. The status code comes from the error body's
     * "statusCode", or 500 when there is no error body. A present body without that key gives 0,
     * since optInt defaults to 0.
     */
    private suspend fun makeRequest(
        postIntentRequestBody: PostIntentRequestBody
    ): PostIntentUseCaseResponse {
        val response = userAuthApiRepository.postIntent(
            PriradorSDK.currentState,
            postIntentRequestBody
        )
        return when (response) {
            is ApiResponse.Error -> PostIntentUseCaseResponse(
                priradorResponse = PriradorResponse(
                    responseType = ResponseTypes.INITIATE,
                    response = response.errorBody?.optJSONObject("response"),
                    statusCode = response.errorBody?.optInt("statusCode") ?: 500
                ),
                isPollingRequired = false
            )

            is ApiResponse.Success -> {
                // A success with no data is returned as a 500 INITIATE error built locally.
                // Polling is off in that case.
                val responseData = response.data

                if (responseData != null) {
                    val timerSettings = responseData.quantumLeap.timerSettings
                    // The token, asId, uid and timer bundle is built once and attached to every
                    // branch that returns it. A null uid is stored as "".
                    val tokenAsIdUIdAndSdkAuthParams = TokenAsIdUIdAndTimerSettings(
                        token = responseData.quantumLeap.channelAuthToken,
                        asId = responseData.quantumLeap.asId,
                        uid = responseData.quantumLeap.uid ?: "",
                        timerSettings = timerSettings
                    )

                    val isPollingRequired = responseData.quantumLeap.pollingRequired

                    // Set for every success with data, before any branch returns.
                    PriradorSDK.pendingIdentifier = responseData.quantumLeap.channel

                    if (!isPollingRequired) {
                        // oneTap data wins over every other non-polling result. It returns before
                        // buildPriradorResponse, so the communication mode stays at the NA set in
                        // invoke.
                        if (responseData.oneTap != null) {
                            return PostIntentUseCaseResponse(
                                priradorResponse = PriradorResponse(
                                    responseType = ResponseTypes.ONETAP,
                                    response = responseData.oneTap.toJson(),
                                    statusCode = 200
                                ),
                                uid = responseData.quantumLeap.uid,
                                isPollingRequired = false
                            )
                        }
                        // For the DEVICE channel this is null and the mode is left unchanged. For
                        // any other channel this call sets the communication mode from the server,
                        // or to NA.
                        val priradorResponse = buildPriradorResponse(responseData)
                        if (responseData.quantumLeap.channel == "DEVICE") {
                            // For the DEVICE channel the intent carries the passkey request
                            return PostIntentUseCaseResponse(
                                passkeyRequestStr = responseData.quantumLeap.intent,
                                priradorResponse = priradorResponse,
                                tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                isPollingRequired = false
                            )
                        }
                        // When initiatePresent() is true, the native SDK parameters come from the
                        // server intent. They are parsed with the channel name the body sent, for
                        // example GMAIL for a GOOGLE_SDK request. A null intent is parsed as "".
                        return if (PriradorSDK.initiatePresent()) {
                            val sdkAuthParams = parseSdkAuthParams(
                                intent = responseData.quantumLeap.intent ?: "",
                                method = postIntentRequestBody.channel
                            )
                            PostIntentUseCaseResponse(
                                priradorResponse = priradorResponse,
                                tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                sdkAuthParams = sdkAuthParams,
                                uid = responseData.quantumLeap.uid,
                                isPollingRequired = false
                            )
                        } else {
                            // Calls buildPriradorResponse a second time, which builds the same
                            // response and sets the communication mode again.
                            PostIntentUseCaseResponse(
                                intent = responseData.quantumLeap.intent,
                                priradorResponse = buildPriradorResponse(responseData),
                                tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                isPollingRequired = false,
                            )
                        }
                    } else {
                        // SILENT_AUTH skips buildPriradorResponse, so the server's
                        // communicationMode does not overwrite the mode. Instead the mode is
                        // pinned to SILENT_AUTH and the response stays null in the native-SDK
                        // branch below.
                        val priradorResponse = if(responseData.quantumLeap.channel != "SILENT_AUTH") {
                            buildPriradorResponse(responseData)
                        } else {
                            PriradorSDK.setCommunicationMode("SILENT_AUTH")
                            null
                        }

                        // Same shape as the non-polling native-SDK return, but with polling on.
                        // Here priradorResponse is null for SILENT_AUTH and DEVICE.
                        return if (PriradorSDK.initiatePresent()) {
                            val sdkAuthParams = parseSdkAuthParams(
                                intent = responseData.quantumLeap.intent ?: "",
                                method = postIntentRequestBody.channel
                            )
                            PostIntentUseCaseResponse(
                                priradorResponse = priradorResponse,
                                tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                sdkAuthParams = sdkAuthParams,
                                uid = responseData.quantumLeap.uid,
                                isPollingRequired = true,
                            )
                        } else {
                            // A null intent is passed on as "" in all three polling branches
                            // below.
                            val intent = responseData.quantumLeap.intent ?: ""
                            if (responseData.quantumLeap.channel == "SILENT_AUTH") {
                                // Without a native SDK, a silent-auth response is built here
                                // because buildPriradorResponse was skipped above. The raw channel
                                // is used as both channel and communication mode, and isSNA is
                                // true only on this path.
                                PostIntentUseCaseResponse(
                                    intent = intent,
                                    priradorResponse = PriradorResponse.initiateResponse(
                                        requestId = responseData.quantumLeap.channelAuthToken,
                                        channel = responseData.quantumLeap.channel,
                                        otpLength = otpLength,
                                        authType = responseData.quantumLeap.channel,
                                        deliveryChannel = responseData.quantumLeap.communicationMode
                                    ),
                                    tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                    isSNA = true,
                                    isPollingRequired = true
                                )
                            } else if (responseData.quantumLeap.channel == "DEVICE") {
                                // A DEVICE channel turns polling off even though the server asked
                                // for it. The response is null here because buildPriradorResponse
                                // returns null for DEVICE.
                                PostIntentUseCaseResponse(
                                    passkeyRequestStr = intent,
                                    priradorResponse = priradorResponse,
                                    tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                    isPollingRequired = false
                                )
                            } else {
                                // Any other polling channel returns the raw intent, with the
                                // response built above and polling left on.
                                PostIntentUseCaseResponse(
                                    intent = intent,
                                    priradorResponse = priradorResponse,
                                    tokenAsIdUIdAndTimerSettings = tokenAsIdUIdAndSdkAuthParams,
                                    isPollingRequired = true,
                                )
                            }
                        }
                    }
                } else {
                    // The error object uses the same errorCode and errorMessage keys as the null
                    // case in buildPriradorResponse.
                    PostIntentUseCaseResponse(
                        priradorResponse = PriradorResponse(
                            responseType = ResponseTypes.INITIATE,
                            response = JSONObject().apply {
                                put("errorCode", 500)
                                put("errorMessage", "Could not get data from intent")
                            },
                            statusCode = 500
                        ),
                        isPollingRequired = false
                    )
                }
            }
        }
    }

    /**
     * Returns a 500 error response for null input and null for the DEVICE channel. The DEVICE case
     * returns before the communication mode is touched. With initiatePresent() true, a channel
     * containing FACEBOOK maps to FACEBOOK_SDK and every other channel maps to GOOGLE_SDK. For
     * example, both GMAIL and WHATSAPP become GOOGLE_SDK. Without the native SDK the raw channel
     * is kept. authType always carries the raw server channel.
     */
    private fun buildPriradorResponse(response: IntentResponse?): PriradorResponse? = run {
        if (response == null) {
            return@run PriradorResponse(
                responseType = ResponseTypes.INITIATE,
                response = JSONObject().apply {
                    put("errorCode", 500)
                    put("errorMessage", "Got null response from intent.")
                },
                statusCode = 500
            )
        }
        val channelName = if (response.quantumLeap.channel == "DEVICE") {
            return@run null
        } else if (PriradorSDK.initiatePresent()) {
            if (response.quantumLeap.channel.contains("FACEBOOK")) "FACEBOOK_SDK" else "GOOGLE_SDK"
        } else {
            response.quantumLeap.channel
        }

        PriradorSDK.setCommunicationMode(
            newCommunicationMode = response.quantumLeap.communicationMode ?: "NA"
        )
        PriradorResponse.initiateResponse(
            requestId = response.quantumLeap.channelAuthToken,
            channel = channelName,
            otpLength = otpLength,
            authType = response.quantumLeap.channel,
            deliveryChannel = response.quantumLeap.communicationMode
        )
    }

}
