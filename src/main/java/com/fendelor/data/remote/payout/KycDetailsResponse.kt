/*
 * Serializable KYC payload converted into the local PanDetails model by toLocal.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.PanDetails
import kotlinx.serialization.Serializable

@Serializable
data class KycDetailsResponse(
    val pan: String? = null,
    val name: String? = null,
) {
    /**
     * Null fields become empty strings.
     */
    fun toLocal() = PanDetails(
        pan = pan.orEmpty(),
        name = name.orEmpty(),
    )
}
