/*
 * Holds the OTP verification reply, decoded by kotlinx.serialization from short JSON keys, and
 * turns it into a VerifyOtpLocal. User id, JWT and refresh token are required, and a missing one
 * is logged and raised as NoDataException. The other fields fall back to defaults.
 */
package com.fendelor.data.remote.onboarding

import com.fendelor.data.local.onboarding.VerifyOtpLocal
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoDataException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a default, so absent keys decode without error and toLocal
 * enforces the required ones later.
 */
@Serializable
data class VerifyOtpResponse(
    @SerialName("id") val userId: Long? = null,
    @SerialName("jwt") val jwtToken: String? = null,
    @SerialName("rft") val refreshToken: String? = null,
    @SerialName("usr") val users: UserResponse? = null,
    @SerialName("ccdt") val countryCode: String? = null,
    @SerialName("cucd") val currencyCode: String? = null,
    @SerialName("onlEn") val isOnlineEnable: Boolean? = false,
) {
    /**
     * The required fields are checked in order, so only the first missing one is logged before the
     * throw.
     */
    fun toLocal(): VerifyOtpLocal {
        return VerifyOtpLocal(
            userId = userId ?: run {
                Log.error(TAG, "toLocal: user id null")
                throw NoDataException()
            },
            jwtToken = jwtToken ?: run {
                Log.error(TAG, "toLocal: jwtToken null")
                throw NoDataException()
            },
            refreshToken = refreshToken ?: run {
                Log.error(TAG, "toLocal: refreshToken null")
                throw NoDataException()
            },
            users = users,
            countryCode = countryCode ?: "",
            currencyCode = currencyCode ?: "",
            isOnlineEnable = isOnlineEnable ?: false
        )
    }

    /**
     * TAG labels the log lines toLocal writes when it rejects a response.
     */
    companion object {
        private const val TAG = "VerifyOtpResponse"
    }
}
