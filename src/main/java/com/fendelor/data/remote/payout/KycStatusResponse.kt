package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.KycStatusLocal
import com.fendelor.data.local.payout.PanDetails
import kotlinx.serialization.Serializable

/**
 * Top-level KYC status envelope.
 */
@Serializable
data class KycStatusResponse(
    /** "NOT_STARTED" | "IN_PROGRESS" | "FAILED" | "COMPLETED", matched case-insensitively. */
    val status: String? = null,
    val details: KycDetailsResponse? = null,
    val message: String? = null,
) {
    /**
     * Maps to the local domain shape. Status codes: 0 not started or unknown,
     * 1 completed, 2 failed, 3 in progress.
     */
    fun toLocal(): KycStatusLocal {
        // Stays null when details is absent from the payload.
        val panDetails: PanDetails? = details?.toLocal()
        // A null or unrecognised status maps to 0, the same code as not started, and a missing
        // message becomes an empty string.
        return KycStatusLocal(
            when (status?.uppercase()) {
                "COMPLETED" -> 1
                "FAILED" -> 2
                "IN_PROGRESS" -> 3
                else -> 0
            },
            panDetails,
            message.orEmpty(),
        )
    }
}
