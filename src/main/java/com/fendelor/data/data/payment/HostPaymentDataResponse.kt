/*
 * The nullable wire form of the host payment details, converted to HostPaymentData only when it is
 * complete.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HostPaymentDataResponse(
    @SerialName("uid") val upiId: String? = null,
    @SerialName("nm") val name: String? = null,
    @SerialName("pnno") val panNumber: String? = null
) {
    fun toHostPaymentData(): HostPaymentData? {
        // If any one field is missing, this returns null instead of a partly filled object.
        if (upiId == null || name == null || panNumber == null) {
            return null
        }
        return HostPaymentData(
            upiId = upiId,
            name = name,
            panNumber = panNumber
        )
    }
}
