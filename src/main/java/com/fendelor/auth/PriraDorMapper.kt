/*
 * Turns each callback from the Prirador SDK into a PriraDorResponseDto by branching on its
 * responseType. Most branches decode the response's string form with one shared lenient Json
 * instance into a model for that type. Each branch then returns either a success variant or an
 * error variant. Error variants come from createErrorResponse, which picks a message for the type.
 * A decoding failure inside any try block becomes a PARSE_ERROR variant through
 * createParseErrorResponse. FAILED and SDK_READY never decode the payload. The fallback branch
 * decodes outside any try, so its exceptions reach the caller.
 */
package com.fendelor.auth

import com.fendelor.data.local.auth.DeliveryStatusResponse
import com.fendelor.data.local.auth.FallbackResponse
import com.fendelor.data.local.auth.InitiateResponse
import com.fendelor.data.local.auth.PriraDorCommonMapper
import com.fendelor.data.local.auth.PriraDorResponseDto
import com.fendelor.data.local.auth.OneTapData
import com.fendelor.data.local.auth.OtpAutoReadResponse
import com.fendelor.data.local.auth.VerifyResponse
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

object PriraDorMapper {
    /**
     * ignoreUnknownKeys lets payloads carry fields the models do not declare. isLenient also
     * accepts relaxed JSON such as unquoted keys or strings.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    // Helper function for creating standardized error responses
    private fun createErrorResponse(
        type: ResponseTypes,
        statusCode: Int?,
        errorCode: String?
    ): PriraDorResponseDto.ErrorResponse {
        // The message is chosen per type. ONETAP and OTP_AUTO_READ recognise only the single code
        // that mapResponse passes to them and fall back to the generic message otherwise. FAILED
        // and any other type always get the generic message.
        val message = when (type) {
            ResponseTypes.INITIATE -> PriraDorCommonMapper.getInitiateErrorMessage(statusCode, errorCode)
            ResponseTypes.VERIFY -> PriraDorCommonMapper.getVerifyErrorMessage(statusCode, errorCode)
            ResponseTypes.ONETAP -> when (errorCode) {
                "TOKEN_GENERATION_FAILED" -> "Failed to generate authentication token"
                else -> PriraDorCommonMapper.genericErrorMessage()
            }
            ResponseTypes.OTP_AUTO_READ -> when (errorCode) {
                "OTP_AUTO_READ_FAILED" -> "Failed to read OTP automatically"
                else -> PriraDorCommonMapper.genericErrorMessage()
            }
            else -> PriraDorCommonMapper.genericErrorMessage()
        }
        
        // A null errorCode becomes "UNKNOWN". INITIATE errors are phone-number errors and VERIFY
        // errors are OTP errors, typed by their code.
        return PriraDorResponseDto.ErrorResponse(
            errorCode = errorCode ?: "UNKNOWN",
            errorMessage = message,
            statusCode = statusCode,
            otpErrorType = PriraDorCommonMapper.mapErrorCodeToUiType(errorCode ?: ""),
            isPhoneNumberErrorType = type == ResponseTypes.INITIATE,
            isOtpErrorType = type == ResponseTypes.VERIFY
        )
    }

    // Helper function for creating parse error responses
    private fun createParseErrorResponse(responseStr: String, e: Exception): PriraDorResponseDto.ErrorResponse {
        // The status is fixed at 500 whatever the SDK reported. The message embeds the raw
        // response string and the exception's message.
        return PriraDorResponseDto.ErrorResponse(
            errorCode = "PARSE_ERROR",
            errorMessage = "Failed to parse response: $responseStr with exception ${e.message}",
            statusCode = 500
        )
    }

    // Extension: PriraDor Response to DTO
    fun PriradorResponse.mapResponse(): PriraDorResponseDto {
        // Each branch re-reads response.toString() in its catch block, so the parse error carries
        // the same text that failed to decode.
        return when (responseType) {
            ResponseTypes.INITIATE -> {
                try {
                    val responseStr = response.toString()
                    val initiateResponse = json.decodeFromString<InitiateResponse>(responseStr)
                    
                    // Success needs both status 200 and an authType of OTP or GMAIL. For example,
                    // status 200 with a null authType still becomes an error, using the payload's
                    // errorCode, or UNKNOWN if that is null.
                    if (statusCode == 200 && 
                        (initiateResponse.authType == "OTP" || initiateResponse.authType == "GMAIL")) {
                        PriraDorResponseDto.InitiateSuccess(
                            authType = initiateResponse.authType ?: "",
                            deliveryChannel = initiateResponse.deliveryChannel,
                            statusCode = statusCode
                        )
                    } else {
                        createErrorResponse(ResponseTypes.INITIATE, statusCode, initiateResponse.errorCode)
                    }
                } catch (e: Exception) {
                    createParseErrorResponse(response.toString(), e)
                }
            }
            
            ResponseTypes.VERIFY -> {
                try {
                    val responseStr = response.toString()
                    // This decode supplies errorCode for the failure path. It also acts as
                    // validation: a malformed payload yields PARSE_ERROR even when the status is
                    // 200.
                    val verifyResponse = json.decodeFromString<VerifyResponse>(responseStr)
                    
                    if (statusCode == 200) {
                        // On success the whole payload is returned untyped, parsed a second time
                        // from the same string into a JsonElement.
                        PriraDorResponseDto.GenericResponse(
                            rawData = json.decodeFromString(
                                JsonElement.serializer(),
                                response.toString()
                            ),
                            statusCode = statusCode
                        )
                    } else {
                        createErrorResponse(ResponseTypes.VERIFY, statusCode, verifyResponse.errorCode)
                    }
                } catch (e: Exception) {
                    createParseErrorResponse(response.toString(), e)
                }
            }
            
            ResponseTypes.ONETAP -> {
                try {
                    val responseStr = response.toString()
                    val oneTapResponse = json.decodeFromString<OneTapData>(responseStr)
                    // A missing data object and a missing token both collapse to an empty string,
                    // so they take the same failure path as a blank token.
                    val token = oneTapResponse.data?.token ?: ""
                    
                    // A token of only whitespace counts as a failure.
                    if (token.isNotBlank()) {
                        PriraDorResponseDto.VerificationSuccess(
                            token = token,
                            statusCode = statusCode
                        )
                    } else {
                        // The SDK's status code is passed through unchanged, so this error can
                        // carry status 200.
                        createErrorResponse(ResponseTypes.ONETAP, statusCode, "TOKEN_GENERATION_FAILED")
                    }
                } catch (e: Exception) {
                    createParseErrorResponse(response.toString(), e)
                }
            }
            
            ResponseTypes.OTP_AUTO_READ -> {
                try {
                    val responseStr = response.toString()
                    val otpResponse = json.decodeFromString<OtpAutoReadResponse>(responseStr)
                    val extractedOTP = otpResponse.otp
                    
                    // Only a null otp fails. An empty string is still returned as OtpAutoRead.
                    if (extractedOTP != null) {
                        PriraDorResponseDto.OtpAutoRead(
                            otp = extractedOTP,
                            statusCode = statusCode
                        )
                    } else {
                        createErrorResponse(ResponseTypes.OTP_AUTO_READ, statusCode, "OTP_AUTO_READ_FAILED")
                    }
                } catch (e: Exception) {
                    createParseErrorResponse(response.toString(), e)
                }
            }
            
            ResponseTypes.FALLBACK_TRIGGERED -> {
                try {
                    val responseStr = response.toString()
                    // No status check is made here. Any payload that decodes becomes
                    // FallbackTriggered.
                    val fallbackResponse = json.decodeFromString<FallbackResponse>(responseStr)
                    
                    PriraDorResponseDto.FallbackTriggered(
                        newDeliveryChannel = fallbackResponse.deliveryChannel.toString(),
                        statusCode = statusCode
                    )
                } catch (e: Exception) {
                    createParseErrorResponse(response.toString(), e)
                }
            }
            
            ResponseTypes.FAILED -> {
                // Only status 5003 maps to SdkInitFailed. Any other FAILED status becomes an error
                // with code SDK_INIT_FAILURE and the generic message, since createErrorResponse
                // has no FAILED case.
                if (statusCode == 5003) {
                    PriraDorResponseDto.SdkInitFailed(statusCode = statusCode)
                } else {
                    createErrorResponse(ResponseTypes.FAILED, statusCode, "SDK_INIT_FAILURE")
                }
            }
            
            // No payload is read for this type, so a malformed body cannot fail here.
            ResponseTypes.SDK_READY -> {
                PriraDorResponseDto.SdkReady(statusCode = statusCode)
            }
            
            ResponseTypes.DELIVERY_STATUS -> {
                try {
                    val responseStr = response.toString()
                    // As with fallback, any payload that decodes becomes DeliveryStatus regardless
                    // of statusCode.
                    val deliveryStatusResponse = json.decodeFromString<DeliveryStatusResponse>(responseStr)
                    
                    PriraDorResponseDto.DeliveryStatus(
                        authType = deliveryStatusResponse.authType.toString(),
                        deliveryChannel = deliveryStatusResponse.deliveryChannel.toString(),
                        statusCode = statusCode
                    )
                } catch (e: Exception) {
                    createParseErrorResponse(response.toString(), e)
                }
            }
            
            else -> {
                // Types without a dedicated branch keep their raw JSON. This decode is not wrapped
                // in try, so a malformed payload throws to the caller of mapResponse.
                PriraDorResponseDto.GenericResponse(
                    rawData = json.decodeFromString(
                        JsonElement.serializer(),
                        response.toString()
                    ),
                    statusCode = statusCode
                )
            }
        }
    }
}
