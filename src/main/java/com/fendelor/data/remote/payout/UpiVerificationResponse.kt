/*
 * Decodes a UPI verification reply whose fields may each be absent, reading JSON key "msg" into
 * message, and converts it to a non-null local model.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.UpiVerificationLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpiVerificationResponse(
    val isValid: Boolean? = null,
    val accountHolderName: String? = null,
    val isKycMatched: Boolean? = null,
    @SerialName("msg") val message: String? = null,
) {
    /**
     * Missing flags become false, so unknown validity or KYC match reads as not passed; missing
     * text becomes empty.
     */
    fun toLocal(): UpiVerificationLocal = UpiVerificationLocal(
        isValid = isValid ?: false,
        accountHolderName = accountHolderName ?: "",
        isKycMatched = isKycMatched ?: false,
        message = message ?: "",
    )
}
