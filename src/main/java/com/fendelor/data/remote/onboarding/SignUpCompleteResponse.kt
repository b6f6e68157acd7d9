/*
 * Holds the sign-up completion payload that kotlinx.serialization decodes from short JSON keys,
 * with every field optional, and turns it into a SignUpCompleteLocal once the required values are
 * present.
 */
package com.fendelor.data.remote.onboarding

import com.fendelor.data.local.onboarding.SignUpCompleteLocal
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoDataException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignUpCompleteResponse(
    @SerialName("id") val userId:Int? = null,
    @SerialName("jwt") val jwtToken:String? = null,
    @SerialName("rft") val refreshToken:String? = null,
    @SerialName("ccdt") val countryCodeText:String? = null,
    @SerialName("cucd") val currencyCode:String? = null,
    @SerialName("usr") val users: UserResponse? = null
){
    /**
     * A missing user id, JWT or refresh token is logged and thrown as NoDataException, checked in
     * that order, so only the first one that is absent gets logged.
     */
    fun toLocal():SignUpCompleteLocal{
        if(userId == null){
            Log.e("VerifyOtpResponse", "toLocal: user id null")
            throw NoDataException()
        }
        if(jwtToken == null){
            Log.e("VerifyOtpResponse", "toLocal: jwtToken null")
            throw NoDataException()
        }
        if(refreshToken == null){
            Log.e("VerifyOtpResponse", "toLocal: refreshToken null")
            throw NoDataException()
        }

        return SignUpCompleteLocal(
            userId = userId,
            jwtToken = jwtToken,
            refreshToken = refreshToken,
            users = users,
            countryCodetext = countryCodeText.orEmpty(),
            currencyCode = currencyCode.orEmpty()
        )
    }
}
