/*
 * Models each kind of response the authentication flow can report as one serializable sealed
 * hierarchy, so callers can match it exhaustively with a when expression. Every variant shares a
 * nullable statusCode through the abstract property, and otherwise holds only the fields its own
 * case needs.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * kotlinx.serialization encodes a sealed class polymorphically, by default adding a type
 * discriminator that names the subclass.
 */
@Serializable
sealed class PriraDorResponseDto {
    abstract val statusCode: Int?

    @Serializable
    data class InitiateSuccess(
        val authType: String,
        val deliveryChannel: String?,
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    @Serializable
    data class SdkReady(
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    @Serializable
    data class SdkInitFailed(
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    @Serializable
    data class OtpAutoRead(
        val otp: String,
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    @Serializable
    data class VerificationSuccess(
        val token: String,
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    /**
     * Only errorCode, errorMessage and statusCode must be given; otpErrorType defaults to -2 and
     * both flags default to false.
     */
    @Serializable
    data class ErrorResponse(
        val errorCode: String,
        val errorMessage: String,
        override val statusCode: Int?,
        @OtpErrorType
        val otpErrorType: Int = -2,
        val isPhoneNumberErrorType: Boolean = false,
        val isOtpErrorType: Boolean = false
    ) : PriraDorResponseDto()

    @Serializable
    data class FallbackTriggered(
        val newDeliveryChannel: String,
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    @Serializable
    data class DeliveryStatus(
        val authType: String,
        val deliveryChannel: String,
        override val statusCode: Int?
    ) : PriraDorResponseDto()

    /**
     * Holds the payload as an untyped JsonElement tree rather than typed fields.
     */
    @Serializable
    data class GenericResponse(
        val rawData: JsonElement,
        override val statusCode: Int?
    ) : PriraDorResponseDto()
}
