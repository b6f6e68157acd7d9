/*
 * Checks that mapResponse turns SDK responses, each built from a response type, a JSON body and an
 * HTTP status, into the matching PriraDorResponseDto. It runs under Robolectric, which supplies
 * the Android org.json classes the bodies use.
 */
package com.fendelor.auth

import com.fendelor.auth.PriraDorMapper.mapResponse
import com.fendelor.data.local.auth.PriraDorResponseDto
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// J5: SDK responses of the phone/OTP login become the DTOs AuthManager turns into login events.
@RunWith(RobolectricTestRunner::class)
class PriraDorMapperTest {

    @Test
    fun initiateVerifyErrorAndTokenAreMapped() {
        // An INITIATE body with status 200 keeps authType, deliveryChannel and the status.
        val sent = PriradorResponse(ResponseTypes.INITIATE, JSONObject("""{"authType":"OTP","deliveryChannel":"SMS"}"""), 200).mapResponse()
        assertEquals(PriraDorResponseDto.InitiateSuccess("OTP", "SMS", 200), sent)

        val wrongOtp = PriradorResponse(ResponseTypes.VERIFY, JSONObject("""{"errorCode":"7116"}"""), 400).mapResponse()
        // If the mapper returned another DTO type, this cast fails the test.
        wrongOtp as PriraDorResponseDto.ErrorResponse
        assertTrue(wrongOtp.isOtpErrorType)
        // The error code 7116 still maps to -1.
        assertEquals(-1, wrongOtp.otpErrorType)

        // The token is read from the nested data object.
        val token = PriradorResponse(ResponseTypes.ONETAP, JSONObject("""{"data":{"token":"tk-1"}}"""), 200).mapResponse()
        assertEquals(PriraDorResponseDto.VerificationSuccess("tk-1", 200), token)
    }
}
